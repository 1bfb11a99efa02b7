/*
 * Broadcast receiver that, when a package is added, credits the reward recorded for an installed
 * app and clears that record. It sorts installed packages newest-update first and walks them until
 * the first with a row in DownloadDatabase. It then adds that row's amount to the "point" and
 * "tempPoint" values in UserSession and deletes the row. At most one package is credited per
 * broadcast.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimpleRec extends BroadcastReceiver {
    DownloadDatabase downloadDatabase;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        downloadDatabase = new DownloadDatabase(context);
        UserSession.init("UserData");
        PackageManager pm = context.getPackageManager();
        try {
            List appPackages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            // Orders by lastUpdateTime descending, compared as decimal strings; this agrees with
            // numeric order when both times have the same number of digits.
            Collections.sort(appPackages, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareUpdates((PackageInfo) o1, (PackageInfo) o2);
                }

                public int compareUpdates(PackageInfo first, PackageInfo second) {
                    return Long.toString(second.lastUpdateTime).compareTo(Long.toString(first.lastUpdateTime));
                }

            });
            // With no recorded downloads, the package scan is skipped.
            if (downloadDatabase.countDownloads() != 0) {
                for (int i = 0; i < appPackages.size(); i++) {
                    if (!downloadDatabase.getInstallAmountByPackage(((PackageInfo) appPackages.get(i)).packageName).equals("")) {
                        String installAmount = downloadDatabase.getInstallAmountByPackage(((PackageInfo) appPackages.get(i)).packageName);
                        if (isInstalled(((PackageInfo) appPackages.get(i)).packageName, context)) {
                            // Example: point "100", tempPoint "40" and amount "25" give "125" and
                            // "65". A non-numeric value throws, and the outer catch leaves both
                            // values and the row unchanged.
                            int newPoint = Integer.parseInt(UserSession.getPoints()) + Integer.parseInt(installAmount);
                            int newTempPoint = Integer.parseInt(UserSession.getTempPoint()) + Integer.parseInt(installAmount);

                            UserSession.putString("point", String.valueOf(newPoint));
                            UserSession.putString("tempPoint", String.valueOf(newTempPoint));
                            downloadDatabase.deleteDownload(((PackageInfo) appPackages.get(i)).packageName);
                        }
                        // Stops at the first package with a recorded amount, whether or not it was
                        // credited.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when the package manager resolves the name; any exception gives false.
     */
    private boolean isInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            installed = false;
        }
        return installed;
    }
}
