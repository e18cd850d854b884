/*
 * Drives LoginActivity under Robolectric through its input checks, the device-name prompt, a
 * rejected password, and a successful sign-in that stores the account, password, permissions and
 * token in ShareTool and opens the transport list; it also covers the clear buttons and the quit
 * dialog on back. tapLogin is the shared step: it advances the looper, fills both fields, clicks
 * login and runs pending main-thread work, so each assertion after it sees the toasts and dialogs
 * that click produced.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.android.bossien.gdtql.tools.ShareTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class LoginTest extends AppTestBase {

    /**
     * Set at the start of each test; tapLogin works on whichever screen it holds.
     */
    private LoginActivity login;

    private void tapLogin(String account, String password) {
        // Advances 600 ms so that consecutive login taps in one test are spaced apart.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        login.user_name_et.setText(account);
        login.password_et.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logsInWithDeviceNameAndOpensTransportList() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapLogin("", "123456");
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());
        tapLogin("admin", "");
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());

        tapLogin("admin", "123456");
        // Valid input with no device name stored opens a prompt first; confirming it blank gives
        // the empty-name toast, and the next tap asks again.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
        tapLogin("admin", "123456");
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("PDA-01");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("PDA-01", ShareTool.getDeviceName(login));

        tapLogin("admin", "wrong");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        tapLogin("admin", "123456");
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BuyFuelTransportListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", ShareTool.getUserAccount(login));
        assertEquals("123456", ShareTool.getPassword(login));
        // The permission list returned at sign-in is stored, and here it includes the send-card
        // code.
        assertTrue(ShareTool.getPermission(login).contains("bieos_nxql_pda.rgcy.sendCard"));
        assertTrue(ShareTool.getToken(login).length() > 0);
    }

    @Test
    public void clearButtonsAndBackAsksBeforeQuitting() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.user_name_et.setText("admin");
        login.password_et.setText("123456");
        // The 600 ms advance separates the two clear taps.
        login.findViewById(R.id.del_admin).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        login.findViewById(R.id.del_pwd).performClick();
        assertEquals("", login.user_name_et.getText().toString());
        assertEquals("", login.password_et.getText().toString());

        login.onBackPressed();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the screen open; only the positive one finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!login.isFinishing());
        login.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
    }
}
