/*
 * Drives a fixed three-step install sequence. Each check takes the first incomplete step, runs
 * CheckInstallRunnable on it, then opens the step's activity or installs its APK, and queues a
 * single wait runnable. Install results come back through ApkInstaller to InstallCallbackImpl. The
 * helper runnables and listeners are built with this activity, and they share its public fields:
 * pendingApp, pollCount, retryLimit, the two dialogs and the binding. When every step is complete,
 * progress is hidden, the list is rebuilt and the success dialog shows.
 */
package com.lansano.apkinstaller.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.installer.ui.ActionClickListener;
import app.installer.ui.CheckInstallRunnable;
import app.installer.ui.DialogShowRunnable;
import app.installer.ui.DismissDialogClickListener;
import app.installer.ui.FinishAfterDismissListener;
import app.installer.ui.FinishClickListener;
import app.installer.ui.InstallCallbackImpl;
import app.installer.ui.InstallWaitRunnable;
import app.installer.ui.OpenActivityRunnable;
import app.installer.ui.SequenceItem;
import app.installer.ui.StepSequenceAdapter;
import databinding.MainBinding;
import hwhzl.help.trk.R;
import install.ApkInstaller;
import model.AppInfo;
import model.InstallStep;
import utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the user through the install steps in order, one step at a time.
 */
public class MainActivity extends Activity {
   private static final String INSTALL_PERMISSION = "android.permission.REQUEST_INSTALL_PACKAGES";
   private static final String GMS_PACKAGE = "com.mgoogle.android.gms";
   // The main app that the last step installs
   private static final String MAIN_APP_PACKAGE = "com.example.mainapp";
   private static final String MAIN_APP_NAME = "Main App";

