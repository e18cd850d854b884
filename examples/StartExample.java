/*
 * The start, with Robolectric as the host: launches SplashActivity as the launcher would, lets its
 * 2 s pass, and reports each screen that opens (the activity, its visible texts and a PNG
 * screenshot under target/screens/). Run: mvn test -Dtest=StartExample
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bossien.gdtql.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs this with native graphics mode, so drawing the decor view in report goes
 * through real rendering into the Bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * Number of screens reported so far. report pre-increments it, so the first PNG is numbered 1
     * and the files sort in the order the screens opened.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // This is the same action and category a home-screen launcher sends, so SplashActivity
        // gets an intent that looks like a start from the app icon.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start, resume and visible, so the first
        // report sees a window that is attached and shown.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        report(activity);
        // Moves the main looper's clock forward two seconds and runs the work that comes due, such
        // as anything the splash posted with a delay. Any activity it starts only shows up after
        // this.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next;
        // getNextStartedActivity takes each recorded start off the current activity's shadow
        // queue. The loop moves to the newest activity each time, so only starts made by that
        // activity are followed. The loop stops when it starts nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Rebuilds the class from the intent's explicit component, so the intent must name
            // one. asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            // Runs the main-thread work already due without advancing the clock, so anything
            // posted during setup is done before the snapshot. Work posted with a delay stays
            // pending.
            ShadowLooper.idleMainLooper();
            report(activity);
        }
    }

    /**
     * Measures and lays out the window at a fixed 720 by 1280 pixels, draws it into a bitmap of
     * the same size, saves that as a PNG and prints the texts found.
     */
    private void report(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the bitmap's size whatever display is emulated, so
        // every screenshot is 720 by 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // measure only sizes the views; layout positions the tree at the origin so draw covers the
        // whole bitmap.
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third screen, from an activity class named Main, is saved as
        // target/screens/3-Main.png, a path relative to the working directory.
        File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Screen " + screens + ": " + activity.getClass().getSimpleName() + " " + texts + " -> " + file);
    }

    /**
     * Walks the tree depth-first in pre-order, adding each visible TextView's text, which includes
     * subclasses such as Button and EditText. A view that is not VISIBLE is skipped together with
     * its whole subtree. When the text is empty, the hint is added in brackets: an empty field
     * hinted "name" gives "[name]", and one with no hint gives "[null]".
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            texts.add(text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
