/*
 * Reads one block of a MIFARE Classic tag taken from an NFC intent and turns hex back into text.
 * setPassword sets Key A, and getData reads on a new thread, handing the block to callBack(String)
 * as uppercase hex or calling error(). hex2Str then decodes that hex to UTF-8 text. hexToBytes
 * also parses NFCWriteHelper's key.
 */
package com.android.bossien.gdtql.tools;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import com.talrovik.rfidservice.sdk.DataUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 说明:读 MIFARE Classic 卡的一个块，在子线程里读，结果交给回调
 */
public class NfcReadHelper {

    private final Tag tag;
    private byte[] password = MifareClassic.KEY_DEFAULT;

    private NfcReadHelper(Intent intent) {
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    }

    public static NfcReadHelper getInstance(Intent intent) {
        return new NfcReadHelper(intent);
    }

    /**
     * 扇区密钥（十六进制），null 为默认密钥
     */
    public NfcReadHelper setPassword(String str) {
        password = str == null ? MifareClassic.KEY_DEFAULT : hexToBytes(str);
        return this;
    }

    /**
     * 读 sector 扇区的第 block 块，以十六进制交给 callBack(String)，失败调用 error()
     */
    public void getData(final int sector, final int block, final NFCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null tag, or one without MIFARE Classic support, ends in error() before any
                // connect.
                MifareClassic mfc = tag == null ? null : MifareClassic.get(tag);
                if (mfc == null) {
                    callback.error();
                    return;
                }
                try {
                    mfc.connect();
                    if (mfc.authenticateSectorWithKeyA(sector, password)) {
                        // Each path calls the callback once: data on success, or error() on a
                        // rejected key or any exception. The map overload is never called here.
                        callback.callBack(DataUtils.byteToHexStr(mfc.readBlock(mfc.sectorToBlock(sector) + block)));
                    } else {
                        callback.error();
                    }
                } catch (Exception e) {
                    callback.error();
                } finally {
                    try {
                        mfc.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    /**
     * 十六进制转文本，去掉末尾补的 0
     */
    public static String hex2Str(String hex) {
        byte[] bytes = hexToBytes(hex);
        int length = bytes.length;
        // Strips only trailing zero bytes, like the padding NFCWriteHelper adds; for 4142 followed
        // by zero pairs, the result is the two characters AB.
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    static byte[] hexToBytes(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads pairs of digits, so a trailing odd digit is dropped: 0A1 gives one byte, 10. A
        // pair that is not hex throws NumberFormatException.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return out.toByteArray();
    }

    public interface NFCCallback {
        void callBack(Map<String, List<String>> map);

        void callBack(String data);

        void error();
    }
}
