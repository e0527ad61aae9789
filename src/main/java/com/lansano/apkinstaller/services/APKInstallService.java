/*
 * Acts as a started service that receives PackageInstaller status callbacks and handles each one.
 * When user action is pending, it opens the system confirmation screen. Otherwise it sends a local
 * success or failure broadcast. Each start handles one status intent and then stops the service,
 * and binding is not supported.
 */
package com.lansano.apkinstaller.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.IBinder;
import android.util.Log;

import broadcast.LocalBroadcaster;

public class APKInstallService extends Service {

    private static final String LOG_TAG = "mylog:APKInstallService";
    public static final String ACTION_INSTALL_SUCCESS =
            "vanced.success";

    public static final String ACTION_INSTALL_FAILED = "vanced.failed";

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The fallback -999 matches neither pending nor success, so an intent with no status extra
        // takes the failure branch.
        final int status = intent.getIntExtra(
                PackageInstaller.EXTRA_STATUS,
                -999
        );
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Log.d(LOG_TAG, "Requesting user confirmation for installation");

            final Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);

            // The flag is required because the activity is started from a service context rather
            // than from an activity.
            confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed launch is only logged, and the service still stops below without
            // broadcasting either result.
            try {
                startActivity(confirmIntent);
            } catch (final Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }

        } else if (status == PackageInstaller.STATUS_SUCCESS) {
            Log.d(LOG_TAG, "Installation succeed, sending success broadcast");

            LocalBroadcaster
                    .getInstance(this)
                    .sendBroadcast(new Intent(ACTION_INSTALL_SUCCESS));
        } else {
            Log.d(LOG_TAG, "Installation failed: " + status);

            LocalBroadcaster
                    .getInstance(this)
                    .sendBroadcast(new Intent(ACTION_INSTALL_FAILED));
        }
        // START_NOT_STICKY stops the system from restarting the service on its own without a new
        // callback intent.
        stopSelf();
        return Service.START_NOT_STICKY;
    }
}
