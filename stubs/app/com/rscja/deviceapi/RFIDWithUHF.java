/*
 * Stand-in for the handheld's UHF reader (the Chainway-style com.rscja.deviceapi SDK), a device.
 * Tags are placed in front of it with place(); each has the four Gen2 memory banks as hex words
 * (reserved: kill and access password; UII: CRC, PC, EPC; TID; user), which read and write for
 * real. A write or a lock is accepted only with the tag's access password.
 */
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.SimpleRFIDEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RFIDWithUHF {

    public enum BankEnum {
        RESERVED, UII, TID, USER
    }

    /**
     * A tag in front of the reader.
     */
    public static class StandInTag {
        final StringBuilder[] banks = new StringBuilder[4];
        /** The last lock code the reader sent to this tag. */
        public String lockCode;

        public StandInTag(String epc, String tid, String accessPassword) {
            String pc = String.format("%04X", (epc.length() / 4) << 11);
            banks[0] = new StringBuilder("00000000" + accessPassword);
            banks[1] = new StringBuilder("0000" + pc + epc);
            banks[2] = new StringBuilder(tid);
            banks[3] = new StringBuilder("00000000000000000000000000000000");
        }

        String uii() {
            return banks[1].substring(4);
        }

        String tid() {
            return banks[2].toString();
        }
    }

    private static final List<StandInTag> FIELD = new CopyOnWriteArrayList<>();
    private static RFIDWithUHF instance;

    private boolean inventory;
    private int next;
    private int power = 30;
    private int frequencyMode = 4;

    public static synchronized RFIDWithUHF getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHF();
        }
        return instance;
    }

    /** Puts tags in front of the reader, in place of any that were there. */
    public static void place(StandInTag... tags) {
        FIELD.clear();
        for (StandInTag tag : tags) {
            FIELD.add(tag);
        }
    }

    static StandInTag first() {
        return FIELD.isEmpty() ? null : FIELD.get(0);
    }

    private static StandInTag find(String uii) {
        for (StandInTag tag : FIELD) {
            if (tag.uii().equals(uii)) {
                return tag;
            }
        }
        return null;
    }

    /** The UII (PC and EPC) of the first tag in the field, or null. */
    public String inventorySingleTag() {
        StandInTag tag = first();
        return tag == null ? null : tag.uii();
    }

    public String convertUiiToEPC(String uii) {
        return uii.substring(4);
    }

    public synchronized boolean startInventoryTag(int flagAnti, int initQ) {
        inventory = true;
        return true;
    }

    public synchronized boolean stopInventory() {
        inventory = false;
        return true;
    }

    /** The next tag seen while inventory runs, as {TID, UII, RSSI}; null when none. */
    public synchronized String[] readTagFromBuffer() {
        if (!inventory || FIELD.isEmpty()) {
            return null;
        }
        StandInTag tag = FIELD.get(next++ % FIELD.size());
        return new String[]{tag.tid(), tag.uii(), "-55.0"};
    }

    public SimpleRFIDEntity readData(String accessPwd, BankEnum bank, int ptr, int cnt) {
        StandInTag tag = first();
        StringBuilder memory = tag == null ? null : tag.banks[bank.ordinal()];
        if (memory == null || (ptr + cnt) * 4 > memory.length()) {
            return null;
        }
        return new SimpleRFIDEntity(memory.substring(ptr * 4, (ptr + cnt) * 4));
    }

    public boolean writeData(String accessPwd, BankEnum bank, int ptr, int cnt, String data, String uii) {
        StandInTag tag = uii == null ? null : find(uii);
        if (tag == null || !tag.banks[0].substring(8).equalsIgnoreCase(accessPwd) || data.length() != cnt * 4) {
            return false;
        }
        StringBuilder memory = tag.banks[bank.ordinal()];
        while (memory.length() < (ptr + cnt) * 4) {
            memory.append("0000");
        }
        memory.replace(ptr * 4, (ptr + cnt) * 4, data.toUpperCase());
        return true;
    }

    public boolean lockMem(String accessPwd, String lockCode, String uii) {
        StandInTag tag = uii == null ? null : find(uii);
        if (tag == null || !tag.banks[0].substring(8).equalsIgnoreCase(accessPwd)) {
            return false;
        }
        tag.lockCode = lockCode;
        return true;
    }

    public int getPower() {
        return power;
    }

    public boolean setPower(int power) {
        if (power < 5 || power > 30) {
            return false;
        }
        this.power = power;
        return true;
    }

    public int getFrequencyMode() {
        return frequencyMode;
    }

    public boolean setFrequencyMode(byte mode) {
        frequencyMode = mode;
        return true;
    }
}
