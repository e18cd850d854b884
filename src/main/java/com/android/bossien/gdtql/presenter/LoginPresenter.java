/*
 * Logs in with a LoginRequestModel and, on success, saves the session before telling the caller.
 * Other presenters read the saved token and user name from ShareTool, so their requests depend on
 * this succeeding first. Failure only closes the dialog and shows a toast; ResponseData has no
 * failure method, so the caller gets no callback.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.LoginRequestModel;
import com.android.bossien.gdtql.net.model.LoginResponseModel;
import com.android.bossien.gdtql.tools.ShareTool;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;

public class LoginPresenter {

    public static void login(final LoginRequestModel loginMap,
                             final ResponseData callBack, final Context context) {
        final ProgressHUD progressHUD = ProgressHUD.show(context, "登录中", false, null);
        HttpMethods.getInstance().login(loginMap, new HttpMethods.HttpResultCallback<LoginResponseModel>() {
            @Override
            public void onSuccess(LoginResponseModel back) {
                progressHUD.dismiss();
                // Token, login name and password are all stored before onSucceed, so the caller's
                // handler already finds them in ShareTool.
                ShareTool.setToken(context, back.getAccessToken());
                ShareTool.setUserName(context, loginMap.getUserNameOrEmailAddress());
                ShareTool.setPassword(context, loginMap.getPassword());
                callBack.onSucceed(back);
            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }



    public interface ResponseData {
        void onSucceed(LoginResponseModel back);
    }


}
