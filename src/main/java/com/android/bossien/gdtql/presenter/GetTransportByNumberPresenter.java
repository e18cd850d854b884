/*
 * Looks up one transport by its number, sending the saved token and user name from ShareTool, and
 * returns the result as a TransportModel through onGetTbnSucceed. The progress dialog is closed
 * before either callback runs; on failure onGetTbnFail is called and a toast shows the error's
 * display message.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.TransportModel;
import com.android.bossien.gdtql.tools.ShareTool;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;

public class GetTransportByNumberPresenter {

    public static void getBuyFuelTransport(String transportNumber,
                                  final ResponseData callBack, final Context context) {

        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        // Token and user name come from ShareTool, where LoginPresenter.login stores them after a
        // successful login.
        HttpMethods.getInstance().getTransportByNumber(transportNumber,
                ShareTool.getToken(context), ShareTool.getUserName(context),
                new HttpMethods.HttpResultCallback<TransportModel>() {
            @Override
            public void onSuccess(TransportModel back) {
                progressHUD.dismiss();
                callBack.onGetTbnSucceed(back);
            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callBack.onGetTbnFail();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }


    public interface ResponseData {
        void onGetTbnSucceed(TransportModel back);

        void onGetTbnFail();
    }


}
