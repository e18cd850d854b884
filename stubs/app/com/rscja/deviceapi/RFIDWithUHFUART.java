/*
 * Stand-in for the reader SDK's serial UHF reader, a device: it sees the same tags that are placed
 * in front of RFIDWithUHF, once init() has powered it. With absent set, there is no reader and
 * getInstance throws.
 */
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;

public class RFIDWithUHFUART {

    private static RFIDWithUHFUART instance;
    private boolean powered;
    public static boolean absent;

    public static synchronized RFIDWithUHFUART getInstance() {
        if (absent) {
            throw new IllegalStateException("no UHF reader on this device");
        }
        if (instance == null) {
            instance = new RFIDWithUHFUART();
        }
        return instance;
    }

    public synchronized boolean init() {
        powered = true;
        return true;
    }

    public synchronized boolean free() {
        powered = false;
        return true;
    }

    /** The first tag in the field, or null when none is there or the reader is off. */
    public synchronized UHFTAGInfo inventorySingleTag() {
        RFIDWithUHF.StandInTag tag = powered ? RFIDWithUHF.first() : null;
        return tag == null ? null : new UHFTAGInfo(tag.uii().substring(4));
    }
}
