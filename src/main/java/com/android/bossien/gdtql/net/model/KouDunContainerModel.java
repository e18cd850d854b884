package com.android.bossien.gdtql.net.model;

import java.util.List;

/**
 * items is null until set, so check for null before iterating.
 */
public class KouDunContainerModel {
    private List<KouDunTypeModel> items;

    public List<KouDunTypeModel> getItems() {
        return items;
    }

    public void setItems(List<KouDunTypeModel> items) {
        this.items = items;
    }
}
