package com.android.bossien.gdtql.net.model;

/**
 * Request body that carries one record id.
 */
public class BeforeWriteCardReqModel {
    //注册ID
    private String id;

    public BeforeWriteCardReqModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
