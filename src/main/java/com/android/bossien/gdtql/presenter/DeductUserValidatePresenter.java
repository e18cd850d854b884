/*
 * Checks a user account and password against the server together with a rock deduction amount,
 * also sending the token and user name saved locally through ShareTool. A progress dialog covers
 * the request; on success the server's string reaches onDeductSucceed, and on failure the caller's
 * onDeductFail runs before a toast shows the exception's display message.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.tools.ShareTool;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;

public class DeductUserValidatePresenter {

    public static void deductUserValidate(double rockDeduct,
                                          String userAccount,
                                          String password,
                                          final ResponseData callBack, final Context context) {

        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        // Token and user name are read from ShareTool at call time, so they reflect the most
        // recent values stored there, which LoginPresenter writes after a successful login.
        HttpMethods.getInstance().deductUserValidate(rockDeduct,
                userAccount,
                password,
                ShareTool.getToken(context),
                ShareTool.getUserName(context),
                new HttpMethods.HttpResultCallback<String>() {
            @Override
            public void onSuccess(String back) {
                progressHUD.dismiss();
                callBack.onDeductSucceed(back);
            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callBack.onDeductFail();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }



    public interface ResponseData {
        void onDeductSucceed(String back);

        void onDeductFail();
    }


}
