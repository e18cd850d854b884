package com.daltavel.uhf.UHF1;

import android.os.Handler;

/**
 * 标签列表页面：mhandler 收到消息 3 时刷新列表
 */
public class UHF001 {

    public static Handler mhandler;
}
