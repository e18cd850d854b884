/*
 * Wraps one reader instance. validHexInput accepts only non-null, even-length hex, so 0A1B passes
 * while 0A1 or 0G fails.
 */
package com.daltavel.uhf.Common;

import com.rscja.deviceapi.RFIDWithUHF;

/**
 * 持有读写器，并校验十六进制输入
 */
public class ReaderHolder {

    public RFIDWithUHF mReader;

    public ReaderHolder(RFIDWithUHF reader) {
        mReader = reader;
    }

    public boolean validHexInput(String str) {
        return str != null && str.length() % 2 == 0 && str.matches("[0-9a-fA-F]+");
    }
}
