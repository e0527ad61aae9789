/*
 * Receives installer results and drives the activity. Failure hides the progress indicator and
 * shows the failure dialog. Success ignores the package name, clears everything pending on the
 * main handler and schedules a fresh install check.
 */
package app.installer.ui;

import android.util.Log;

import com.lansano.apkinstaller.ui.MainActivity;

import install.InstallCallback;

public final class InstallCallbackImpl implements InstallCallback {
   public final MainActivity activity;

   public InstallCallbackImpl(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailed() {
      Log.d("mylog:act", "onFailed");
      MainActivity mainActivity = this.activity;
      mainActivity.setProgressVisible(false);
      mainActivity.showFailureDialog(false);
   }

   @Override
   public final void onSuccess(String pkgName) {
      Log.d("mylog:act", "onSuccess: " + pkgName + ", don't care");
      MainActivity mainActivity = this.activity;
      // Passing null removes every callback and message, including an InstallWaitRunnable poll
      // posted earlier, so it does not run alongside the newly scheduled check.
      mainActivity.mainHandler.removeCallbacksAndMessages(null);
      mainActivity.scheduleInstallCheck();
   }
}