   /**
    * Order matters: each check starts the first incomplete step. A step's key is also its
    * preference key, so step 2's flag is stored as "2". Step 2 has no APK, so only its stored flag
    * completes it.
    */
   public final List<InstallStep> steps = List.of(
         new InstallStep(1, "microG Services", GMS_PACKAGE, false, List.of(INSTALL_PERMISSION), "gms.apk", null),
         new InstallStep(2, "microG Settings", GMS_PACKAGE, false, List.of(), null,
               new Pair<>(GMS_PACKAGE, "org.cyrovio.gms.ui.SettingsActivity")),
         new InstallStep(3, MAIN_APP_NAME, MAIN_APP_PACKAGE, true, List.of(INSTALL_PERMISSION), "mainapp.apk", null));

   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public Dialog failureDialog;
   public Dialog successDialog;
   public MainBinding binding;
   public InstallStep pendingApp;
   public int pollCount;
   public int retryLimit = 5;
   /**
    * A single instance is kept so that removeCallbacks can cancel the wait that is already queued.
    */
   private final InstallWaitRunnable waitRunnable = new InstallWaitRunnable(this);
   private ApkInstaller installer;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      PermissionUtils.init(getApplicationContext());
      binding = MainBinding.inflate(getLayoutInflater());
      setContentView(binding.root);
      // The installer registers itself for install broadcasts here, and onDestroy unregisters it.
      installer = new ApkInstaller(this, new InstallCallbackImpl(this));
      refreshAppList();
      // The check is posted rather than run here, so it runs after onCreate and setup have
      // finished.
      scheduleInstallCheck();
   }

   @Override
   protected void onDestroy() {
      // The null token removes every queued runnable, including a pending wait, so nothing runs
      // against a destroyed activity.
      mainHandler.removeCallbacksAndMessages(null);
      installer.unregister();
      super.onDestroy();
   }

   public void scheduleInstallCheck() {
      mainHandler.post(new DialogShowRunnable(this, 0));
   }

   /**
    * Checks the first step that is not complete and starts its work, then waits for it. With no step
    * left, the success dialog shows.
    */
   public void checkAndInstall() {
      dismissFailureDialog();
      for (InstallStep step : steps) {
         if (!step.isComplete(this, getSharedPref())) {
            // It is cleared first so that the comparison below can tell whether the runnable
            // accepted this step, which it shows by setting pendingApp to the step.
            pendingApp = null;
            setProgressVisible(true);
            new CheckInstallRunnable(step, this).run();
            if (pendingApp == step) {
               if (step.activity != null) {
                  mainHandler.post(new OpenActivityRunnable(step, this, step.activity));
               } else {
                  installer.install(step);
               }
            }
            // One wait at a time. It runs while the uninstall dialog shows too, so that a later
            // check sees the old copy gone.
            pollCount = 0;
            // Removing first keeps only one wait queued. The count was reset just above, so each
            // new check starts its polling from zero.
            mainHandler.removeCallbacks(waitRunnable);
            mainHandler.postDelayed(waitRunnable, 2000L);
            // Only the first incomplete step is handled per check. Later steps wait for the next
            // check.
            return;
         }
      }
      setProgressVisible(false);
      refreshAppList();
      showSuccessDialog();
   }

   private void showSuccessDialog() {
      Dialog dialog = new Dialog(this, R.style.DarkTheme_Dialog);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The success dialog reuses the uninstall-first layout: it replaces the texts and shows the
      // continue button, relabelled as settings.
      dialog.setContentView(R.layout.dialog_uninstall_first);
      ((TextView) dialog.findViewById(R.id.title)).setText(R.string.success_title);
      ((TextView) dialog.findViewById(R.id.description)).setText(R.string.success_notice);
      dialog.findViewById(R.id.close).setOnClickListener(new FinishClickListener(this));
      Button settings = dialog.findViewById(R.id.uninstall_continue);
      settings.setText(R.string.settings);
      settings.setVisibility(View.VISIBLE);
      settings.setOnClickListener(new ActionClickListener(dialog, this));
      successDialog = dialog;
      binding.root.post(new DialogShowRunnable(this, 1));
   }

   public void showFailureDialog(boolean timedOut) {
      // Any earlier failure dialog is closed, so at most one is showing.
      dismissFailureDialog();
      failureDialog = new AlertDialog.Builder(this)
            .setMessage(timedOut ? R.string.timed_out : R.string.failed)
            .setCancelable(false)
            .setPositiveButton(R.string.retry, new DismissDialogClickListener(this))
            .setNegativeButton(R.string.exit, new FinishAfterDismissListener(this))
            .create();
      binding.root.post(new DialogShowRunnable(this, 2));
   }

   private void dismissFailureDialog() {
      if (failureDialog != null && failureDialog.isShowing()) {
         failureDialog.dismiss();
      }
   }

   /**
    * Rebuilds the step sequence and the list of the apps installed so far.
    */
   public void refreshAppList() {
      ArrayList<SequenceItem> items = new ArrayList<>();
      binding.appList.removeAllViews();
      for (int i = 0; i < steps.size(); i++) {
         InstallStep step = steps.get(i);
         boolean complete = step.isComplete(this, getSharedPref());
         // The status is chosen in this order: done if complete, pending if it is the step now
         // being worked on, waiting otherwise. On the first check step 1 is pending and steps 2
         // and 3 are waiting.
         int status = complete ? R.string.step_done : step == pendingApp ? R.string.step_pending : R.string.step_waiting;
         // The shown number is the list position plus one, not the step key.
         items.add(new SequenceItem(step.appName, getString(status), String.valueOf(i + 1), step == pendingApp));
         // Only completed install steps get an app row. Step 2 has no APK and never gets one.
         if (complete && step.apkName != null) {
            AppInfo app = new AppInfo(step.packageName, step.appName);
            Button row = new Button(this);
            row.setText(app.label);
            row.setOnClickListener(new ActionClickListener(this, app, 0));
            binding.appList.addView(row);
         }
      }
      binding.sequence.setAdapter(new StepSequenceAdapter(this, items, 0));
   }

   public void setProgressVisible(boolean visible) {
      binding.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   public boolean allInstalled() {
      for (InstallStep step : steps) {
         // This returns false at the first incomplete step. It returns true only when every step
         // is complete.
         if (!step.isComplete(this, getSharedPref())) {
            return false;
         }
      }
      return true;
   }

   public SharedPreferences getSharedPref() {
      // All step flags are kept in the private "steps" preferences file.
      return getSharedPreferences("steps", MODE_PRIVATE);
   }
}
