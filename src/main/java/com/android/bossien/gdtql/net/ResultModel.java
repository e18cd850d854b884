/*
 * Generic envelope for a server reply: result carries the payload of type T, while success, error
 * (a code and a message) and unAuthorizedRequest report the outcome. There are no setters, so
 * values come from outside the class.
 */
package com.android.bossien.gdtql.net;

/**
 * 说明:服务器返回的数据外壳
 */
public class ResultModel<T> {
    private T result;
    private boolean success;
    private ErrorBean error;
    private boolean unAuthorizedRequest;

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public ErrorBean getError() {
        return error;
    }

    public boolean isUnAuthorizedRequest() {
        return unAuthorizedRequest;
    }

    public static class ErrorBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
