/*
 * Runs the login screen: it restores the saved account and password into the two fields, checks
 * them when login is tapped, and requires a stored device name before anything is sent. A login
 * tap calls LoginPresenter.login with this activity as both context and callback. onSucceed then
 * requests startup info through HttpMethods. Only that second call's success stores the
 * permissions and credentials and opens BuyFuelTransportListActivity. onEncryptSucceed is a second
 * way into the same login call, taking an already encrypted password, and back presses go through
 * a confirmation dialog instead of closing at once.
 */
package com.android.bossien.gdtql;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.GetAppStartupInfoReqModel;
import com.android.bossien.gdtql.net.model.GetAppStartupInfoRespModel;
import com.android.bossien.gdtql.net.model.LoginRequestModel;
import com.android.bossien.gdtql.net.model.LoginResponseModel;
import com.android.bossien.gdtql.presenter.LoginPresenter;
import com.android.bossien.gdtql.presenter.PasswordEncryptPresenter;
import com.android.bossien.gdtql.tools.ShareTool;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity implements LoginPresenter.ResponseData, PasswordEncryptPresenter.PasswordEncryptCallBack
{
    /**
     * Set on each getPermissions call and read by both of its callbacks, so the HUD that was shown
     * is the one that gets dismissed.
     */
    private ProgressHUD mProgressHUD;
    @BindView(R.id.user_name_et)
    EditText user_name_et;
    @BindView(R.id.password_et)
    EditText password_et;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 锁定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout; the setText calls below would hit null fields if it ran later.
        ButterKnife.bind(this);
        setStatusBarColor();
        // Restores the values getPermissions saved after the last successful startup fetch, so a
        // returning user can tap login directly.
        user_name_et.setText(ShareTool.getUserAccount(this));
        password_et.setText(ShareTool.getPassword(this));
    }

    /**
     * 给状态栏设置颜色
     */
    private void setStatusBarColor()
    {
        // Status bar colouring exists only from API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            // The colour set below shows only when the window draws the bar background itself and
            // is not translucent, so one flag is cleared and the other added first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.LTGRAY);
        }
    }

    @OnClick({R.id.login_btn, R.id.del_admin, R.id.del_pwd})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.del_admin:
                user_name_et.setText("");
                break;

            case R.id.del_pwd:
                password_et.setText("");
                break;

            case R.id.login_btn:
                // Both values are trimmed, so input of only spaces counts as empty and is rejected
                // by the checks below.
                String userName = user_name_et.getText().toString().trim();
                String password = password_et.getText().toString().trim();
                if (TextUtils.isEmpty(userName))
                {
                    ToastUtil.showToast(this, "请填写账号");
                    return;
                }
                if (TextUtils.isEmpty(password))
                {
                    ToastUtil.showToast(this, "请填写密码");
                    return;
                }
                // Without a saved device name the request is not sent; the dialog only stores the
                // name, and the user has to tap login again.
                if (TextUtils.isEmpty(ShareTool.getDeviceName(this)))
                {
                    showInputDialog();
                    return;
                }

                LoginRequestModel loginRequestModel = new LoginRequestModel(userName, password);
                // The result comes back through onSucceed on this activity.
                LoginPresenter.login(loginRequestModel, this, this);


                break;

        }
    }


    /**
     * Returns true only on API 23 and later when the active network is validated; on older
     * versions it always returns false.
     */
    private static boolean isNetSystemUsable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());

            if (networkCapabilities != null) {
                return networkCapabilities
                        .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so the activity closes only through the positive button's finish().
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("系统提示");
        dialog.setMessage("确定要退出吗？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSucceed(LoginResponseModel model)
    {
        // The login response itself is not read here; success only moves on to the startup-info
        // request.
        getPermissions();
    }

    @Override
    public void onEncryptSucceed(String password) {
        // Pairs the encrypted password handed in with the user name as it now stands in the field,
        // trimmed.
        LoginRequestModel loginRequestModel = new LoginRequestModel(user_name_et.getText().toString().trim(), password);
        LoginPresenter.login(loginRequestModel, this, this);
    }

    @Override
    public void onEncryptFail() {

    }


    private void showInputDialog()
    {
        // One-shot input dialog that is destroyed on dismiss; the keyboard opens with it, but the
        // field does not take focus.
        new XPopup.Builder(this).isDestroyOnDismiss(true) //对于一次性弹窗，推荐设置这个
                .autoOpenSoftInput(true)    //打开弹窗时自动弹出软键盘
                .autoFocusEditText(false)   //不让弹窗内的输入框自动获取焦点
                .isRequestFocus(false)      //弹窗不获取焦点
                .asInputConfirm("设备名称", null,
                        null, "请输入设备名称",
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Only a zero-length entry is refused; a name made of spaces has a
                                // length above zero and is saved as typed.
                                if (text.length() == 0) {
                                    ToastUtil.showToast(LoginActivity.this, "设备名称不能为空");
                                    return;
                                }
                                ShareTool.setDeviceName(LoginActivity.this, text);
                            }
                        })
                .show();
    }

    /**
     * 获取权限
     */
    private void getPermissions(){
        mProgressHUD = ProgressHUD.show(this, "", false, null);
        GetAppStartupInfoReqModel getAppStartupInfoReqModel =   new GetAppStartupInfoReqModel("YOUR_APP_CODE");
        HttpMethods.getInstance().getAppStartupInfo(getAppStartupInfoReqModel, new HttpMethods.HttpResultCallback<GetAppStartupInfoRespModel>() {
            @Override
            public void onSuccess(GetAppStartupInfoRespModel data) {
                mProgressHUD.dismiss();
                // Gson turns the permissions into a single JSON string for storage.
                ShareTool.setPermission(LoginActivity.this, new Gson().toJson(data.getPermissions()));
                // Account and password are stored from the raw field text, without trimming, and
                // only here, so a failed fetch keeps the previously saved values.
                ShareTool.setUserAccount(LoginActivity.this, user_name_et.getText().toString());
                ShareTool.setPassword(LoginActivity.this, password_et.getText().toString());
                startActivity(new Intent(LoginActivity.this, BuyFuelTransportListActivity.class));
                // Finishing removes the login screen, so pressing back on the list screen does not
                // return here.
                finish();
            }

            @Override
            public void onFail(ApiException e) {
                // On failure nothing is saved, and the user stays on the login screen with the
                // returned display message.
                mProgressHUD.dismiss();
                ToastUtil.showToast(LoginActivity.this, e.getDisplayMessage());
            }


        });
    }
}
