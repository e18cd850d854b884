/*
 * One page of manual-sampling records, with totalCount counting every match across all pages.
 */
package com.android.bossien.gdtql.net.model;

import java.util.List;

public class ManualSamplingRepModel {
    private int totalCount;
    private List<ManualSamplingModel> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ManualSamplingModel> getItems() {
        return items;
    }
}
