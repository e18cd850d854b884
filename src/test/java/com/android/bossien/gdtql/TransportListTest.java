/*
 * Drives BuyFuelTransportListActivity over the test server's transports. open builds the screen
 * and keeps its controller, activity and the BftAdapter behind transportRv in fields. Each test
 * therefore signs in before open, and reopens after signing in as someone else. The query test
 * follows the date and car filters through paging, an empty result, opening a row and reloading on
 * return. The button test checks that visibility follows the signed-in user and that each button
 * starts its screen with the right extras.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.bossien.gdtql.adapter.BftAdapter;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TransportListTest extends AppTestBase {

    /**
     * Kept so the lifecycle can be driven later, as in the restart that triggers a reload.
     */
    private ActivityController<BuyFuelTransportListActivity> controller;
    private BuyFuelTransportListActivity list;
    private BftAdapter adapter;

    private void open() {
        controller = Robolectric.buildActivity(BuyFuelTransportListActivity.class).setup();
        list = controller.get();
        // Cast to BftAdapter for its data list, load-more module and item-click listener.
        adapter = (BftAdapter) list.transportRv.getAdapter();
    }

    @Test
    public void queriesPagesAndOpensRecords() {
        signIn("admin", "123456");
        open();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, list.stEt.getText().toString());
        assertEquals(today, list.etEt.getText().toString());
        // The first page holds 10 of today's 12 transports.
        waitFor(() -> adapter.getData().size() == 10);
        // Laying the rows out reaches the load-more row, which asks for the next page.
        assertEquals("车牌号:宁A10001", shown(list.transportRv, R.id.car_number_tv).get(0));
        // The second page adds the remaining 2.
        waitFor(() -> adapter.getData().size() == 12);
        shown(list.transportRv, R.id.car_number_tv);
        // After the second page the module reaches End and no third page is added.
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(12, adapter.getData().size());

        // A range from yesterday takes in two more transports, and the rows on screen are the new ones.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Only the start date moves; the end date stays today, so the range covers two days.
        pickDate(list, R.id.st_et, yesterday);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()), list.stEt.getText().toString());
        list.car_num_et.setText("宁D");
        tap(list, R.id.check_btn);
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals(Arrays.asList("车牌号:宁D40007", "车牌号:宁D40008", "车牌号:宁D40014"), shown(list.transportRv, R.id.car_number_tv));
        // The rows shown reach the load-more row; its empty page is in before the next query.
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);

        list.car_num_et.setText("宁Z");
        tap(list, R.id.check_btn);
        // A car prefix that matches nothing empties the list and toasts that no record was found.
        waitFor(() -> "查询不到该运输记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adapter.getData().size());

        // A transport without deductions opens the deduction screen, one with them its records.
        list.car_num_et.setText("");
        tap(list, R.id.check_btn);
        waitFor(() -> adapter.getData().size() == 10);
        // T001 has no deductions, so its row starts MainActivity; the default of true makes the
        // assertion fail if isKd is absent.
        Intent plain = clickRow(adapter.getData().indexOf(find("T001")));
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        assertFalse(plain.getBooleanExtra("isKd", true));
        Intent kd = clickRow(adapter.getData().indexOf(find("T003")));
        assertEquals(KouDunRecordActivity.class.getName(), kd.getComponent().getClassName());
        // The whole record travels as the chooseModel Parcelable.
        assertEquals("T003", ((ItemsBean) kd.getParcelableExtra("chooseModel")).getId());

        // Back from the opened screen, the list asks for its first page again.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> adapter.getData().size() == 10);
    }

    private ItemsBean find(String id) {
        for (ItemsBean item : adapter.getData()) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        // An id not among the loaded rows fails the test, naming that id.
        throw new AssertionError(id);
    }

    private Intent clickRow(int position) {
        // Lets main-looper work posted within the next 600 ms run before the click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Calls the adapter's listener directly with a null view, so the handler must work from
        // the position alone.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        // Reads, and consumes, the intent the click started.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void buttonsFollowPermissionsAndOpenTheirScreens() {
        // This user sees the deduction, scan-list and manual-sampling buttons but not the scan
        // page or either sample-cabinet button.
        signIn("jianzhi", "654321");
        open();
        assertEquals(View.VISIBLE, list.koudun_btn.getVisibility());
        assertEquals(View.VISIBLE, list.scan_list_btn.getVisibility());
        assertEquals(View.GONE, list.scan_page_btn.getVisibility());
        assertEquals(View.VISIBLE, list.rg_cy_btn.getVisibility());
        assertEquals(View.GONE, list.yp_cy_btn.getVisibility());
        assertEquals(View.GONE, list.yp_qy_btn.getVisibility());

        // Signing in again and reopening gives a fresh screen with admin's buttons.
        signIn("admin", "123456");
        open();
        assertEquals(View.VISIBLE, list.yp_qy_btn.getVisibility());
        int[] buttons = {R.id.koudun_btn, R.id.scan_page_btn, R.id.scan_list_btn, R.id.rg_cy_btn, R.id.yp_cy_btn, R.id.yp_qy_btn};
        Class<?>[] screens = {KouDunTransportListActivity.class, MainActivity.class, ScanListActivity.class,
                ManualSamplingActivity.class, SampleStorageActivity.class, SampleStorageActivity.class};
        // buttons and screens pair by index; both sample buttons open SampleStorageActivity and
        // differ only by Flag.
        for (int i = 0; i < buttons.length; i++) {
            tap(list, buttons[i]);
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // getNextStartedActivity consumed each intent in the loop, so the extras are checked on a
        // second tap.
        tap(list, R.id.scan_page_btn);
        assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra("Save", false));
        tap(list, R.id.yp_qy_btn);
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("Flag", 0));

        tap(list, R.id.logout_btn);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出？", shadowOf(ask).getMessage().toString());
        // The negative button cancels the logout, leaving the screen open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(list.isFinishing());
    }
}
