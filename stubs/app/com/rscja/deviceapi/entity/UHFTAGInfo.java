/*
 * Stand-in for the reader SDK's tag record (see com.rscja.deviceapi.RFIDWithUHF).
 */
package com.rscja.deviceapi.entity;

public class UHFTAGInfo {
    private final String epc;

    public UHFTAGInfo(String epc) {
        this.epc = epc;
    }

    public String getEPC() {
        return epc;
    }
}
