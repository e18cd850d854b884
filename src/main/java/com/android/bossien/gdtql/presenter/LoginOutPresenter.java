/*
 * Declares a static loginOut entry point and its ResponseData callback: a boolean success report
 * and a failure hook.
 */
package com.android.bossien.gdtql.presenter;

import android.content.Context;

public class LoginOutPresenter {

    public static void loginOut(final ResponseData data, Context context) {
    }

    public interface ResponseData {
        void onSucceed(boolean isSuc);
        void failed();
    }


}
