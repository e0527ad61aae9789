package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class AppLauncher {
   /**
    * Starts the activity (package, class) in a new task. False when it can't be started.
    */
   public static boolean launchActivity(Context context, String packageName, String className) {
      Intent intent = new Intent().setClassName(packageName, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
         context.startActivity(intent);
         return true;
      } catch (ActivityNotFoundException | SecurityException e) {
         return false;
      }
   }
}
