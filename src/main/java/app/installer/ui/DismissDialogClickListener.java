/*
 * Dialog button handler that closes the dialog and then asks the activity to schedule another
 * install check, so the install flow continues after the user presses the button.
 */
package app.installer.ui;

import android.content.DialogInterface;

import com.lansano.apkinstaller.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;

   public DismissDialogClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int id) {
      MainActivity mainActivity = this.activity;
      Intrinsics.checkNotNullParameter(mainActivity, "this$0");
      dialog.dismiss();
      mainActivity.scheduleInstallCheck();
   }
}
