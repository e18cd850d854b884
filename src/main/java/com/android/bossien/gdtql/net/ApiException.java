/*
 * Checked exception passed to the UI callbacks. It carries the wrapped cause and a fixed numeric
 * code, plus a display message that stays null until setDisplayMessage is called.
 */
package com.android.bossien.gdtql.net;

/**
 * 说明:交给界面的异常，带错误码和显示信息
 */
public class ApiException extends Exception {
    private final int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
