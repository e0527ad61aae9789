/*
 * Polls the activity's install progress, reposting itself on the main handler every two seconds
 * until a step completes, the retry limit is passed, or the activity is finishing or destroyed.
 * Each run first increments the activity's shared pollCount, so the limit counts runs across
 * reposts, and nothing here resets it. With no pending step it starts the install check; when
 * every app is installed it waits without reposting; when the pending step reports completion it
 * schedules the next check.
 */
package app.installer.ui;

import android.content.Context;
import android.util.Log;

import com.lansano.apkinstaller.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import model.InstallStep;

public final class InstallWaitRunnable implements Runnable {
   public final MainActivity activity;

   public InstallWaitRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity mainActivity = this.activity;
      mainActivity.pollCount++;
      Log.d("mylog:act", "showWaiting:run:: attempt: " + mainActivity.pollCount);
      if (mainActivity.isDestroyed() || mainActivity.isFinishing()) {
         Log.d("mylog:act", "canceling scheduled checkThenInstall, app is either destroyed or all steps are done");
      } else if (mainActivity.pendingApp == null) {
         Log.d("mylog:act", "current step is null, initializing installation");
         mainActivity.checkAndInstall();
      } else if (mainActivity.allInstalled()) {
         // Nothing is reposted on this path, so polling stops here until another caller schedules
         // it again.
         Log.d("mylog:act", "finished installing, but app is not ready for lunch, waiting for confirmation from system...");
      } else {
         InstallStep installStep = mainActivity.pendingApp;
         if (installStep != null) {
            Context applicationContext = mainActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            // Completion is judged by the step itself from the application context and the
            // activity's shared preferences, which OpenActivityRunnable writes.
            if (installStep.isComplete(applicationContext, mainActivity.getSharedPref())) {
               Log.d("mylog:act", "showWaiting:run::current step finished, moving to next");
               mainActivity.scheduleInstallCheck();
               return;
            }

            Log.d("mylog:act", "showWaiting:run::current step has not finished yet, loading...");
         }

         // Example: with retryLimit 5, runs 1 to 5 repost and run 6 gives up, about ten seconds
         // after the first run; the failure dialog gets true here, unlike the other callers.
         if (mainActivity.pollCount > mainActivity.retryLimit) {
            mainActivity.setProgressVisible(false);
            mainActivity.showFailureDialog(true);
         } else {
            mainActivity.mainHandler.postDelayed(this, 2000L);
         }
      }
   }
}
