/*
 * Sends a deduction to the server, either as a new record through deduct or as a change to an
 * existing one through updateDeduct. Both build the same DeductModel from their arguments, show a
 * progress dialog, call the matching HttpMethods endpoint and, when it answers, close the dialog
 * before reporting through ResponseData. The two methods differ only in which HttpMethods call
 * they make, so callers choose by operation and handle both outcomes with one callback.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.DeductModel;
import com.android.bossien.gdtql.widget.ProgressHUD;

public class DeductPresenter {

    public static void deduct(String id, String transportId,
                              String deductType, double deductWeight,
                              String remark, String unloadArea,
                              final ResponseData callBack, final Context context) {

        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        // The arguments go in the order type, weight, remark, id, unload area, transport id, which
        // differs from this method's parameter order, so reordering them by position would fill
        // the model wrongly.
        DeductModel model = new DeductModel(deductType, deductWeight, remark, id, unloadArea, transportId);
        HttpMethods.getInstance().deduct(model, new HttpMethods.HttpResultCallback<String>() {
            @Override
            public void onSuccess(String back) {
                progressHUD.dismiss();
                callBack.onDeductSucceed(back);
            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callBack.onDeductFail();
            }
        });
    }


    public static void updateDeduct(String id, String transportId,
                                    String deductType, double deductWeight,
                                    String remark, String unloadArea,
                                    final ResponseData callBack, final Context context){

        final ProgressHUD progressHUD = ProgressHUD.show(context, "请稍后", false, null);
        DeductModel model = new DeductModel(deductType, deductWeight, remark, id, unloadArea, transportId);
        HttpMethods.getInstance().updateDeduct(model, new HttpMethods.HttpResultCallback<String>() {
            @Override
            public void onSuccess(String back) {
                progressHUD.dismiss();
                callBack.onDeductSucceed(back);
            }

            @Override
            public void onFail(ApiException e) {
                progressHUD.dismiss();
                callBack.onDeductFail();
            }
        });
    }



    public interface ResponseData {
        void onDeductSucceed(String back);

        void onDeductFail();
    }


}
