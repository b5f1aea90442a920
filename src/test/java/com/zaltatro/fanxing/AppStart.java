package com.zaltatro.fanxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The start command (README): runs the launcher activity of the manifest inside Robolectric with the
 * stand-in server up, follows each screen it opens, and writes a screenshot and the visible text of each
 * to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Frames come as the clock moves, as on a phone, so a looping animation doesn't stall the host.
        ShadowChoreographer.setPaused(true);
        StubServer server = StubServer.start();
        System.setProperty("fx.server", server.baseUrl());
        System.setProperty("fx.push", server.pushAddress());
        File out = new File("target/start");
        out.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(intent);
        // Screens opened for a result, with their request codes: leaving a screen as Back does hands
        // the result to the screen below it.
        Deque<Object[]> callers = new ArrayDeque<>();
        File shot = new File(out, "1-" + activity.getClass().getSimpleName());
        for (int screen = 2, step = 0; step < 8; step++) {
            // Three seconds of the app's clock, in step with real time, so replies of the server come in
            // between its timers as they would on a phone.
            for (int tick = 0; tick < 30; tick++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // The screen as it stands once its first replies have come in.
            write(activity, shot);
            ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                if (next.requestCode >= 0) {
                    callers.push(new Object[] {activity, next.requestCode, shot});
                }
                activity = launch(next.intent);
                shot = new File(out, screen++ + "-" + activity.getClass().getSimpleName());
            } else if (!callers.isEmpty()) {
                activity.finish();
                Object[] caller = callers.pop();
                activity = (Activity) caller[0];
                shot = (File) caller[2];
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, (Integer) caller[1], Activity.RESULT_CANCELED, null);
            } else {
                break;
            }
        }
        server.stop();
    }

    private static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static void write(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(base + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder text = new StringBuilder();
        collect(root, text);
        try (FileWriter txt = new FileWriter(base + ".txt")) {
            txt.write(text.toString());
        }
        System.out.println("screen " + base.getName() + ":\n" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
