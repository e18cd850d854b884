/*
 * Each instance wraps the tag from one NFC intent. setReadPassword can swap the Key A bytes;
 * writeData then authenticates the sector and writes one block on a new thread. It reports one
 * boolean to the callback, which runs on that worker thread, not the main thread.
 */
package com.android.bossien.gdtql.tools;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import java.nio.charset.StandardCharsets;

/**
 * 说明:把文本写进 MIFARE Classic 卡的一个块（16 字节，不足补 0），在子线程里写
 */
public class NFCWriteHelper {

    private final Tag tag;
    /**
     * Key A used for sector authentication; it stays the platform default key until
     * setReadPassword supplies hex.
     */
    private byte[] password = MifareClassic.KEY_DEFAULT;

    private NFCWriteHelper(Intent intent) {
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    }

    public static NFCWriteHelper getInstance(Intent intent) {
        return new NFCWriteHelper(intent);
    }

    /**
     * 扇区密钥（十六进制），null 为默认密钥
     */
    public NFCWriteHelper setReadPassword(String str) {
        password = str == null ? MifareClassic.KEY_DEFAULT : NfcReadHelper.hexToBytes(str);
        return this;
    }

    public void writeData(final String str, final int sector, final int block, final NFCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] text = str.getBytes(StandardCharsets.UTF_8);
                MifareClassic mfc = tag == null ? null : MifareClassic.get(tag);
                // A missing tag, a tag without MIFARE Classic support, or text longer than the
                // 16-byte block fails at once, without connecting.
                if (mfc == null || text.length > MifareClassic.BLOCK_SIZE) {
                    callback.isSuccess(false);
                    return;
                }
                byte[] data = new byte[MifareClassic.BLOCK_SIZE];
                System.arraycopy(text, 0, data, 0, text.length);
                boolean success = false;
                try {
                    mfc.connect();
                    if (mfc.authenticateSectorWithKeyA(sector, password)) {
                        // block counts from the start of the sector: on a 1K card, sector 2 starts
                        // at absolute block 8, so block 1 writes block 9.
                        mfc.writeBlock(mfc.sectorToBlock(sector) + block, data);
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        mfc.close();
                    } catch (Exception ignored) {
                    }
                }
                // Reached after a failed authentication or a caught exception too, so the callback
                // always gets exactly one result.
                callback.isSuccess(success);
            }
        }).start();
    }

    public interface NFCCallback {
        void isSuccess(boolean flag);
    }
}
