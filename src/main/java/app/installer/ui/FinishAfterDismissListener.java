/*
 * Dialog button handler that dismisses the dialog and then finishes the activity; unlike
 * DismissDialogClickListener, it schedules no further install check.
 */
package app.installer.ui;

import android.content.DialogInterface;

import com.lansano.apkinstaller.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishAfterDismissListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;

   public FinishAfterDismissListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int id) {
      MainActivity mainActivity = this.activity;
      Intrinsics.checkNotNullParameter(mainActivity, "this$0");
      dialog.dismiss();
      mainActivity.finish();
   }
}
