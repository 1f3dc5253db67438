/*
 * Runs the packaged app's launcher under Robolectric with native graphics, so drawing the decor
 * view into a bitmap yields real pixels. start() launches, keeps running the looper through
 * TestSupport.waitUntil until a message_text row is visible, then prints and saves a PNG. Other
 * tests reuse launch(), to start the app as the launcher intent would, and shown(), to read only
 * the rows on screen.
 */
package com.sellara.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): runs the launcher activity of the packaged manifest under
 * Robolectric until its list shows, prints the title and first rows, and writes
 * target/start-screen.png. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        // Rows arrive only after the data loads, so nothing is read until at least one row is
        // shown.
        TestSupport.waitUntil(() -> !shown(root, R.id.message_text).isEmpty());

        System.out.println("Title: " + activity.getActionBar().getTitle());
        List<TextView> rows = shown(root, R.id.message_text);
        // Prints at most five rows, or fewer if the list is shorter.
        for (TextView row : rows.subList(0, Math.min(5, rows.size()))) {
            // Newlines become spaces so each row prints on one line.
            System.out.println("  - " + row.getText().toString().replace('\n', ' '));
        }

        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view. The target folder must already exist, or
        // FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start-screen.png");
    }

    /** Starts the activity that the packaged manifest names as launcher, as Android would. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launch intent, so the test follows whichever activity
        // the manifest marks as launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the window visible, so the returned
        // activity is on screen.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Every shown TextView with that id under root, top to bottom. */
    public static List<TextView> shown(View root, int id) {
        List<TextView> views = new ArrayList<>();
        collect(root, id, views);
        return views;
    }

    private static void collect(View view, int id, List<TextView> views) {
        // isShown also requires every ancestor to be visible, so rows inside hidden views are
        // skipped.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            views.add((TextView) view);
        }
        // Depth-first, parent before children, so rows come out in layout order.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, views);
            }
        }
    }
}
