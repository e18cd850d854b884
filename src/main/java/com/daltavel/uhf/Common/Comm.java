/*
 * Process-wide static state for the UHF reader screens: the holder of the reader, inventory
 * settings, a tag list and one shared beep.
 */
package com.daltavel.uhf.Common;

import android.media.AudioManager;
import android.media.ToneGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共状态：读写器、访问密码、标签列表和提示音设置
 */
public class Comm {

    /**
     * 持有读写器的页面
     */
    public static ReaderHolder baseTabFragment;
    /**
     * 连续盘点的 Q 值
     */
    public static int Qvalue = 4;
    /**
     * 访问密码（8 位十六进制）
     */
    public static String strPwd = "";
    public static List<InventoryBuffer.InventoryTagMap> lsTagList = new ArrayList<>();
    /**
     * 重复读到标签时是否每次都响
     */
    public static boolean repeatSound = false;
    /**
     * 连续盘点两次读缓存之间的间隔(毫秒)
     */
    public static int rfidSleep = 20;

    private static ToneGenerator toneGenerator;

    public static synchronized void playSound() {
        // The tone generator is created on the first beep and reused after that; synchronized
        // keeps two threads from creating it twice.
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
    }
}
