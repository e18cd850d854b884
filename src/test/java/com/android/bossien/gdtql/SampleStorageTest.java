/*
 * Runs SampleStorageActivity against the test server's readCodes records, where a record's
 * dataFlag is the stage the screen shows and writes back. open signs in, sets the device name,
 * enables NFC and then builds the screen with its Flag extra. In these tests PDA-01 works on
 * record 0 and PDA-02 on record 1. Edits the test makes to a record are wrapped in
 * synchronized(server), so they happen under the server object's lock while the screen keeps
 * polling the same data.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;

import com.android.bossien.gdtql.tools.NFCWriteHelper;
import com.android.bossien.gdtql.tools.ShareTool;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import nfccard.StandInCard;

/**
 * MifareClassic is shadowed so StandInCard can answer the screen's NFC reads and writes.
 */
@Config(shadows = StandInCard.ShadowMifareClassic.class)
public class SampleStorageTest extends AppTestBase {

    private JsonObject record(int index) {
        // Reads the live record straight from the server's data, so each call sees the latest
        // dataFlag.
        return server.data().getAsJsonArray("readCodes").get(index).getAsJsonObject();
    }

    private ActivityController<SampleStorageActivity> open(String device, int flag) {
        signIn("admin", "123456");
        ShareTool.setDeviceName(context(), device);
        ManualSamplingTest.enableNfc();
        return Robolectric.buildActivity(SampleStorageActivity.class, new Intent().putExtra("Flag", flag)).setup();
    }

    @Test
    public void readsASampleCardAndReportsTheSteps() {
        ActivityController<SampleStorageActivity> controller = open("PDA-01", 0);
        SampleStorageActivity storage = controller.get();
        waitFor(() -> storage.progress_tv.getText().toString().equals("当前流程：开始读卡"));

        StandInCard card = new StandInCard(new byte[]{0x21, 0x43, 0x65, 0x07});
        boolean[] written = {false};
        // RG0002 is first written to the card through NFCWriteHelper with no read password, and
        // the test waits for the write callback to report success before tapping the card on the
        // screen.
        NFCWriteHelper.getInstance(card.tapIntent()).setReadPassword(null).writeData("RG0002", 0, 1, flag -> written[0] = flag);
        waitFor(() -> written[0]);
        controller.newIntent(card.tapIntent());
        // A successful read sets dataFlag 2 and stores the code it read as sampleCode.
        waitFor(() -> record(0).get("dataFlag").getAsInt() == 2);
        assertEquals("RG0002", record(0).get("sampleCode").getAsString());
        assertEquals("读卡编号：RG0002", storage.num_tv.getText().toString());
        waitFor(() -> storage.progress_tv.getText().toString().equals("当前流程：读卡成功"));

        // At any stage but 1 a tapped card is ignored; at 1 a card that can't be read reports 3.
        StandInCard locked = new StandInCard(new byte[]{0x21, 0x43, 0x65, 0x08});
        // A different key A for sector 0 is what makes reading this card fail later.
        locked.keysA[0] = new byte[]{9, 9, 9, 9, 9, 9};
        controller.newIntent(locked.tapIntent());
        waitFor(() -> true);
        // The stage is still 2, so the tap was ignored.
        assertEquals(2, record(0).get("dataFlag").getAsInt());
        synchronized (server) {
            // Moving the record back to stage 1 arms the screen for a new read once its poll sees
            // the change.
            record(0).addProperty("dataFlag", 1);
        }
        waitFor(() -> storage.progress_tv.getText().toString().equals("当前流程：开始读卡"));
        controller.newIntent(locked.tapIntent());
        waitFor(() -> record(0).get("dataFlag").getAsInt() == 3);

        tap(storage, R.id.finish_btn);
        // The finish button moves the record to stage 10, shown as operation complete.
        waitFor(() -> record(0).get("dataFlag").getAsInt() == 10);
        waitFor(() -> storage.progress_tv.getText().toString().equals("当前流程：操作完成"));
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheCabinetStagesAndNewestRemarkFirst() {
        ActivityController<SampleStorageActivity> controller = open("PDA-02", 1);
        SampleStorageActivity take = controller.get();
        // With Flag 1 the finish button is labelled for taking the sample.
        assertEquals("取样完成", take.finish_btn.getText().toString());
        waitFor(() -> take.progress_tv.getText().toString().equals("当前流程：样柜处理"));
        // The PDA-02 record starts at stage 4 with a single remark.
        assertEquals("样瓶已入柜", take.info_tv.getText().toString());
        synchronized (server) {
            record(1).addProperty("remark", "样瓶已取出");
        }
        // Remarks are listed newest first, one per line.
        waitFor(() -> take.info_tv.getText().toString().equals("样瓶已取出\n样瓶已入柜"));
        // Indexed by dataFlag, so labels[4] is the cabinet stage seen above.
        String[] labels = {"停止使用", "开始读卡", "读卡成功", "读卡失败", "样柜处理", "开始写卡", "写卡成功", "写卡失败"};
        // The stages are set out of order to show that the label follows the value rather than a
        // sequence.
        for (int flag : new int[]{0, 5, 6, 7, 3}) {
            synchronized (server) {
                record(1).addProperty("dataFlag", flag);
            }
            waitFor(() -> take.progress_tv.getText().toString().equals("当前流程：" + labels[flag]));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void thePollStopsWhenTheScreenCloses() {
        signIn("admin", "123456");
        ShareTool.setDeviceName(context(), "PDA-02");
        ManualSamplingTest.enableNfc();
        // With NFC switched off the screen finishes during create.
        shadowOf(NfcAdapter.getDefaultAdapter(context())).setEnabled(false);
        SampleStorageActivity closed = Robolectric.buildActivity(SampleStorageActivity.class).create().get();
        assertTrue(closed.isFinishing());
        String shown = closed.progress_tv.getText().toString();
        long end = System.currentTimeMillis() + 1000;
        // Waits a full second; an unchanged progress text shows that no poll goes on updating the
        // closed screen.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(shown, closed.progress_tv.getText().toString());
    }
}
