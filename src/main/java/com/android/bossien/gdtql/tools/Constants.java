package com.android.bossien.gdtql.tools;

/**
 * 说明:常量，日志文件夹在外部存储下
 */
public class Constants {
    //崩溃日志文件夹
    public static final String BOSSIEN_CRASH_DIR = "GDTQ/CrashLog";
    //HTTP日志文件夹
    public static final String BOSSIEN_LOG_DIR = "GDTQ/HttpLog";
}
