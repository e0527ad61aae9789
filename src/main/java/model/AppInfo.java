package model;

/**
 * An installed app shown in the app list.
 */
public final class AppInfo {
   public final String packageName;
   public final String label;

   public AppInfo(String packageName, String label) {
      this.packageName = packageName;
      this.label = label;
   }
}
