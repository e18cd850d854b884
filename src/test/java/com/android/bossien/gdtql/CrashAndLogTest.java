/*
 * Robolectric tests for the crash screen, the HTTP log written during sign-in, and the log
 * browser. Each test runs against the server AppTestBase starts and checks files under external
 * storage. The crash test builds the intent the crash library would send, the log test signs in
 * and reads the day folder, and the browser test seeds two day folders, walks into one and comes
 * back out.
 */
package com.android.bossien.gdtql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.bossien.gdtql.adapter.ErrorFileAdapter;
import com.android.bossien.gdtql.tools.Constants;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public class CrashAndLogTest extends AppTestBase {

    /**
     * Returns the text of the first file in the single day folder under dir; fails unless there is
     * exactly one day folder and it holds at least one file.
     */
    private static String only(File dir) throws Exception {
        File[] days = dir.listFiles();
        assertEquals(1, days.length);
        File[] files = days[0].listFiles();
        assertTrue(files.length > 0);
        return new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
    }

    @Test
    public void theCrashScreenWritesTheReportAndOpensTheBrowsers() throws Exception {
        // The crash library must be set to open ErrorTipActivity, or a real crash would never
        // reach the screen tested below.
        assertEquals(ErrorTipActivity.class, CustomActivityOnCrash.getConfig().getErrorActivityClass());
        StringWriter trace = new StringWriter();
        new IllegalStateException("称重数据异常").printStackTrace(new PrintWriter(trace));
        // Both extras use the crash library's own keys, so ErrorTipActivity reads the trace and
        // config as it would after a real crash.
        Intent crash = new Intent(context(), ErrorTipActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", trace.toString())
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", CustomActivityOnCrash.getConfig());
        ErrorTipActivity tip = Robolectric.buildActivity(ErrorTipActivity.class, crash).setup().get();
        // The main looper is moved 600 ms ahead before the crash folder is read, so delayed
        // main-thread work has run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(only(new File(Environment.getExternalStorageDirectory(), Constants.BOSSIEN_CRASH_DIR)).contains("称重数据异常"));

        tip.findViewById(R.id.check_error_log_btn).performClick();
        assertEquals(ErrorFileListActivity.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
        tip.findViewById(R.id.check_http_log_btn).performClick();
        // The HTTP log button opens the same browser with type 1.
        assertEquals(1, shadowOf(tip).getNextStartedActivity().getIntExtra("type", 0));
        // A second screen is built for the back arrow, so finishing it leaves tip open for the
        // restart check, whose isFinishing assertion would otherwise prove nothing.
        ErrorTipActivity closed = Robolectric.buildActivity(ErrorTipActivity.class, crash).setup().get();
        closed.findViewById(R.id.cp_back_iv).performClick();
        assertTrue(closed.isFinishing());
        tip.findViewById(R.id.restart_btn).performClick();
        Intent restart = shadowOf(tip).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent must clear the task, so no screen from before the crash stays under
        // the splash screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(tip.isFinishing());
    }

    @Test
    public void eachHttpExchangeIsLogged() throws Exception {
        // Sign-in makes two exchanges, login and then startup info, and both land in one day
        // folder.
        signIn("admin", "123456");
        File dir = new File(Environment.getExternalStorageDirectory(), Constants.BOSSIEN_LOG_DIR);
        File[] days = dir.listFiles();
        assertEquals(1, days.length);
        StringBuilder all = new StringBuilder();
        for (File file : days[0].listFiles()) {
            all.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        // A logged request is the method, the full URL, a newline and the JSON body; the port is
        // the one AppTestBase starts the server on.
        assertTrue(all.toString().contains("POST http://127.0.0.1:4031/api/TokenAuth/Authenticate\n{\"userNameOrEmailAddress\":\"admin\""));
        // The startup reply is logged as its status line, then its envelope, whose result holds
        // the permissions.
        assertTrue(all.toString().contains("200 OK\n{\"result\":{\"permissions\""));
    }

    @Test
    public void theBrowserListsFoldersThenFilesNewestFirstAndShares() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), Constants.BOSSIEN_LOG_DIR);
        File older = new File(root, "2026年12月16日");
        File newer = new File(root, "2026年12月17日");
        for (File day : new File[]{older, newer}) {
            day.mkdirs();
            Files.write(new File(day, "a.txt").toPath(), "a".getBytes());
            Files.write(new File(day, "b.txt").toPath(), "b".getBytes());
        }
        // a.txt gets an old timestamp, so newest-first ordering puts b.txt above it, the reverse
        // of name order. The older folder is backdated the same way.
        new File(newer, "a.txt").setLastModified(1000000000000L);
        older.setLastModified(1000000000000L);
        ErrorFileListActivity browser = Robolectric.buildActivity(ErrorFileListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertEquals("HTTP日志", ((TextView) browser.findViewById(R.id.nav_title_tv)).getText().toString());
        ErrorFileAdapter adapter = (ErrorFileAdapter) ((RecyclerView) browser.findViewById(R.id.file_list_rv)).getAdapter();
        // Folders are listed first, newest first.
        assertEquals("2026年12月17日", adapter.getData().get(0).getName());
        assertEquals("2026年12月16日", adapter.getData().get(1).getName());

        // Tapping a folder row replaces the list with that folder's files instead of starting a
        // screen.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        assertEquals("b.txt", adapter.getData().get(0).getName());
        assertEquals("a.txt", adapter.getData().get(1).getName());
        // Tapping a file row shares it: an ACTION_SEND intent whose stream Uri ends in the file's
        // name.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent share = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("a.txt", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // Back inside a folder returns to the folder list rather than closing the browser; only
        // the back arrow then finishes the screen.
        browser.onBackPressed();
        assertEquals(2, adapter.getData().size());
        assertEquals("2026年12月17日", adapter.getData().get(0).getName());
        browser.findViewById(R.id.cp_back_iv).performClick();
        assertTrue(browser.isFinishing());
    }
}
