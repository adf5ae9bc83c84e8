package ir.nortetec.elvatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.StubServers;

/**
 * Not part of the test suite (the name matches none of surefire's default includes).
 * Launches the manifest's MAIN/LAUNCHER activity, prints the visible texts, writes target/screen.png:
 *   mvn -B test -Pstart                 (optionally -Dstart.qualifiers=w411dp-h891dp-xxhdpi)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w360dp-h640dp-xhdpi"));
    Application app = RuntimeEnvironment.getApplication();
    // The device stand-ins the tests install too: the keystore's cipher (stubs.device), a signed package, an ANDROID_ID.
    org.elvatro.mss.msau.sdk.android.SdkUser.device();
    // The program talks to the stand-in servers of stubs/server, on the port its settings name.
    StubServers stub = StubServers.start(java.net.URI.create(app.getString(R.string.api_base_url)).getPort());
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in " + app.getPackageName() + "'s manifest");
    Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup()) {
      // Lets the start's background work (SDK set-up, server calls) finish and post back.
      for (int i = 0; i < 50; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
      }
      Activity activity = controller.get();
      System.out.println("== launched " + cls.getName() + "  title: " + activity.getTitle());
      View root = activity.getWindow().getDecorView();
      printTexts(root, "");
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null) System.out.println("== started next: " + next.getComponent());
      writePng(root, new File(System.getProperty("start.png", "target/screen.png")));
    } finally {
      stub.stop();
    }
  }

  static void printTexts(View v, String indent) {
    if (!v.isShown()) return;
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t != null && t.length() > 0) System.out.println(indent + v.getClass().getSimpleName() + ": " + t);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent + " ");
    }
  }

  static File writePng(View root, File out) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    out.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("wrote " + out.getAbsolutePath() + " " + root.getWidth() + "x" + root.getHeight());
    return out;
  }
}
