package com.android.bossien.gdtql.net.model;

import java.util.List;

/**
 * One page of transport records and the count of all that match.
 */
public class GetBftResModel {
    private int totalCount;
    private List<ItemsBean> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ItemsBean> getItems() {
        return items;
    }
}
