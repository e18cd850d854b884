/*
 * Unchecked exception holding a numeric error code and a message; the message also goes to
 * RuntimeException, so getMessage and getMsg return the same text.
 */
package com.android.bossien.gdtql.net;

/**
 * 说明:服务器在数据外壳里返回的错误
 */
public class ServerException extends RuntimeException {
    private final int code;
    private final String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
