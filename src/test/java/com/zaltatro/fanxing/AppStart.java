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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
    StubServer server = StubServer.start();
    System.setProperty("fx.server", server.baseUrl());
    File out = new File("target/start");
    out.mkdirs();
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
        .asSubclass(Activity.class), intent).setup().get();
    for (int screen = 1; activity != null && screen <= 5; screen++) {
      ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
      write(activity, new File(out, screen + "-" + activity.getClass().getSimpleName()));
      Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
      activity = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
          .asSubclass(Activity.class), next).setup().get();
    }
    server.stop();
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
