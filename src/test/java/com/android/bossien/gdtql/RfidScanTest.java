/*
 * Exercises MainActivity's RFID scan and the ModuleController inventory against the service
 * installed by RfidServiceStandIn.install, which returns whatever cards place() was last given. A
 * scan tap connects to the module and reads a card. It then looks up the card's transport and
 * fills in the car number. Otherwise it toasts a missing record, a locally cached record, an empty
 * field, a missing module or a refused connection. closeModule releases the shared controller
 * after every test so the next test starts unconnected.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.bossien.gdtql.app.App;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.talrovik.rfidservice.sdk.ModuleController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.util.Arrays;

import rfidservice.RfidServiceStandIn;

public class RfidScanTest extends AppTestBase {

    @After
    public void closeModule() {
        // getInstance hands back a shared controller, so without this close a connection would
        // carry over between tests.
        ModuleController.getInstance(context(), null).close();
    }

    /** The card whose EPC and TID read back as the given card id (hex). */
    static RfidServiceStandIn.Card card(String cardId) {
        // Prefixing "01" makes the first byte 0x01, so toByteArray neither drops leading zero
        // bytes of the id nor adds a sign byte; that marker byte is then skipped. For
        // "E20000172211014418900001" (12 bytes) the array has 13 bytes, the EPC takes bytes 1 to 8
        // (E200001722110144) and the TID the last four (18900001).
        byte[] bytes = new BigInteger("01" + cardId, 16).toByteArray();
        return new RfidServiceStandIn.Card(Arrays.copyOfRange(bytes, 1, 9), Arrays.copyOfRange(bytes, 9, bytes.length));
    }

    private static MainActivity scanPage() {
        // Save set to true is the extra the transport list's scan-page button sends.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Save", true)).setup().get();
    }

    @Test
    public void scannedCardsFillTheirTransportsAndMistakesAreTold() {
        signIn("admin", "123456");
        RfidServiceStandIn service = RfidServiceStandIn.install(context());
        MainActivity main = scanPage();
        // Each place() call replaces the cards the next read returns.
        service.place(card("E20000172211014418900001"));
        tap(main, R.id.scan_btn);
        waitFor(() -> main.carNo.getText().toString().equals("车号：宁A10001"));
        assertEquals("E20000172211014418900001", main.cardNoEt.getText().toString());

        service.place(card("E20000172211014418900005"));
        tap(main, R.id.scan_btn);
        waitFor(() -> main.carNo.getText().toString().equals("车号：宁C30005"));

        // An id with no transport on the server ends in the no-information toast.
        service.place(card("E200001722110144189000FF"));
        tap(main, R.id.scan_btn);
        waitFor(() -> "未查到相关信息".equals(ShadowToast.getTextOfLatestToast()));

        // With T002 already in the local DAO, scanning card ...0002 stops at the cached-data
        // toast, so the car number still shows the previous card's vehicle.
        ItemsBean cached = new ItemsBean();
        cached.setId("T002");
        App.getInstance().getDaoSession().getItemsBeanDao().insert(cached);
        service.place(card("E20000172211014418900002"));
        tap(main, R.id.scan_btn);
        waitFor(() -> "本地已有缓存数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("车号：宁C30005", main.carNo.getText().toString());

        // With no cards placed the connection succeeds but the read keeps trying; the empty result
        // is only reported after at least nine seconds.
        service.place();
        tap(main, R.id.scan_btn);
        waitFor(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        long start = System.currentTimeMillis();
        waitFor(() -> "未扫描到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(System.currentTimeMillis() - start >= 9000);
    }

    @Test
    public void aMissingModuleIsTold() {
        RfidServiceStandIn service = RfidServiceStandIn.install(context());
        // broken makes the module look absent, so the scan reports that and never connects.
        service.broken = true;
        MainActivity main = scanPage();
        tap(main, R.id.scan_btn);
        waitFor(() -> "模块不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedConnectIsTriedAgainOnTheNextScan() {
        signIn("admin", "123456");
        RfidServiceStandIn service = RfidServiceStandIn.install(context());
        service.refusesConnect = true;
        service.place(card("E20000172211014418900001"));
        MainActivity main = scanPage();
        tap(main, R.id.scan_btn);
        waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed connect is not kept; the next tap connects again and completes the read.
        service.refusesConnect = false;
        tap(main, R.id.scan_btn);
        waitFor(() -> main.carNo.getText().toString().equals("车号：宁A10001"));
    }

    @Test
    public void aRepeatTagAddsToItsCount() {
        RfidServiceStandIn service = RfidServiceStandIn.install(context());
        // Three reads of two distinct cards: the repeated ...0001 stays one row of tagList with
        // count "2", and ...0002 gets its own row with count "1".
        service.place(card("E20000172211014418900001"), card("E20000172211014418900002"), card("E20000172211014418900001"));
        ModuleController controller = ModuleController.getInstance(context(), new ModuleController.DataListener());
        controller.moduleInventoryTag();
        waitFor(() -> controller.tagList.size() == 2 && "2".equals(controller.tagList.get(0).get("count")));
        assertEquals("1", controller.tagList.get(1).get("count"));
        controller.moduleStopInventoryTag();
    }
}
