/*
 * Sends a password string to the server's encryption endpoint and passes the returned string to
 * onEncryptSucceed. A progress dialog covers the call; failure triggers onEncryptFail and then a
 * toast with the error's display message.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;

public class PasswordEncryptPresenter {

    public interface PasswordEncryptCallBack {
        void onEncryptSucceed(String back);
        void onEncryptFail();
    }

    /**
     * No local processing is done; the password goes to HttpMethods as given.
     */
    public static void passwordEncrypt(String password, final PasswordEncryptCallBack callBack, final Context context) {
        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        HttpMethods.getInstance().passwordEncrypt(password, new HttpMethods.HttpResultCallback<String>() {
            @Override
            public void onSuccess(String back) {
                progressHUD.dismiss();
                callBack.onEncryptSucceed(back);
            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callBack.onEncryptFail();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }


}
