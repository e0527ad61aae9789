/*
 * Runs MainActivity under Robolectric, with the test acting as the system. The helpers grant
 * permissions, mark packages as installed by a given installer, advance the main looper clock, and
 * start APKInstallService with a status as the package installer would. Because each
 * ApkInstaller.install call opens one session, sessions() counts how many installs have started. A
 * step counts as complete only when its installer name equals this app's package name, so
 * installedBy(..., app.getPackageName()) is what completes an install step.
 */
package com.lansano.apkinstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.view.View;

import com.lansano.apkinstaller.services.APKInstallService;

import hwhzl.help.trk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The install flow, run from MainActivity; the test plays the system where Android would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   private static final String INSTALL = "android.permission.REQUEST_INSTALL_PACKAGES";
   private static final String GMS = "com.mgoogle.android.gms";
   private static final String MAIN_APP = "com.example.mainapp";
   private static final ComponentName SETTINGS = new ComponentName(GMS, "org.cyrovio.gms.ui.SettingsActivity");
   private final Application app = RuntimeEnvironment.getApplication();

   private MainActivity start(String... permissions) {
      shadowOf(app).grantPermissions(permissions);
      // setup creates, starts and resumes the activity, so onCreate's posted check is queued by
      // the time this returns.
      return Robolectric.buildActivity(MainActivity.class).setup().get();
   }

   private static void idle(long seconds) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
   }

   private void installedBy(String packageName, String installer) {
      shadowOf(app.getPackageManager()).addPackage(packageName);
      // The installer name is what isComplete compares with this app's package name.
      app.getPackageManager().setInstallerPackageName(packageName, installer);
   }

   private void systemSends(int status, Intent confirm) {
      Intent intent = new Intent(app, APKInstallService.class).putExtra(PackageInstaller.EXTRA_STATUS, status);
      Robolectric.buildService(APKInstallService.class, intent.putExtra(Intent.EXTRA_INTENT, confirm))
            .create().startCommand(0, 1);
      // Running due tasks delivers the broadcasts and dialogs that the service's result posts.
      idle(0);
   }

   private int sessions() {
      return app.getPackageManager().getPackageInstaller().getAllSessions().size();
   }

   private static String message(MainActivity activity) {
      assertTrue(activity.failureDialog.isShowing());
      return Start.texts(activity.failureDialog.getWindow().getDecorView());
   }

   @Test
   public void mainScreenShowsTheStepsAndChecksTheFirst() {
      MainActivity activity = start(INSTALL);
      assertEquals("1 microG Services In progress 2 microG Settings Waiting 3 Main App Waiting ",
            Start.texts(activity.binding.sequence));
      // The pending step's view is activated, and only step 1 is pending at start.
      assertTrue(activity.binding.sequence.getChildAt(0).isActivated());
      assertFalse(activity.binding.sequence.getChildAt(1).isActivated());
      assertEquals(View.VISIBLE, activity.binding.progress.getVisibility());
      // Nothing is complete yet, so no app rows are built.
      assertEquals(0, activity.binding.appList.getChildCount());
   }

   @Test
   public void installSuccessStartsTheNextStep() {
      MainActivity activity = start(INSTALL);
      assertEquals(1, sessions());
      // Marking GMS as installed before the success broadcast means the next check finds step 1
      // complete, moves to step 2, opens the settings activity and stores flag "2".
      installedBy(GMS, app.getPackageName());
      systemSends(PackageInstaller.STATUS_SUCCESS, null);
      assertEquals(activity.steps.get(1), activity.pendingApp);
      assertTrue(activity.getSharedPref().getBoolean("2", false));
      assertEquals(SETTINGS, shadowOf(app).getNextStartedActivity().getComponent());
   }

   @Test
   public void installFailureShowsDialogWhoseRetryChecksAgainAndExitFinishes() {
      MainActivity activity = start(INSTALL);
      systemSends(PackageInstaller.STATUS_FAILURE, null);
      assertEquals(View.GONE, activity.binding.progress.getVisibility());
      assertTrue(message(activity).contains("The step failed."));
      ((AlertDialog) activity.failureDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      idle(0);
      // Retry rechecks step 1, which is still incomplete, so a second session opens.
      assertEquals(2, sessions());
      systemSends(PackageInstaller.STATUS_FAILURE, null);
      ((AlertDialog) activity.failureDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
      idle(0);
      assertTrue(activity.isFinishing());
   }

   @Test
   public void pendingUserActionStartsTheConfirmationInANewTask() {
      // No activity exists for this test. The service itself starts the confirmation intent and
      // adds FLAG_ACTIVITY_NEW_TASK.
      systemSends(PackageInstaller.STATUS_PENDING_USER_ACTION, new Intent("confirm"));
      Intent started = shadowOf(app).getNextStartedActivity();
      assertEquals("confirm", started.getAction());
      assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
   }

   @Test
   public void oldCopyShowsTheBlockingUninstallDialogUntilItIsGone() {
      installedBy(GMS, app.getPackageName());
      app.getSharedPreferences("steps", 0).edit().putBoolean("2", true).commit();
      // Steps 1 and 2 are complete, but the main app was installed by another installer, so step 3
      // is incomplete and the uninstall-first dialog shows in place of an install.
      installedBy(MAIN_APP, "elsewhere");
      MainActivity activity = start(INSTALL);
      assertTrue(message(activity).contains("Remove Main App"));
      activity.failureDialog.findViewById(R.id.uninstall_continue).performClick();
      Intent delete = shadowOf(app).getNextStartedActivity();
      assertEquals("android.intent.action.DELETE", delete.getAction());
      assertEquals("package:" + MAIN_APP, delete.getDataString());
      // No session yet: the install waits until the old copy is gone.
      assertEquals(0, sessions());
      shadowOf(app.getPackageManager()).removePackage(MAIN_APP);
      // Two seconds lets the queued wait run. It finds the package gone, closes the dialog and
      // starts the install.
      idle(2);
      assertFalse(activity.failureDialog.isShowing());
      assertEquals(1, sessions());
   }

   @Test
   public void missingPermissionShowsTheFailureDialogAndRefreshesTheList() {
      // No permissions are granted, so step 1 can't proceed and the failure dialog shows while the
      // list still marks step 1 in progress.
      MainActivity activity = start();
      assertTrue(message(activity).contains("The step failed."));
      assertTrue(Start.texts(activity.binding.sequence).startsWith("1 microG Services In progress"));
   }

   @Test
   public void fivePollsWithoutResultTimeOut() {
      MainActivity activity = start(INSTALL);
      // After 10 seconds with no result, no dialog is showing. At 12 seconds the timeout dialog
      // shows and progress is hidden.
      idle(10);
      assertNull(activity.failureDialog);
      idle(2);
      assertEquals(View.GONE, activity.binding.progress.getVisibility());
      assertTrue(message(activity).contains("The step timed out."));
   }

   @Test
   public void finishedStepMovesOnAndOpenActivityStepStoresItsFlagEvenWhenTheActivityIsMissing() {
      // With activity checking on, starting the unregistered settings activity fails, so the
      // open-activity step shows the toast but still stores its flag.
      shadowOf(app).checkActivities(true);
      MainActivity activity = start(INSTALL);
      installedBy(GMS, app.getPackageName());
      // GMS becomes installed with no broadcast. The 2-second wait rechecks and moves on to step 2
      // by itself.
      idle(2);
      assertEquals(activity.steps.get(1), activity.pendingApp);
      assertTrue(activity.getSharedPref().getBoolean("2", false));
      assertEquals("failed to open activity!", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void allDoneShowsTheSuccessDialogWhoseButtonsFinish() {
      installedBy(GMS, app.getPackageName());
      app.getSharedPreferences("steps", 0).edit().putBoolean("2", true).commit();
      installedBy(MAIN_APP, app.getPackageName());
      // Every step is complete, so no permission is needed: the check goes straight to the success
      // dialog.
      MainActivity activity = start();
      assertTrue(activity.successDialog.isShowing());
      assertEquals(View.GONE, activity.binding.progress.getVisibility());
      activity.successDialog.findViewById(R.id.uninstall_continue).performClick();
      assertEquals(SETTINGS, shadowOf(app).getNextStartedActivity().getComponent());
      assertTrue(activity.isFinishing());
      // A new activity is started to test the close button, because the first one is already
      // finishing.
      activity = start();
      activity.successDialog.findViewById(R.id.close).performClick();
      assertTrue(activity.isFinishing());
   }

   @Test
   public void tappingAnInstalledAppLaunchesItAndFinishes() {
      installedBy(GMS, app.getPackageName());
      MainActivity activity = start();
      shadowOf(app).clearNextStartedActivities();
      activity.binding.appList.getChildAt(0).performClick();
      // With no launcher activity for GMS, nothing starts, yet the tap still finishes the
      // activity.
      assertNull(shadowOf(app).getNextStartedActivity());
      assertTrue(activity.isFinishing());
      ComponentName launcher = new ComponentName(GMS, "Main");
      shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
      IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
      filter.addCategory(Intent.CATEGORY_LAUNCHER);
      shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
      activity = start();
      shadowOf(app).clearNextStartedActivities();
      activity.binding.appList.getChildAt(0).performClick();
      Intent started = shadowOf(app).getNextStartedActivity();
      assertEquals(launcher, started.getComponent());
      // The launch intent carries exactly FLAG_ACTIVITY_NEW_TASK and no other flag.
      assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
      assertTrue(activity.isFinishing());
   }
}
