/*
 * Runs the app under Robolectric as a host would. It grants every permission the manifest
 * requests, starts MainActivity, and advances the main looper two seconds at a time up to 14
 * seconds. After each step it prints the sequence text and the number of install sessions, then
 * prints any dialog still showing. Native graphics mode lets the final decor view draw into a real
 * bitmap, which is saved as a PNG.
 */
package com.lansano.apkinstaller.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric plays the host. Grants what the manifest asks for, starts MainActivity,
 * runs its main looper and prints what the screen shows; target/main-screen.png is the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
   @Test
   public void start() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      shadowOf(app).grantPermissions(app.getPackageManager()
            .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // Seven two-second steps, printed at 2, 4, … 14 seconds, cover the first wait and the later
      // polls.
      for (int second = 2; second <= 14; second += 2) {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
         System.out.println("after " + second + " s: " + texts(activity.binding.sequence) + ", install sessions: "
               + app.getPackageManager().getPackageInstaller().getAllSessions().size());
      }
      Dialog dialog = ShadowDialog.getLatestDialog();
      // The latest dialog is printed only while it is still showing. A dismissed one is skipped.
      if (dialog != null && dialog.isShowing()) {
         System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
      }
      View screen = activity.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(bitmap));
      // The target directory must exist, or FileOutputStream throws and the test fails.
      try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
   }

   /**
    * Collects every TextView's text depth-first, in child order, each followed by one space. The
    * expected strings in MainActivityTest, such as "1 microG Services In progress ", depend on
    * that trailing space. A view that is neither a TextView nor a ViewGroup adds nothing.
    */
   static String texts(View view) {
      if (view instanceof TextView) {
         return ((TextView) view).getText() + " ";
      }
      StringBuilder texts = new StringBuilder();
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
         texts.append(texts(((ViewGroup) view).getChildAt(i)));
      }
      return texts.toString();
   }
}
