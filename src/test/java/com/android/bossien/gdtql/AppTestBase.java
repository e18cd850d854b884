package com.android.bossien.gdtql;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.GetAppStartupInfoReqModel;
import com.android.bossien.gdtql.net.model.GetAppStartupInfoRespModel;
import com.android.bossien.gdtql.net.model.LoginRequestModel;
import com.android.bossien.gdtql.net.model.LoginResponseModel;
import com.android.bossien.gdtql.tools.ClickEventUtils;
import com.android.bossien.gdtql.tools.ShareTool;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import plantserver.PlantServer;

/**
 * Runs each test against a fresh plant server on the port that the app's setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected PlantServer server;

    @Before
    public void startServer() throws Exception {
        // Each test is a fresh process: no tap has gone through yet.
        Field lastClick = ClickEventUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        server = new PlantServer(4031, PlantServer.DATA_FILE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps a view once the fast-tap window since the last tap has passed. */
    protected static void tap(Activity activity, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a date field and sets the day in the dialog that it opens. */
    protected static void pickDate(Activity activity, int field, Calendar day) {
        tap(activity, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays a list out as the screen does, and gives the text of one view in each row it shows. */
    protected static List<String> shown(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** Runs the main looper, its clock 10 ms on each turn, until the condition holds, for up to 15 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs in as LoginActivity does and stores what it stores. */
    protected static void signIn(String account, String password) {
        boolean[] done = {false};
        HttpMethods.getInstance().login(new LoginRequestModel(account, password), new HttpMethods.HttpResultCallback<LoginResponseModel>() {
            @Override
            public void onSuccess(LoginResponseModel data) {
                ShareTool.setToken(context(), data.getAccessToken());
                ShareTool.setUserName(context(), account);
                ShareTool.setUserAccount(context(), account);
                HttpMethods.getInstance().getAppStartupInfo(new GetAppStartupInfoReqModel("YOUR_APP_CODE"), new HttpMethods.HttpResultCallback<GetAppStartupInfoRespModel>() {
                    @Override
                    public void onSuccess(GetAppStartupInfoRespModel info) {
                        ShareTool.setPermission(context(), new Gson().toJson(info.getPermissions()));
                        done[0] = true;
                    }

                    @Override
                    public void onFail(ApiException e) {
                        throw new AssertionError(e.getDisplayMessage());
                    }
                });
            }

            @Override
            public void onFail(ApiException e) {
                throw new AssertionError(e.getDisplayMessage());
            }
        });
        waitFor(() -> done[0]);
    }
}
