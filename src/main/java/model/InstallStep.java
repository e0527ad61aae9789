package model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.List;

/**
 * One step of the sequence: install an APK from assets, or open an activity (package, class).
 */
public final class InstallStep {
   public final int key;
   public final String appName;
   public final String packageName;
   public final boolean uninstallFirst;
   public final List<String> permissions;
   // Set for an install step
   public final String apkName;
   // Set for an open-activity step
   public final Pair<String, String> activity;

   public InstallStep(int key, String appName, String packageName, boolean uninstallFirst, List<String> permissions,
         String apkName, Pair<String, String> activity) {
      this.key = key;
      this.appName = appName;
      this.packageName = packageName;
      this.uninstallFirst = uninstallFirst;
      this.permissions = permissions;
      this.apkName = apkName;
      this.activity = activity;
   }

   /**
    * An open-activity step is complete once its flag is stored; an install step once its package is
    * installed by this app, so a copy from elsewhere does not count.
    */
   public boolean isComplete(Context context, SharedPreferences prefs) {
      if (activity != null) {
         return prefs.getBoolean(String.valueOf(key), false);
      }
      try {
         return context.getPackageName().equals(context.getPackageManager().getInstallerPackageName(packageName));
      } catch (IllegalArgumentException e) {
         // Not installed
         return false;
      }
   }
}
