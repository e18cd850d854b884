/*
 * Calls HttpMethods.getFinishedBuyFuelTransport with the same GetBftReqModel filter type that
 * GetBftPresenter uses, but receives a GetFBftResModel. A progress dialog covers the request and
 * is closed before either callback runs; on failure onGetFBftFail is called and a toast then shows
 * the exception's display message.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.GetBftReqModel;
import com.android.bossien.gdtql.net.model.GetFBftResModel;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;

public class GetFBftPresenter {

    public static void getFBftList(GetBftReqModel model,
                                   final ResponseData callBack,
                                   final Context context) {

        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        HttpMethods.getInstance().getFinishedBuyFuelTransport(model,
                new HttpMethods.HttpResultCallback<GetFBftResModel>() {
            @Override
            public void onSuccess(GetFBftResModel back) {
                progressHUD.dismiss();
                callBack.onGetFBftSucceed(back);
            }

            // The caller's failure hook runs before the toast, so it cannot suppress the message.
            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callBack.onGetFBftFail();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }


    public interface ResponseData {
        void onGetFBftSucceed(GetFBftResModel back);

        void onGetFBftFail();
    }


}
