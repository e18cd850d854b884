/*
 * Maps any Throwable raised during a network call to an ApiException holding a numeric code and a
 * display message. It tests types in order: HTTP errors get 1003, ServerException keeps its own
 * code and message, JSON or text parse errors get 1001, ConnectException gets 1002, and everything
 * else gets 1000.
 */
package com.android.bossien.gdtql.net;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.text.ParseException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 说明:异常处理
 */

public class ExceptionEngine {

    //对应 HTTP 的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


    public static ApiException handleException(Throwable e){
        System.out.println("====>"+e.getMessage());
        if (e instanceof HttpException) {             //HTTP 错误

            String message = null;//错误信息

            HttpException httpException = (HttpException) e;

            ResponseBody body = httpException.response().errorBody();
            String errorString = null;
            try {
                // An OkHttp response body can be read only once, so nothing else can read it after
                // this. If the body is null or has no error.message string, the exception lands in
                // the catch below and message stays null.
                errorString = body.string();
                System.out.println("http 的返回结果=======>"+errorString);

                JSONObject jsonObject = new JSONObject(errorString);
                JSONObject error = jsonObject.getJSONObject("error");
                message = error.getString("message");

            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // Every HTTP failure gets code 1003 whatever the status; only the display text varies.
            ApiException ex = new ApiException(e, 1003);

            // Only the listed statuses can show the server's message; other statuses, such as 502
            // or 503, always get the generic text. For example, a 404 whose body is
            // {"error":{"message":"x"}} displays x.
            switch (httpException.code()){

                case UNAUTHORIZED:
                case REQUEST_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case GATEWAY_TIMEOUT:
                case FORBIDDEN:
                case NOT_FOUND:
                    if (message != null){
                        ex.setDisplayMessage(message);
                    }else{
                        ex.setDisplayMessage("网络错误");
                    }
                    break;
                default:
                    ex.setDisplayMessage("网络错误");  //均视为网络错误
                    break;

            }
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The server's own code and message pass through unchanged.
            ApiException ex = new ApiException(resultException, resultException.getCode());
            ex.setDisplayMessage(resultException.getMsg());
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ApiException ex = new ApiException(e, 1001);
            ex.setDisplayMessage("解析错误");            //均视为解析错误
            return ex;

        } else if (e instanceof ConnectException) {
            ApiException ex = new ApiException(e, 1002);
            ex.setDisplayMessage("连接失败");  //均视为网络错误
            return ex;
        } else {
            ApiException ex = new ApiException(e, 1000);
            // Uses the raw exception message, which may be null.
            ex.setDisplayMessage(e.getMessage());          //未知错误
            return ex;
        }
    }

}
