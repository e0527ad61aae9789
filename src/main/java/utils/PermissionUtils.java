/*
 * Holds the application context that init stores. allGranted checks each permission against it and
 * returns false at the first one not granted. An empty array returns true, and a call before init
 * throws NullPointerException.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
   private static Context context;

   /**
    * Keeps the application context that allGranted checks against.
    */
   public static void init(Context applicationContext) {
      context = applicationContext;
   }

   public static boolean allGranted(String[] permissions) {
      for (String permission : permissions) {
         if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
         }
      }
      return true;
   }
}
