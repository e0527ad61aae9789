/*
 * Decides, for one install step, whether its package must be removed before installing or whether
 * the install can proceed. When the step asks for uninstall first and the package is present, it
 * builds a non-cancellable dialog whose continue button starts the uninstall. It stores that
 * dialog as the activity's failure dialog and posts the showing to the root view. Otherwise it
 * records the step as the activity's pending app, checks the step's permissions, shows the failure
 * dialog if they are not all granted, and refreshes the app list. It reads and writes the
 * activity's failureDialog and pendingApp fields directly.
 */
package app.installer.ui;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lansano.apkinstaller.ui.MainActivity;

import databinding.MainBinding;
import hwhzl.help.trk.R;
import kotlin.jvm.internal.Intrinsics;
import model.InstallStep;
import utils.PermissionUtils;

import java.util.List;

public final class CheckInstallRunnable implements Runnable {
   public final InstallStep step;
   public final MainActivity activity;

   public CheckInstallRunnable(InstallStep step, MainActivity activity) {
      this.step = step;
      this.activity = activity;
   }

   @Override
   public final void run() {
      InstallStep step = this.step;
      Intrinsics.checkNotNullParameter(step, "$step");
      MainActivity mainActivity = this.activity;
      Intrinsics.checkNotNullParameter(mainActivity, "this$0");
      final String packageName = step.packageName;
      Log.d("mylog:act", "checkThenInstall:" + packageName + " is not installed");
      boolean mustUninstall = step.uninstallFirst;
      if (mustUninstall) {
         try {
            // Any installed package has a versionCode of zero or more, so presence alone decides;
            // getPackageInfo throws NameNotFoundException when the package is absent. Example:
            // uninstallFirst is true but the package is missing, so mustUninstall becomes false
            // and the step takes the normal path.
            mustUninstall = mainActivity.getPackageManager().getPackageInfo(packageName, 0).versionCode >= 0;
         } catch (PackageManager.NameNotFoundException e) {
            mustUninstall = false;
         }
      }

      if (mustUninstall) {
         Log.d("mylog:act", "showUninstallDialog " + packageName);
         // An earlier failure dialog that is still showing is dismissed before the field is
         // replaced, so it is not left on screen without a reference.
         Dialog dialog = mainActivity.failureDialog;
         if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
         }

         dialog = new Dialog(mainActivity, R.style.DarkTheme_Dialog);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         Window window = dialog.getWindow();
         if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Makes the dialog full width and content height, centred on screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         }

         // Every view of the dialog layout is required; a missing one is reported by its resource name
         View root = dialog.getLayoutInflater().inflate(R.layout.dialog_uninstall_first, null, false);
         // missingId is advanced before each lookup, so when one fails it names that view; e.g. a
         // layout without a description view reports R.id.description in the exception below.
         int missingId = R.id.btn_layout;
         if (ViewBindings.findChildViewById(root, R.id.btn_layout) != null) {
            missingId = R.id.close;
            Button closeButton = (Button) ViewBindings.findChildViewById(root, R.id.close);
            if (closeButton != null) {
               missingId = R.id.description;
               TextView description = (TextView) ViewBindings.findChildViewById(root, R.id.description);
               if (description != null) {
                  missingId = R.id.imageView2;
                  if (ViewBindings.findChildViewById(root, R.id.imageView2) != null) {
                     missingId = R.id.title;
                     TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
                     if (title != null) {
                        missingId = R.id.uninstall_continue;
                        Button uninstallContinue = (Button) ViewBindings.findChildViewById(root, R.id.uninstall_continue);
                        if (uninstallContinue != null) {
                           dialog.setContentView(root);
                           title.setText(mainActivity.getString(R.string.uninstall_title, step.appName));
                           description.setText(mainActivity.getString(R.string.uninstall_notice, step.appName));
                           // Only the continue button is visible, and with cancelling and
                           // outside-touch dismissal turned off, back press or a tap outside does
                           // not close the dialog; continue opens the system uninstall screen for
                           // this step.
                           closeButton.setVisibility(View.GONE);
                           uninstallContinue.setVisibility(View.VISIBLE);
                           uninstallContinue.setOnClickListener(new ActionClickListener(mainActivity, step, 2));
                           dialog.setCancelable(false);
                           dialog.setCanceledOnTouchOutside(false);
                           // Stored as failureDialog because DialogShowRunnable's default action,
                           // used here with 2, shows whatever that field holds when it runs.
                           mainActivity.failureDialog = dialog;
                           MainBinding mainBinding = mainActivity.binding;
                           if (mainBinding == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                           }
                           // Showing is posted to the root view's queue rather than done inline;
                           // an uninitialised binding throws instead of skipping the post.
                           mainBinding.root.post(new DialogShowRunnable(mainActivity, 2));
                           return;
                        }
                     }
                  }
               }
            }
         }

         String resourceName = root.getResources().getResourceName(missingId);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         // Set before the permission check, so InstallWaitRunnable sees a non-null pending step on
         // its next poll.
         mainActivity.pendingApp = step;
         final List<String> permissions = step.permissions;
         // permissions must be non-null; an empty list takes the toArray branch and passes an
         // empty array.
         Intrinsics.checkNotNull(permissions);
         boolean granted;
         // Both branches pass the same permissions; a single entry is wrapped in a new array
         // directly.
         if (permissions.size() == 1) {
            granted = PermissionUtils.allGranted(new String[]{permissions.get(0)});
         } else {
            granted = PermissionUtils.allGranted(permissions.toArray(new String[0]));
         }

         if (!granted) {
            // A failed permission check shows the failure dialog with false, but the app list is
            // still refreshed afterwards.
            mainActivity.showFailureDialog(false);
         }

         mainActivity.refreshAppList();
      }
   }
}
