/*
 * Asks the Play install referrer service for this install's referrer whenever a broadcast arrives,
 * and hands the result to ReferrerHandler when the service answers OK. The lookup is asynchronous:
 * onReceive only builds the client and starts the connection, and the answer arrives later in the
 * listener, which logs the outcome and closes the connection.
 */
package com.ixtafen.nativead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.log("FirstLaunchReceiver onReceive");
        try {
            // A new client is built for each broadcast. It is final so the anonymous listener can
            // read the referrer from it and end the connection.
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            // startConnection returns at once, so the callbacks may run after onReceive has
            // already returned.
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Only the OK code leads to a referrer read. Every other code just logs a
                    // warning.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            Logger.log("InstallReferrer OK");
                            try {
                                // If getting or handling the referrer throws, the error is only
                                // logged.
                                ReferrerHandler.handleReferrer(client.getInstallReferrer(), context);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.logWarning("InstallReferrer OK Exception " + e.getMessage());
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            Logger.logWarning("InstallReferrer not supported");
                            // API not available on the current Play Store app.
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            Logger.logWarning("Unable to connect to the service");
                            // Connection couldn't be established.
                            break;
                        default:
                            Logger.logWarning("responseCode not found.");
                    }
                    // The connection ends whatever the answer, so the service is not left bound.
                    client.endConnection();
                }

                // A disconnect is ignored and no reconnection is tried, so this broadcast then
                // yields no referrer.
                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            // This catch only covers building and starting the client. Exceptions thrown inside
            // the callback are handled there.
            e.printStackTrace();
            Logger.logError("FirstLaunchReceiver Exception " + e.getMessage());
        }
    }
}
