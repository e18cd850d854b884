/*
 * Stand-in for the reader SDK's read result (see com.rscja.deviceapi.RFIDWithUHF).
 */
package com.rscja.deviceapi.entity;

public class SimpleRFIDEntity {
    private final String data;

    public SimpleRFIDEntity(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
