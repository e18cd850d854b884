/*
 * Tests UHF006's reading, writing, locking and settings against the tags placed on RFIDWithUHF.
 * caller points the UHF006 and UHF001 handlers at one background HandlerThread and counts UHF001
 * messages with what 3 as list refreshes. It also installs a ReaderHolder around the RFIDWithUHF
 * instance as Comm.baseTabFragment and starts an empty InventoryBuffer, the static state reads go
 * through. stop halts any continuous read, quits the thread and clears the placed tags so nothing
 * leaks into the next test.
 */
package com.daltavel.uhf.UHF6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;

import com.daltavel.uhf.Common.Comm;
import com.daltavel.uhf.Common.InventoryBuffer;
import com.daltavel.uhf.Common.ReaderHolder;
import com.daltavel.uhf.UHF1.UHF001;
import com.daltavel.uhf.UHF5helper.ReaderHelper;
import com.rscja.deviceapi.RFIDWithUHF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UHF006Test {

    private final UHF006 uhf = new UHF006();
    private final AtomicInteger refreshes = new AtomicInteger();
    private final HandlerThread thread = new HandlerThread("uhf");
    /**
     * Kept so a test can inspect the lockCode a lock leaves on this tag.
     */
    private RFIDWithUHF.StandInTag first;

    @Before
    public void caller() {
        thread.start();
        UHF006.UHF6handler = new Handler(thread.getLooper());
        UHF001.mhandler = new Handler(thread.getLooper(), msg -> {
            if (msg.what == 3) {
                refreshes.incrementAndGet();
            }
            return true;
        });
        Comm.baseTabFragment = new ReaderHolder(RFIDWithUHF.getInstance());
        Comm.strPwd = "";
        ReaderHelper.m_curInventoryBuffer = new InventoryBuffer();
        // The first tag carries 12345678, the password the write and lock tests succeed with; the
        // second carries 00000000.
        first = new RFIDWithUHF.StandInTag("E2003412013A0200000A1B2C", "E2801105200074C1", "12345678");
        RFIDWithUHF.place(first, new RFIDWithUHF.StandInTag("E2003412013A0200000A1B2D", "E2801105200074C2", "00000000"));
    }

    @After
    public void stop() {
        uhf.UHF6Stop();
        thread.quit();
        RFIDWithUHF.place();
    }

    private static int count(String epc) {
        // The buffer maps each EPC to its index in lsTagList; an EPC never read counts as 0.
        Integer index = ReaderHelper.m_curInventoryBuffer.dtIndexMap.get(epc);
        return index == null ? 0 : ReaderHelper.m_curInventoryBuffer.lsTagList.get(index).nReadCount;
    }

    @Test
    public void singleAndContinuousReadsCountRepeats() throws Exception {
        // Single reads return only the first tag, and the repeat raises its count to 2 instead of
        // adding a row.
        uhf.readTag(0);
        uhf.readTag(0);
        assertEquals(1, ReaderHelper.m_curInventoryBuffer.lsTagList.size());
        assertEquals(2, count("E2003412013A0200000A1B2C"));

        // Mode 1 reads continuously on the handler thread; the loop waits up to five seconds for
        // the second tag to reach three reads.
        uhf.readTag(1);
        long end = System.currentTimeMillis() + 5000;
        while (count("E2003412013A0200000A1B2D") < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        uhf.UHF6Stop();
        assertEquals(2, ReaderHelper.m_curInventoryBuffer.lsTagList.size());
        assertTrue(count("E2003412013A0200000A1B2D") >= 3);
        // The first tag's count grows on from the 2 single reads, so it reaches at least 4.
        assertTrue(count("E2003412013A0200000A1B2C") >= 4);
        assertTrue(refreshes.get() > 0);
        // One tone for the whole run, not one per read.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void writesReadBackOnEachBankWithTheAccessPassword() {
        // With Comm.strPwd empty the write fails and strPwd is set to 00000000.
        assertFalse(uhf.uhf6writeOp(0, 3, "2", "0", 0, "ABCD1234"));
        assertEquals("00000000", Comm.strPwd);
        Comm.strPwd = "12345678";
        for (int bank = 0; bank < 4; bank++) {
            // Bank 0 is written at address 0, the other banks at address 2.
            String address = bank == 0 ? "0" : "2";
            assertTrue(uhf.uhf6writeOp(0, bank, "2", address, 0, "ABCD123" + bank));
            assertEquals("ABCD123" + bank, uhf.uhf6readOp(0, bank, "2", address, 0));
        }
        // An empty or non-numeric address or length gives an empty or blank string instead of
        // data.
        assertEquals("", uhf.uhf6readOp(0, 3, "2", "", 0));
        assertEquals(" ", uhf.uhf6readOp(0, 3, "2", "x", 0));
        assertEquals("", uhf.uhf6readOp(0, 3, "", "0", 0));
        assertEquals("", uhf.uhf6readOp(0, 3, "a", "0", 0));
    }

    @Test
    public void lockSendsTheTableCodeAndRefusesABadPassword() {
        Comm.strPwd = "1234";
        // Refused in turn: a password shorter than eight characters, one with a non-hex character,
        // and 00000000.
        assertFalse(uhf.uhf6lockOp(0, 3, 1));
        Comm.strPwd = "1234567G";
        assertFalse(uhf.uhf6lockOp(0, 3, 1));
        Comm.strPwd = "00000000";
        assertFalse(uhf.uhf6lockOp(0, 3, 1));
        Comm.strPwd = "12345678";
        assertTrue(uhf.uhf6lockOp(0, 3, 1));
        // The exact code the lock writes to the tag for each bank and lock type is pinned here.
        assertEquals("002008", first.lockCode);
        assertTrue(uhf.uhf6lockOp(0, 1, 2));
        assertEquals("010040", first.lockCode);
    }

    @Test
    public void powerAndRegionRoundTrip() {
        // 17 is accepted and read back as a string; 40 is refused.
        assertTrue(uhf.setOutputPower(17));
        assertEquals("17", uhf.getOutputPower());
        assertFalse(uhf.setOutputPower(40));
        assertTrue(uhf.setFrequencyRegion(2));
        assertEquals(2, uhf.getFrequencyRegion());
        Comm.playSound();
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }
}
