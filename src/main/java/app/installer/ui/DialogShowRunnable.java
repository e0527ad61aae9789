/*
 * Runs one of three deferred actions on the activity when posted to a handler or view: starting
 * the install check, or showing the dialog held in the success or failure field. The dialog is
 * read when the runnable runs, not when it is built, so the one stored last before that moment is
 * shown.
 */
package app.installer.ui;

import android.app.Dialog;

import com.lansano.apkinstaller.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowRunnable implements Runnable {
   // 0: start the install check, 1: show the success dialog, otherwise: show the failure dialog
   public final int action;
   public final MainActivity activity;

   public DialogShowRunnable(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity mainActivity;
      switch (this.action) {
         case 0: {
            mainActivity = this.activity;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            mainActivity.checkAndInstall();
            return;
         }
         case 1: {
            mainActivity = this.activity;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            Dialog dialog = mainActivity.successDialog;
            // A null field throws here instead of being skipped, so the dialog must be assigned
            // before posting; CheckInstallRunnable assigns failureDialog before posting action 2.
            Intrinsics.checkNotNull(dialog);
            dialog.show();
            return;
         }
         default: {
            mainActivity = this.activity;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            Dialog dialog = mainActivity.failureDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.show();
         }
      }
   }
}
