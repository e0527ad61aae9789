/*
 * Handles a click with one of three actions chosen by an integer mode, acting on a target object
 * whose type depends on that mode. Mode 0 launches an app's main activity, mode 1 opens a fixed
 * settings activity of another package, and any other mode starts the system uninstall screen for
 * a step's package. The two-argument constructor fixes mode 1 with a dialog target.
 * CheckInstallRunnable uses the three-argument one with mode 2 and an install step. Both launch
 * actions finish the activity afterwards, while the uninstall action leaves it open.
 */
package app.installer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lansano.apkinstaller.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import model.AppInfo;
import model.InstallStep;
import utils.AppLauncher;

public final class ActionClickListener implements View.OnClickListener {
   // 0: open the app, 1: open the microG settings, otherwise: uninstall the step's package
   public final int mode;
   /**
    * Cast in onClick to AppInfo, Dialog or InstallStep according to mode; a target of another type
    * makes that cast throw ClassCastException.
    */
   public final Object target;
   public final MainActivity activity;

   public ActionClickListener(MainActivity activity, Object target, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      MainActivity mainActivity = this.activity;
      switch (this.mode) {
         case 0: {
            AppInfo app = (AppInfo) this.target;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            Intrinsics.checkNotNullParameter(app, "$app");
            PackageManager packageManager = mainActivity.getPackageManager();
            String packageName = app.packageName;
            // getLaunchIntentForPackage returns null when the package has no launcher activity or
            // is not installed; in that case the code only logs, and the activity is still
            // finished below.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
               // setFlags replaces any flags the launch intent already carried with just
               // FLAG_ACTIVITY_NEW_TASK.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               mainActivity.startActivity(intent);
            } else {
               Log.d("mylog:Utils", "openApp:intent is null:: " + packageName);
            }

            mainActivity.finish();
            return;
         }
         case 1: {
            Dialog dialog = (Dialog) this.target;
            Intrinsics.checkNotNullParameter(dialog, "$this_apply");
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            // The component is started from the dialog's context; the boolean result of
            // launchActivity is ignored, and the activity finishes either way.
            AppLauncher.launchActivity(dialog.getContext(), "com.mgoogle.android.gms", "org.cyrovio.gms.ui.SettingsActivity");
            mainActivity.finish();
            return;
         }
         default: {
            InstallStep step = (InstallStep) this.target;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            Intrinsics.checkNotNullParameter(step, "$step");
            // Builds a package: URI, e.g. package:com.example.app for a step whose packageName is
            // com.example.app; ACTION_DELETE with it opens the system uninstall confirmation, and
            // the activity stays open behind it.
            Uri uri = Uri.fromParts("package", step.packageName, null);
            mainActivity.startActivity(new Intent(Intent.ACTION_DELETE, uri));
         }
      }
   }

   public ActionClickListener(Dialog dialog, MainActivity activity) {
      this.mode = 1;
      this.target = dialog;
      this.activity = activity;
   }
}
