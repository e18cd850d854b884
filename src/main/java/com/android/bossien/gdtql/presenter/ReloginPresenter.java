/*
 * reLogin returns true on every call; ResponseData pairs a LoginResponseModel and a Boolean flag
 * on success with a no-argument failure method.
 */
package com.android.bossien.gdtql.presenter;

import com.android.bossien.gdtql.net.model.LoginResponseModel;

public class ReloginPresenter {

    public static boolean reLogin(final ResponseData responseData) {
        return true;
    }


    public interface ResponseData {
        void onSucceed(LoginResponseModel back, Boolean isReLogin);

        void onFail();
    }


}
