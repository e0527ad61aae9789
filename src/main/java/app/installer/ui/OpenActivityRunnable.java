/*
 * Marks a step as done in shared preferences and then opens an activity given as a Pair of package
 * name and class name, showing a toast when the launch fails.
 */
package app.installer.ui;

import android.content.SharedPreferences;
import android.util.Pair;
import android.widget.Toast;

import com.lansano.apkinstaller.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import model.InstallStep;
import utils.AppLauncher;

public final class OpenActivityRunnable implements Runnable {
   public final InstallStep step;
   public final MainActivity activity;
   public final Pair<String, String> target;

   public OpenActivityRunnable(InstallStep step, MainActivity activity, Pair<String, String> target) {
      this.step = step;
      this.activity = activity;
      this.target = target;
   }

   @Override
   public final void run() {
      InstallStep step = this.step;
      Intrinsics.checkNotNullParameter(step, "$step");
      MainActivity mainActivity = this.activity;
      Intrinsics.checkNotNullParameter(mainActivity, "this$0");
      Pair<String, String> pair = this.target;
      Intrinsics.checkNotNullParameter(pair, "target");
      SharedPreferences prefs = mainActivity.getSharedPref();
      // The preference key is the step's key as a string; commit writes synchronously before the
      // launch is attempted, so the flag is stored even when opening fails.
      String key = String.valueOf(step.key);
      prefs.edit().putBoolean(key, true).commit();
      if (!AppLauncher.launchActivity(mainActivity, pair.first, pair.second)) {
         Toast.makeText(mainActivity, "failed to open activity!", Toast.LENGTH_SHORT).show();
      }

   }
}
