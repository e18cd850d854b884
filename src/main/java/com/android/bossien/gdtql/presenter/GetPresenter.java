/*
 * Loads a single ItemsBean by its id through HttpMethods.get, covering the wait with a progress
 * dialog. On success the bean goes straight to onGetSucceed; on failure onGetFail runs and a toast
 * shows the exception's display message, so callers only need to restore their own state.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;

public class GetPresenter {

    public static void get(String id,
                                    final ResponseData callBack,
                                    final Context context){

        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        // The id is sent as given; a null or empty id is not rejected here.
        HttpMethods.getInstance().get(id, new HttpMethods.HttpResultCallback<ItemsBean>() {
            @Override
            public void onSuccess(ItemsBean back) {
                progressHUD.dismiss();
                callBack.onGetSucceed(back);
            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callBack.onGetFail();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }


    public interface ResponseData {
        void onGetSucceed(ItemsBean back);

        void onGetFail();
    }




}
