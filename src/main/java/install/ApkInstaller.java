/*
 * The constructor subscribes to the success and failure actions. install copies the asset into a
 * new session and commits it, with a PendingIntent for APKInstallService. onReceive then turns the
 * broadcast action into a callback call. The packageName field links the two: it holds the package
 * of the latest install, which is the one onSuccess reports.
 */
package install;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;

import com.lansano.apkinstaller.services.APKInstallService;

import broadcast.LocalBroadcaster;
import model.InstallStep;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs a step's APK from assets through a PackageInstaller session. The system hands the
 * session's status to APKInstallService, whose broadcasts come back here to the callback.
 */
public final class ApkInstaller extends BroadcastReceiver {
   private final Context context;
   private final InstallCallback callback;
   private String packageName;

   public ApkInstaller(Context context, InstallCallback callback) {
      this.context = context;
      this.callback = callback;
      IntentFilter filter = new IntentFilter(APKInstallService.ACTION_INSTALL_SUCCESS);
      filter.addAction(APKInstallService.ACTION_INSTALL_FAILED);
      LocalBroadcaster.getInstance(context).registerReceiver(this, filter);
   }

   public void install(InstallStep step) {
      // This is overwritten on each call, so a second install started before the first result
      // makes onSuccess report the newer package.
      packageName = step.packageName;
      PackageInstaller installer = context.getPackageManager().getPackageInstaller();
      PackageInstaller.SessionParams params =
            new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
      // Each call creates a new session. The session is closed when the block ends, after the
      // commit.
      try (PackageInstaller.Session session = installer.openSession(installer.createSession(params))) {
         try (InputStream in = context.getAssets().open(step.apkName);
              OutputStream out = session.openWrite(step.apkName, 0, -1)) {
            in.transferTo(out);
         }
         // Mutable, so that the system can add the status extras.
         PendingIntent status = PendingIntent.getService(context, 0, new Intent(context, APKInstallService.class),
               PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
         session.commit(status.getIntentSender());
      } catch (IOException e) {
         callback.onFailed();
      }
   }

   public void unregister() {
      LocalBroadcaster.getInstance(context).unregisterReceiver(this);
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Any action other than success counts as a failure.
      if (APKInstallService.ACTION_INSTALL_SUCCESS.equals(intent.getAction())) {
         callback.onSuccess(packageName);
      } else {
         callback.onFailed();
      }
   }
}
