/*
 * The caller's part for the UHF reader library UHF006: puts the (stand-in) reader into Comm's
 * holder, gives UHF006 and UHF001 their handlers, places two tags in front of the reader and runs
 * each operation, printing what it gives. Run: mvn test -Dtest=Uhf006Example
 */
import android.os.Handler;
import android.os.HandlerThread;

import com.daltavel.uhf.Common.Comm;
import com.daltavel.uhf.Common.InventoryBuffer;
import com.daltavel.uhf.Common.ReaderHolder;
import com.daltavel.uhf.UHF1.UHF001;
import com.daltavel.uhf.UHF5helper.ReaderHelper;
import com.daltavel.uhf.UHF6.UHF006;
import com.rscja.deviceapi.RFIDWithUHF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Uhf006Example {

    @Test
    public void run() throws Exception {
        // One background looper serves both handlers, so anything the library posts to them runs
        // off the test thread, in the order it was posted.
        HandlerThread thread = new HandlerThread("uhf");
        thread.start();
        // The static handlers are assigned before any UHF006 call, so the operations below have a
        // handler to post to.
        UHF006.UHF6handler = new Handler(thread.getLooper());
        UHF001.mhandler = new Handler(thread.getLooper());
        // The holder is filled before the UHF006 instance is created and used.
        Comm.baseTabFragment = new ReaderHolder(RFIDWithUHF.getInstance());
        // The first tag is kept in a variable so its lockCode can be printed after the lock call.
        RFIDWithUHF.StandInTag tag = new RFIDWithUHF.StandInTag("E2003412013A0200000A1B2C", "E2801105200074C1", "00000000");
        // Two tags with different EPCs are placed in front of the reader at once, so an inventory
        // can report both.
        RFIDWithUHF.place(tag, new RFIDWithUHF.StandInTag("E2003412013A0200000A1B2D", "E2801105200074C2", "00000000"));
        UHF006 uhf = new UHF006();

        // Argument 0 is called twice before the "single reads" print. Argument 1 starts the mode
        // that runs until UHF6Stop.
        uhf.readTag(0);
        uhf.readTag(0);
        print("single reads");
        uhf.readTag(1);
        // Continuous inventory gets 300 ms on the background thread before it is stopped. The read
        // counts printed next depend on this wait.
        Thread.sleep(300);
        uhf.UHF6Stop();
        print("after 300 ms of continuous inventory");

        // The write and the read take the same first five arguments, so the read returns the words
        // just written.
        System.out.println("write USER 0-1 ABCD1234: " + uhf.uhf6writeOp(0, 3, "2", "0", 0, "ABCD1234")
                + ", read back: " + uhf.uhf6readOp(0, 3, "2", "0", 0));
        System.out.println("lock USER (mode 1): " + uhf.uhf6lockOp(0, 4, 1) + ", code sent: " + tag.lockCode);
        System.out.println("set power 20: " + uhf.setOutputPower(20) + ", power: " + uhf.getOutputPower());
        System.out.println("set region 2: " + uhf.setFrequencyRegion(2) + ", region: " + uhf.getFrequencyRegion());
        Comm.playSound();
        // quit stops the shared looper. Messages still queued to either handler are not run.
        thread.quit();
    }

    /**
     * Prints what the shared static inventory buffer holds at the time of the call, as "EPC
     * xcount" for each tag, after the given label.
     */
    private static void print(String when) {
        StringBuilder tags = new StringBuilder(when + ":");
        for (InventoryBuffer.InventoryTagMap tag : ReaderHelper.m_curInventoryBuffer.lsTagList) {
            tags.append(' ').append(tag.strEPC).append(" x").append(tag.nReadCount);
        }
        System.out.println(tags);
    }
}
