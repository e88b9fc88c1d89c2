/*
 * Starts a local BackendServer on a free port and sets efs.server to its url, then walks through
 * at most four screens, beginning with the chosen activity and following the next one each screen
 * starts. For each screen, show() draws the decor view plus any showing dialog into a PNG, and
 * texts() prints the visible text of the view tree. The property is cleared and the server stopped
 * at the end.
 */
package com.dx168.efsmobile.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the backend stand-in, points the app at it (efs.server),
 * starts an activity by intent (default: the manifest's launcher; -Dactivity=class name for
 * another), follows the activities it starts, and for each screen writes target/start/N-Name.png
 * and prints the texts visible on it. Not a test of the default run (its name ends not in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("efs.server", server.url());
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // The launcher intent can be null when the package has no launcher activity; the loop
        // condition then skips every screen.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        new File("target/start").mkdirs();
        // The walk stops after four screens, when nothing else was started, or when the started
        // intent names no component.
        for (int n = 1; intent != null && intent.getComponent() != null && n <= 4; n++) {
            // asSubclass makes a class that is not an Activity fail at once instead of during
            // setup.
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // This gives 20 rounds of 250 ms of looper time (5 s in total) plus 100 ms of real
            // sleep each, so io-thread replies can arrive and post back before the screen is
            // captured.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(100);
            }
            show(n, a);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("backend stand-in answered " + server.requests.size() + " calls");
        server.stop();
        System.clearProperty("efs.server");
    }

    private static void show(int n, Activity a) throws Exception {
        File file = new File("target/start/" + n + "-" + a.getClass().getSimpleName() + ".png");
        System.out.println("== " + n + " " + a.getClass().getName() + " -> " + file);
        View root = a.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, which comes from the w360dp-h640dp
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        texts(root);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View dv = d.getWindow().getDecorView();
            // Dialogs that are dismissed or were never laid out (width 0) are skipped.
            if (d.isShowing() && dv.getWidth() > 0) {
                System.out.println("  [dialog]");
                canvas.drawColor(Color.argb(128, 0, 0, 0));
                canvas.save();
                // Centres the dialog on the screen: a 900 px dialog on a 1080 px screen is shifted
                // by (1080-900)/2 = 90 px.
                canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
                texts(dv);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View v) {
        // Stops at hidden views and at views wholly outside the visible area, skipping their
        // children as well.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Blank texts are not printed, and line breaks become spaces so each text stays on one
        // output line.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            System.out.println("  " + ((TextView) v).getText().toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
