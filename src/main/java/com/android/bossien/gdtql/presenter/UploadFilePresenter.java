/*
 * Uploads request parts keyed by name through HttpMethods.upload and reports only the first
 * UploadResModel of the returned list. A progress dialog is closed before any callback; an empty
 * list counts as a failure but, unlike an ApiException failure, shows no toast.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.UploadResModel;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class UploadFilePresenter {

    public static void uploadFile(Map<String, RequestBody> map,
                                  final ResponseData callback,
                                  final Context context) {

        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        HttpMethods.getInstance().upload(map, new HttpMethods.HttpResultCallback<List<UploadResModel>>() {
            @Override
            public void onSuccess(List<UploadResModel> back) {
                progressHUD.dismiss();

                // If the server returns several results, all but the first are dropped, so a list
                // of three yields only index 0; an empty list goes to onGetFileFail.
                if (back.size() > 0) {
                    callback.onGetFileSucceed(back.get(0));
                } else {
                    callback.onGetFileFail();
                }

            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callback.onGetFileFail();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }


    public interface ResponseData {
        void onGetFileSucceed(UploadResModel back);

        void onGetFileFail();
    }




}
