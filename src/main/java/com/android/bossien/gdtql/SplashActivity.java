/*
 * Shows the splash layout and, after two seconds, opens LoginActivity unless the screen is already
 * finishing. As a login result listener it routes by the result instead: a registered user goes to
 * the fuel transport list, any other result to login. jumpActivity starts the target and finishes
 * the splash, so Back never returns here.
 */
package com.android.bossien.gdtql;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.bossien.gdtql.net.model.LoginResponseModel;
import com.android.bossien.gdtql.presenter.ReloginPresenter;

public class SplashActivity extends Activity implements ReloginPresenter.ResponseData {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // After 2000 ms the splash goes to login, unless it was left with Back before then; the
        // presenter callbacks below route only when they are called.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    jumpActivity(LoginActivity.class);
                }
            }
        }, 2000);
    }

    private void jumpActivity(Class activityClass) {
        Intent welcomeIntent = new Intent(this, activityClass);
        startActivity(welcomeIntent);
        // Finishing also makes the delayed runnable skip its jump if a callback already routed.
        finish();
    }

    @Override
    public void onSucceed(LoginResponseModel data, Boolean isRegister) {
        // isRegister false leads to login; true leads to BuyFuelTransportListActivity.
        if (!isRegister) {
            jumpActivity(LoginActivity.class);
        } else {
            jumpActivity(BuyFuelTransportListActivity.class);
        }
    }

    @Override
    public void onFail() {
        jumpActivity(LoginActivity.class);
    }
}
