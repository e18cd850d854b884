/*
 * Drives each presenter's static request method against the signed-in test server and checks what
 * reaches its callback. Every callback pushes its outcome onto the shared answers list: the result
 * on success, or "fail". next() waits for the oldest entry and removes it, so each request needs
 * exactly one next() before the following request to keep answers paired with their calls. A
 * LoginActivity built by screen() is the Activity every presenter is handed. Clearing that
 * activity's stored token is how the tests reach the not-logged-in path.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.android.bossien.gdtql.net.model.ItemsBean;
import com.android.bossien.gdtql.net.model.TransportModel;
import com.android.bossien.gdtql.presenter.DeductUserValidatePresenter;
import com.android.bossien.gdtql.presenter.GetPresenter;
import com.android.bossien.gdtql.presenter.GetTransportByNumberPresenter;
import com.android.bossien.gdtql.presenter.PasswordEncryptPresenter;
import com.android.bossien.gdtql.tools.ShareTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PresenterTest extends AppTestBase {

    /** What the callbacks were handed: the answer, or "fail". */
    private final List<Object> answers = new ArrayList<>();

    private Object next() {
        // Blocks until some callback has answered, then takes the earliest answer, so a request
        // that never answers stalls in waitFor instead of reading a stale value.
        waitFor(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    private Activity screen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void getFindsARecordByIdAndNeedsALogin() {
        signIn("admin", "123456");
        GetPresenter.ResponseData callback = new GetPresenter.ResponseData() {
            @Override
            public void onGetSucceed(ItemsBean back) {
                // A null record still counts as success; mapping it to "none" lets the unknown-id
                // case be told apart from a failure.
                answers.add(back == null ? "none" : back);
            }

            @Override
            public void onGetFail() {
                answers.add("fail");
            }
        };
        Activity screen = screen();
        GetPresenter.get("T005", callback, screen);
        assertEquals("宁C30005", ((ItemsBean) next()).getCarNumber());
        GetPresenter.get("T999", callback, screen);
        // T999 matches no record, so the presenter reports success with null rather than calling
        // onGetFail.
        assertEquals("none", next());
        // Emptying the stored token sends the next request unauthenticated, which must fail and
        // raise the login-expired toast.
        ShareTool.setToken(screen, "");
        GetPresenter.get("T005", callback, screen);
        assertEquals("fail", next());
        assertEquals("未登录或登录已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transportByNumberAnswersItsModel() {
        signIn("admin", "123456");
        GetTransportByNumberPresenter.ResponseData callback = new GetTransportByNumberPresenter.ResponseData() {
            @Override
            public void onGetTbnSucceed(TransportModel back) {
                answers.add(back);
            }

            @Override
            public void onGetTbnFail() {
                answers.add("fail");
            }
        };
        Activity screen = screen();
        GetTransportByNumberPresenter.getBuyFuelTransport("YS00002", callback, screen);
        TransportModel model = (TransportModel) next();
        assertEquals("宁A10002", model.getCarNumber());
        assertEquals("混煤", model.getFuelKindName());
        GetTransportByNumberPresenter.getBuyFuelTransport("YS99999", callback, screen);
        assertEquals("fail", next());
        assertEquals("未找到该运输记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deductUserValidateChecksTheAccount() {
        signIn("admin", "123456");
        DeductUserValidatePresenter.ResponseData callback = new DeductUserValidatePresenter.ResponseData() {
            @Override
            public void onDeductSucceed(String back) {
                // Only whether validation passed is recorded; the returned string is ignored.
                answers.add("ok");
            }

            @Override
            public void onDeductFail() {
                answers.add("fail");
            }
        };
        Activity screen = screen();
        DeductUserValidatePresenter.deductUserValidate(1.5, "jianzhi", "654321", callback, screen);
        assertEquals("ok", next());
        // The same user with a password other than its own is rejected with the wrong-credentials
        // toast.
        DeductUserValidatePresenter.deductUserValidate(1.5, "jianzhi", "123456", callback, screen);
        assertEquals("fail", next());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordEncryptGivesTheSameFormTwice() {
        signIn("admin", "123456");
        PasswordEncryptPresenter.PasswordEncryptCallBack callback = new PasswordEncryptPresenter.PasswordEncryptCallBack() {
            @Override
            public void onEncryptSucceed(String back) {
                answers.add(back);
            }

            @Override
            public void onEncryptFail() {
                answers.add("fail");
            }
        };
        Activity screen = screen();
        PasswordEncryptPresenter.passwordEncrypt("123456", callback, screen);
        Object first = next();
        PasswordEncryptPresenter.passwordEncrypt("123456", callback, screen);
        // Encryption is deterministic: the same plain password gives the same form twice, that
        // form differs from the input, and a different password gives a different form.
        assertEquals(first, next());
        assertNotEquals("123456", first);
        PasswordEncryptPresenter.passwordEncrypt("654321", callback, screen);
        assertNotEquals(first, next());
        ShareTool.setToken(screen, "");
        PasswordEncryptPresenter.passwordEncrypt("123456", callback, screen);
        assertEquals("fail", next());
    }
}
