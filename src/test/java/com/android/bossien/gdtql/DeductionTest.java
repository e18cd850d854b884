/*
 * Drives the deduction screen (MainActivity) end to end under Robolectric against a PlantServer,
 * checking toasts, the server's "deductions" array and the local ItemsBeanDao cache. The static
 * helpers are shared with PhotoTest: openFromList reaches MainActivity the way the transport list
 * launches it, pick chooses an entry in a field's dialog list, and deductionOf reads back what the
 * server stored. The tests cover a fresh save, an edit of an existing record, a save cached while
 * the server is down and later uploaded by the transport list, and the date range and paging of
 * the finished list. Each test signs in first, and the caching test replaces the inherited server
 * field with a restarted one.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.android.bossien.gdtql.adapter.FinishedTransportListAdapter;
import com.android.bossien.gdtql.adapter.KouDunRecordAdapter;
import com.android.bossien.gdtql.app.App;
import com.android.bossien.gdtql.dao.ItemsBeanDao;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import plantserver.PlantServer;

public class DeductionTest extends AppTestBase {

    /** Taps a pick field and chooses an entry of the list it opens. */
    static void pick(MainActivity main, int field, int entry) {
        // Captures the dialog that is current before the tap, so the wait below can tell when the
        // tap has opened a new dialog and not match a stale one from an earlier pick.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(main, field);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The entry is a zero-based index into the dialog's list; for example, entry 0 of
        // koudun_type_et makes the field read "扣矸石" in the first test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        // Runs the work the click posted, so the field shows the choice before the caller asserts
        // on it.
        ShadowLooper.idleMainLooper();
    }

    /** The deduction screen as the transport list opens it for one transport. */
    static MainActivity openFromList(String transportId) {
        BuyFuelTransportListActivity list = Robolectric.buildActivity(BuyFuelTransportListActivity.class).setup().get();
        // Waits for the list rows to arrive from the server; the loop below only sees rows that
        // are loaded at that moment.
        waitFor(() -> list.transportRv.getAdapter().getItemCount() > 2);
        List<ItemsBean> rows = ((com.android.bossien.gdtql.adapter.BftAdapter) list.transportRv.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(transportId)) {
                // Advances the main looper 600 ms before the click, as the record test also does
                // before its item click.
                ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
                ((com.android.bossien.gdtql.adapter.BftAdapter) list.transportRv.getAdapter()).getOnItemClickListener().onItemClick(null, null, i);
                // Under Robolectric the click only records the started Intent, so MainActivity is
                // built from that Intent and receives exactly the extras the list sends.
                Intent intent = shadowOf(list).getNextStartedActivity();
                return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            }
        }
        // Reached when no loaded row has the id; the id becomes the failure message.
        throw new AssertionError(transportId);
    }

    static JsonObject deductionOf(PlantServer server, String transportId) {
        // The loop keeps the last match, so with several deductions for one transport the latest
        // one in the array wins; with no match it returns null and callers fail on their first
        // get.
        JsonObject found = null;
        for (JsonElement e : server.data().getAsJsonArray("deductions")) {
            if (e.getAsJsonObject().get("transportId").getAsString().equals(transportId)) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    /**
     * Checks the save guards in order (nothing loaded, no deduction type, no unload area), then a
     * full save, then that the finished list shows the new record.
     */
    @Test
    public void savesANewDeductionSeenInTheFinishedList() {
        signIn("admin", "123456");
        // A screen opened with only the Save flag has no transport loaded, so saving must give the
        // scan-or-search toast.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Save", true)).setup().get();
        tap(empty, R.id.save_btn);
        assertEquals("请先扫描或检索", ShadowToast.getTextOfLatestToast());

        MainActivity main = openFromList("T001");
        assertEquals("车号：宁A10001", main.carNo.getText().toString());
        main.deductRock.setText("9");
        main.remark.setText("x");
        tap(main, R.id.clean_btn);
        // The clean button must empty both the weight and the remark; joining them into one string
        // checks both at once.
        assertEquals("", main.deductRock.getText().toString() + main.remark.getText());
        main.deductRock.setText("1.5");
        tap(main, R.id.save_btn);
        // The weight alone is not enough: the type check comes before the unload-area check, as
        // the next two toasts show.
        assertEquals("请选择扣吨类型", ShadowToast.getTextOfLatestToast());
        pick(main, R.id.koudun_type_et, 0);
        assertEquals("扣矸石", main.koudun_type_et.getText().toString());
        tap(main, R.id.save_btn);
        assertEquals("请选择卸煤点", ShadowToast.getTextOfLatestToast());
        pick(main, R.id.addr_et, 1);
        assertEquals("二号煤场", main.addr_et.getText().toString());
        main.remark.setText("含矸");
        tap(main, R.id.save_btn);
        // The save is asynchronous, and the screen finishes only after the server answers.
        waitFor(main::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = deductionOf(server, "T001");
        assertEquals(1.5, saved.get("deductWeight").getAsDouble(), 0);
        // The second area entry is shown as "二号煤场" but is stored as the code YMC02, so the shown
        // text and the saved value differ.
        assertEquals("YMC02", saved.get("unloadArea").getAsString());
        // The person is taken from the signed-in account; nothing on the screen sets it.
        assertEquals("admin", saved.get("deductPerson").getAsString());

        MainActivity back = openFromList("T002");
        tap(back, R.id.search_btn);
        // Checked at once, without waiting: the search button on a screen opened from the list
        // finishes it straight away.
        assertTrue(back.isFinishing());

        KouDunTransportListActivity finished = Robolectric.buildActivity(KouDunTransportListActivity.class).setup().get();
        FinishedTransportListAdapter adapter = (FinishedTransportListAdapter) finished.transportRv.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // The new T001 deduction is the second of the two finished rows.
        assertEquals("宁A10001", adapter.getData().get(1).getCarNumber());
    }

    /**
     * Opens the record list for T003 from a bare ItemsBean that carries only its id, edits the
     * single stored deduction, and checks that the server updated it in place.
     */
    @Test
    public void updatesARecordOfATransportWithDeductions() {
        signIn("admin", "123456");
        ItemsBean transport = new ItemsBean();
        transport.setId("T003");
        KouDunRecordActivity records = Robolectric.buildActivity(KouDunRecordActivity.class,
                new Intent().putExtra("chooseModel", transport)).setup().get();
        KouDunRecordAdapter adapter = (KouDunRecordAdapter) records.transportRv.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent edit = shadowOf(records).getNextStartedActivity();
        // The edit intent carries isKd set to true, and the screen built from it prefills the
        // stored weight 0.5.
        assertTrue(edit.getBooleanExtra("isKd", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, edit).setup().get();
        assertEquals("0.5", main.deductRock.getText().toString());
        main.deductRock.setText("0.8");
        tap(main, R.id.save_btn);
        waitFor(main::isFinishing);
        assertEquals(0.8, deductionOf(server, "T003").get("deductWeight").getAsDouble(), 0);
        // The server still holds one deduction in all, so the edit replaced the record and did not
        // append one.
        assertEquals(1, server.data().getAsJsonArray("deductions").size());

        // Calling onStart directly makes the record list reload, and the wait shows the row now
        // reads 0.8.
        records.onStart();
        waitFor(() -> adapter.getData().get(0).getDeductWeight() == 0.8);
    }

    /**
     * Covers the offline path: a failed save is cached with isUpload false, a second failed save
     * replaces that row, and after a restart the transport list deletes old uploaded rows, uploads
     * pending rows one per tick, and leaves a refused row pending without blocking the rows after
     * it.
     */
    @Test
    public void cachesFailedSavesAndTheListTimerUploadsThem() {
        signIn("admin", "123456");
        ItemsBeanDao dao = App.getInstance().getDaoSession().getItemsBeanDao();

        MainActivity main = openFromList("T002");
        // Adds the Save flag to the intent the list produced and rebuilds the screen, so this save
        // runs with both the transport extras and Save set.
        main.getIntent().putExtra("Save", true);
        main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        // Type entry 1 and area entry 0; after the upload the server reads them as "扣水分" and
        // YMC01.
        pick(main, R.id.koudun_type_et, 1);
        pick(main, R.id.addr_et, 0);
        main.deductRock.setText("2");
        // Stopping the server before the tap makes the request fail, which leads to the cache
        // toast.
        server.stop();
        tap(main, R.id.save_btn);
        MainActivity failed = main;
        waitFor(failed::isFinishing);
        assertEquals("保存失败，已缓存本地", ShadowToast.getTextOfLatestToast());
        List<ItemsBean> cached = dao.queryBuilder().where(ItemsBeanDao.Properties.Id.eq("T002")).list();
        assertEquals(1, cached.size());
        // The cached row is marked as not uploaded, which is what the later upload picks up.
        assertFalse(cached.get(0).getIsUpload());

        // The scan list shows it; a tap edits it with Save, and a second failed save replaces the copy.
        ActivityController<ScanListActivity> scanScreen = Robolectric.buildActivity(ScanListActivity.class).setup();
        ScanListActivity scanList = scanScreen.get();
        com.android.bossien.gdtql.adapter.ScanListAdapter scans = (com.android.bossien.gdtql.adapter.ScanListAdapter) scanList.transportRv.getAdapter();
        assertEquals(Arrays.asList("扣吨:2.0"), shown(scanList.transportRv, R.id.deduct_rock_tv));
        // Clicks the scan-list row that holds the cached bean; the intent it starts carries Save,
        // so the second screen takes the same save path.
        scans.getOnItemClickListener().onItemClick(scans, null, scans.getData().indexOf(cached.get(0)));
        Intent again = shadowOf(scanList).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("Save", false));
        MainActivity second = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        second.deductRock.setText("2.5");
        tap(second, R.id.save_btn);
        waitFor(second::isFinishing);
        cached = dao.queryBuilder().where(ItemsBeanDao.Properties.Id.eq("T002")).list();
        // There is still one row for T002, now at 2.5: the second failed save overwrote the cached
        // copy and did not add one.
        assertEquals(1, cached.size());
        assertEquals(2.5, cached.get(0).getDeductWeight(), 0);
        // Cycling the scan screen through pause, stop, restart and start makes its list show the
        // new weight.
        scanScreen.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("扣吨:2.5"), shown(scanList.transportRv, R.id.deduct_rock_tv));

        ItemsBean old = new ItemsBean();
        old.setId("T010");
        // Three days old and already uploaded; the count check after the list opens shows that
        // such a row is deleted.
        old.setCurTime(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        old.setIsUpload(true);
        dao.insert(old);
        // Kept after T002: one that the server refuses, then an unsent one from three days ago.
        ItemsBean refused = new ItemsBean();
        refused.setId("T999");
        // Has only an id and the current time; by the end it is still not uploaded.
        refused.setCurTime(System.currentTimeMillis());
        dao.insert(refused);
        ItemsBean unsent = new ItemsBean();
        unsent.setId("T011");
        unsent.setDeductType("扣矸石");
        unsent.setDeductWeight(1.0);
        unsent.setUnloadArea("YMC02");
        // Also three days old but not uploaded, and it is still sent, so age alone does not remove
        // a pending row.
        unsent.setCurTime(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        dao.insert(unsent);
        // The field must be reassigned: deductionOf reads the server object it is given, and the
        // stopped one holds none of the uploads.
        server = restart();
        Robolectric.buildActivity(BuyFuelTransportListActivity.class).setup();
        // Checked right after setup without waiting, so the old uploaded row is removed while the
        // list starts.
        assertEquals(0, dao.queryBuilder().where(ItemsBeanDao.Properties.Id.eq("T010")).count());
        // T002 goes first, carrying the 2.5 from its second save together with the type and area
        // picked for the first save.
        waitFor(() -> dao.queryBuilder().where(ItemsBeanDao.Properties.Id.eq("T002")).unique().getIsUpload());
        assertEquals(2.5, deductionOf(server, "T002").get("deductWeight").getAsDouble(), 0);
        assertEquals("扣水分", deductionOf(server, "T002").get("deductType").getAsString());
        assertEquals("YMC01", deductionOf(server, "T002").get("unloadArea").getAsString());
        // The next tick sends the row after the refused one.
        waitFor(() -> dao.queryBuilder().where(ItemsBeanDao.Properties.Id.eq("T011")).unique().getIsUpload());
        assertEquals("YMC02", deductionOf(server, "T011").get("unloadArea").getAsString());
        // After T011 has been sent, T999 is still pending.
        assertFalse(dao.queryBuilder().where(ItemsBeanDao.Properties.Id.eq("T999")).unique().getIsUpload());
    }

    /**
     * Starts a new PlantServer on port 4031 over PlantServer.DATA_FILE and signs in again; a
     * checked exception becomes an AssertionError, so callers need no throws clause.
     */
    private PlantServer restart() {
        try {
            PlantServer fresh = new PlantServer(4031, PlantServer.DATA_FILE);
            signIn("admin", "123456");
            return fresh;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Seeds twelve copies of the first server deduction dated yesterday, then checks the finished
     * list's default range, two rejected date picks, and pages of ten rows.
     */
    @Test
    public void finishedListFollowsItsRange() {
        signIn("admin", "123456");
        // Twelve deductions made yesterday, after today's one.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
        JsonArray deductions = server.data().getAsJsonArray("deductions");
        for (int i = 1; i <= 12; i++) {
            // deepCopy keeps each added deduction independent; only id (Y1 to Y12), transportId
            // (T001 to T012) and the time change.
            JsonObject made = deductions.get(0).getAsJsonObject().deepCopy();
            made.addProperty("id", "Y" + i);
            made.addProperty("transportId", String.format("T%03d", i));
            made.addProperty("deductTime", day + "T08:00:00.000");
            deductions.add(made);
        }
        KouDunTransportListActivity finished = Robolectric.buildActivity(KouDunTransportListActivity.class).setup().get();
        FinishedTransportListAdapter adapter = (FinishedTransportListAdapter) finished.transportRv.getAdapter();
        // With the default range only the one original row shows, so yesterday's twelve fall
        // before the default start.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals(Arrays.asList("宁B20003"), shown(finished.transportRv, R.id.car_number_tv));
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // Kept to show that a rejected pick leaves the start field as it was.
        String start = finished.stEt.getText().toString();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(finished, R.id.st_et, tomorrow);
        // A start after the end is refused with the toast about the end time.
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(start, finished.stEt.getText().toString());
        // Clearing toasts means the next assertion can only pass on a toast from the next pick.
        ShadowToast.reset();
        // An end of yesterday while the start is still today is refused with the same toast.
        pickDate(finished, R.id.et_et, yesterday);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());

        // Each accepted change of range starts again at page 1, and its later pages load.
        pickDate(finished, R.id.st_et, yesterday);
        // Thirteen rows (twelve plus the original) arrive as a first page of 10 and then 3 more.
        waitFor(() -> adapter.getData().size() == 10);
        shown(finished.transportRv, R.id.car_number_tv);
        waitFor(() -> adapter.getData().size() == 13);
        shown(finished.transportRv, R.id.car_number_tv);
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // Ending the range yesterday leaves only the twelve seeded rows: 10 on the first page,
        // then 2.
        pickDate(finished, R.id.et_et, yesterday);
        waitFor(() -> adapter.getData().size() == 10);
        List<String> times = shown(finished.transportRv, R.id.in_factory_time_tv);
        assertEquals(10, times.size());
        for (String time : times) {
            // The stored time "T08:00:00.000" is shown as "时间：", the date, a space and the time
            // without milliseconds.
            assertEquals("时间：" + day + " 08:00:00", time);
        }
        waitFor(() -> adapter.getData().size() == 12);
        assertEquals(12, shown(finished.transportRv, R.id.in_factory_time_tv).size());
    }
}
