/*
 * Static helpers and shared state for the video and install-reward screens. videoPaths collects
 * files found by scanVideos, and appList holds the apps parsed by FirebaseDownloadService.
 * ConnectionCheckTask stores a pending install in DownloadDatabase's table and registers
 * SimpleRec, so a later package install can be credited.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import unnamed.AppItem;
import com.android.volley.RequestQueue;

public class VideoUtils {

    public static ArrayList<String> videoPaths = new ArrayList<String>();
    public static String statusTitle = "VidCash Video Status";
    public static ArrayList<AppItem> appList = new ArrayList<AppItem>();
    /**
     * Held statically so the receiver is registered at most once per process; see the null check
     * in onConnectionChecked.
     */
    static SimpleRec simpleRec;

    public static void openDeveloperPage(Activity activity) {
        String storeUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(storeUrl)));
    }

    /**
     * Looks only at the direct children of root, in reverse of listFiles order. A null listing, as
     * for a missing folder, only prints a message. Paths are appended without clearing, so
     * scanning the same folder twice lists each video twice.
     */
    public static void scanVideos(File root) {
        File[] list = root.listFiles();
        if (list != null)
            for (int i = list.length-1; i >= 0; i--) {
                String path = list[i].toString();
                File file = new File(path);
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or less are only logged; larger ones are kept when their
                // path contains ".mp4".
                if (file.length() <= 1024) {

                    Log.i("Invalid Video", "Delete Video");
                } else {
                    if (file.toString().contains(".mp4") || file.toString().contains(".mp4") || file.toString().contains(".mp4")) {
                        videoPaths.add(path);
                    }
                }

                System.out.println(path);
            }
        else System.out.println("Empty Folder");
    }

    public static void openMarket(Context context, String packageName) {
        // The market: scheme needs an app that handles it; without one, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        context.startActivity(intent);
    }

    /**
     * Checks reachability off the main thread. Then, in onPostExecute, it stores the install
     * amount and package name as a DownloadMaster row and makes sure SimpleRec is listening for
     * installs.
     */
    public static class ConnectionCheckTask extends AsyncTask {
        private RequestQueue requestQueue;
        SQLiteDatabase database;
        String installAmount = "";
        String packageName = "";
        Context context;

        public ConnectionCheckTask(String installAmount, String packageName, Context context) {
            super();
            this.installAmount = installAmount;
            this.packageName = packageName;
            this.context = context;
            requestQueue = Volley.newRequestQueue(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("Data2", "Req");
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return checkConnection(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onConnectionChecked((Boolean) o);
        }

        protected Boolean checkConnection(Object... params) {
            boolean connected = false;
            try {
                // Reachability means an HTTP 200 within a 3000 ms connect timeout; any exception
                // or other code leaves connected false.
                HttpURLConnection urlc = (HttpURLConnection) (new URL("https://www.google.com/").openConnection());
                urlc.setConnectTimeout(3000);
                urlc.connect();
                connected = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
                urlc.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return connected;
        }

        protected void onConnectionChecked(Boolean connected) {
            super.onPostExecute(connected);
            if (connected) {
                try {
                    // Runs on the main thread. The table must already exist from
                    // DownloadDatabase.createTable; otherwise compileStatement throws and nothing
                    // is stored.
                    database = context.openOrCreateDatabase(DownloadDatabase.dbName, Context.MODE_PRIVATE, null);
                    String insertQuery = "INSERT INTO DownloadMaster(AId, PackageName) VALUES (?,?);";
                    SQLiteStatement insertStmt = database.compileStatement(insertQuery);
                    database.beginTransaction();
                    try {
                        insertStmt.clearBindings();
                        insertStmt.bindString(1, installAmount);
                        insertStmt.bindString(2, packageName);
                        insertStmt.execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    database.setTransactionSuccessful();
                    database.endTransaction();
                    insertStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.gc();
                } finally {
                    if (database != null) database.close();
                }

                // From Android 8.0, an implicit broadcast such as ACTION_PACKAGE_ADDED reaches
                // only receivers registered at runtime. Registering on the application context
                // keeps it independent of the calling screen.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && simpleRec == null)
                {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                    // The broadcast carries a package: URI, so the filter matches only with this
                    // data scheme.
                    filter.addDataScheme("package");
                    simpleRec = new SimpleRec();
                    context.getApplicationContext().registerReceiver(simpleRec, filter);
                }



            } else {
                // Without connectivity no row is written, so a later install earns nothing.
                Toast.makeText(context, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
