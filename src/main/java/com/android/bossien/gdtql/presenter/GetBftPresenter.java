/*
 * Fetches a transport list for the filter in a GetBftReqModel and hands the decoded GetBftResModel
 * to the caller. A progress dialog is shown before the request and closed in both callback paths;
 * on failure the caller is told first, then a toast shows the error's display message.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.GetBftReqModel;
import com.android.bossien.gdtql.net.model.GetBftResModel;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;

public class GetBftPresenter {

    /**
     * reqModel is passed to HttpMethods untouched; no null check is made here.
     */
    public static void getBftList( GetBftReqModel reqModel,
                                  final ResponseData callBack,
                                  final Context context){

        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        HttpMethods.getInstance().getBuyFuelTransportList(reqModel, new HttpMethods.HttpResultCallback<GetBftResModel>() {
            @Override
            public void onSuccess(GetBftResModel back) {
                progressHUD.dismiss();
                callBack.onGetBftSucceed(back);
            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callBack.onGetBftFail();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }


    public interface ResponseData {
        void onGetBftSucceed(GetBftResModel back);

        void onGetBftFail();
    }




}
