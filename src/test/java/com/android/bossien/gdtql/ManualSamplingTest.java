/*
 * Tests ManualSamplingActivity: its paged list and retry after a failed page, the car filter,
 * reading a UHF tag into the filter by button and by keys, and writing a row's sample code to a
 * tapped card. The Config annotation installs StandInCard.ShadowMifareClassic for the card reads
 * and writes. open enables NFC before building the activity and keeps the controller, activity and
 * adapter in fields; sendCard simulates a row's fk_btn click and waits until the dialog closes,
 * after which the next card tap writes that row's code.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.nfc.NfcAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.bossien.gdtql.adapter.ManualSamplingAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rscja.deviceapi.RFIDWithUHF;
import com.rscja.deviceapi.RFIDWithUHFUART;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import nfccard.StandInCard;
import plantserver.PlantServer;

@Config(shadows = StandInCard.ShadowMifareClassic.class)
public class ManualSamplingTest extends AppTestBase {

    /**
     * Sets the NFC system feature, marks the hardware present and enables the default adapter, all
     * before the activity is built.
     */
    static void enableNfc() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context())).setEnabled(true);
    }

    /**
     * Rebuilt by each call to open; the UHF test destroys the first screen and opens a second one.
     */
    private ActivityController<ManualSamplingActivity> controller;
    private ManualSamplingActivity sampling;
    private ManualSamplingAdapter adapter;

    private void open() {
        enableNfc();
        controller = Robolectric.buildActivity(ManualSamplingActivity.class).setup();
        sampling = controller.get();
        adapter = (ManualSamplingAdapter) sampling.transport_rv.getAdapter();
    }

    private View row(int position) {
        // Laying out a 1080 by 20000 area creates view holders for rows further down, so the
        // lookup for a row such as position 2 does not return null.
        sampling.transport_rv.measure(0, 0);
        sampling.transport_rv.layout(0, 0, 1080, 20000);
        return sampling.transport_rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject serverRow(String id) {
        for (JsonElement e : server.data().getAsJsonArray("samplings")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // Fails with the id as message when the server has no such sampling.
        throw new AssertionError(id);
    }

    @Test
    public void listsPagesAndFiltersRowsByCar() throws Exception {
        signIn("jianzhi", "654321");
        open();
        waitFor(() -> adapter.getData().size() == 10);
        // Row 0 is shown as sampled and row 2 as not sampled, and row 0 hides its send-card
        // button.
        assertEquals("已机械采样", ((TextView) row(0).findViewById(R.id.status_tv)).getText().toString());
        assertEquals("未机械采样", ((TextView) row(2).findViewById(R.id.status_tv)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.fk_btn).getVisibility());
        // A failed next page is shown as failed, and the retry asks for that page again.
        server.stop();
        // Forces the next page while the server is down, which must end in the Fail state.
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        // A new server on the same port, plus a fresh sign-in, lets the retry fetch the page that
        // failed: 10 rows become 11.
        server = new PlantServer(4031, PlantServer.DATA_FILE);
        signIn("jianzhi", "654321");
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> adapter.getData().size() == 11);
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);

        sampling.car_num_et.setText("宁A");
        tap(sampling, R.id.check_btn);
        // The "宁A" filter leaves three rows, and the last of them is 宁A10011.
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals("宁A10011", adapter.getData().get(2).getCarNumber());
    }

    @Test
    public void readsAUhfTagIntoTheCarFilter() throws Exception {
        signIn("admin", "123456");
        // With no tags placed, the first scan gives the failure toast.
        RFIDWithUHF.place();
        open();
        waitFor(() -> adapter.getData().size() == 10);
        tap(sampling, R.id.scan_btn);
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());
        // A placed tag's first value goes into car_num_et, and the private mSoundPool field is
        // read by reflection to check that the beep was played.
        RFIDWithUHF.place(new RFIDWithUHF.StandInTag("E2003412013A0200000A1B2C", "E2801105200074C1", "00000000"));
        tap(sampling, R.id.scan_btn);
        assertEquals("E2003412013A0200000A1B2C", sampling.car_num_et.getText().toString());
        Field sounds = ManualSamplingActivity.class.getDeclaredField("mSoundPool");
        sounds.setAccessible(true);
        assertTrue(shadowOf((SoundPool) sounds.get(sampling)).wasResourcePlayed(R.raw.barcodebeep));

        RFIDWithUHF.place(new RFIDWithUHF.StandInTag("E2003412013A0200000A1B2D", "E2801105200074C2", "00000000"));
        // Key 280 sent with repeat count 1 is consumed but leaves the filter on the previous tag;
        // the key 139 press reads the newly placed tag.
        KeyEvent held = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 280, 1);
        assertTrue(sampling.onKeyDown(280, held));
        assertEquals("E2003412013A0200000A1B2C", sampling.car_num_et.getText().toString());
        assertTrue(sampling.onKeyDown(139, new KeyEvent(KeyEvent.ACTION_DOWN, 139)));
        assertEquals("E2003412013A0200000A1B2D", sampling.car_num_et.getText().toString());
        // Destroying the screen and emptying the placed tags lets the next open start without
        // them.
        controller.destroy();
        RFIDWithUHF.place();

        // Without a reader a scan recognises nothing.
        RFIDWithUHFUART.absent = true;
        open();
        RFIDWithUHFUART.absent = false;
        tap(sampling, R.id.scan_btn);
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());
    }

    private void sendCard(int position) {
        // The listener gets a new View that carries only the fk_btn id, as a tap on that row's
        // button would pass.
        View button = new View(sampling);
        button.setId(R.id.fk_btn);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, button, position);
        // Waits until the latest dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void writesTheSampleCodeOnATappedCard() {
        signIn("admin", "123456");
        open();
        waitFor(() -> adapter.getData().size() == 10);
        // Two cards with different four-byte ids.
        StandInCard first = new StandInCard(new byte[]{0x11, 0x22, 0x33, 0x44});
        StandInCard second = new StandInCard(new byte[]{0x55, 0x66, 0x77, (byte) 0x88});
        controller.newIntent(first.tapIntent());
        ShadowLooper.idleMainLooper();
        // A tap before any row is chosen leaves block 1 all zero.
        assertTrue(Arrays.equals(new byte[16], first.blocks[1]));

        // Choosing row 1 and then tapping writes RG0002 to block 1 and records admin as the
        // sampler of S002.
        sendCard(1);
        controller.newIntent(first.tapIntent());
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The block is read as UTF-8 and trimmed, which drops the fill after the code in the
        // 16-byte block.
        assertEquals("RG0002", new String(first.blocks[1], StandardCharsets.UTF_8).trim());
        assertEquals("admin", serverRow("S002").get("samplingUser_RG").getAsString());

        sendCard(0);
        controller.newIntent(second.tapIntent());
        waitFor(() -> "admin".equals(serverRow("S001").get("samplingUser_RG").getAsString()));
        assertEquals("RG0001", new String(second.blocks[1], StandardCharsets.UTF_8).trim());

        // Replacing the card's first key A makes the next tap's write fail with the "写入失败" toast.
        second.keysA[0] = new byte[]{1, 2, 3, 4, 5, 6};
        controller.newIntent(second.tapIntent());
        waitFor(() -> "写入失败".equals(ShadowToast.getTextOfLatestToast()));

        // Filtering down to a row with no manual sample code makes the send-card click refuse with
        // a toast.
        sampling.car_num_et.setText("宁A10011");
        tap(sampling, R.id.check_btn);
        waitFor(() -> adapter.getData().size() == 1);
        sendCard(0);
        waitFor(() -> "该车辆还没有人工采样编码，不能发卡".equals(ShadowToast.getTextOfLatestToast()));
    }
}
