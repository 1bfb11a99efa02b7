/*
 * Records pending app installs in the SQLite file EarnOurApp.db, in table DownloadMaster, one row
 * per package with the reward amount held in the AId column. Every method opens the database, runs
 * one statement or query, and closes it in finally, so no connection stays open between calls. The
 * Context and database handle are static, so they are shared by all instances and the last
 * constructor call sets the context.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DownloadDatabase {
    public String tag = "DatabaseAdapter";
    private static Context context;
    static SQLiteDatabase database;
    public static String dbName = "EarnOurApp.db";

    public DownloadDatabase(Context con) {
        context = con;
    }

    /**
     * Must run before any insert or query; IF NOT EXISTS makes repeat calls harmless.
     */
    public void createTable() {
        try {
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            Log.e(tag, "Step 1");
            database.execSQL("CREATE TABLE IF NOT EXISTS DownloadMaster(AId INTEGER, PackageName Text);");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            database.close();
        }
    }

    /**
     * Returns 0 both for an empty table and when the query fails.
     */
    public int countDownloads(){
        int totalRow = 0;
        try{
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            String query = "SELECT * FROM DownloadMaster";
            Cursor cursor = database.rawQuery(query, null);
            totalRow = cursor.getCount();
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            database.close();
        }
        return  totalRow;
    }



    /**
     * Keeps the value from the last row the cursor yields, so two rows for one package still give
     * a single amount. Returns "" when nothing matches or the query fails.
     */
    public String getInstallAmountByPackage(String packageName) {
        String installAmount = "";
        try{
            String query = "SELECT AId FROM DownloadMaster WHERE PackageName=?";
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            Cursor cursor = database.rawQuery(query, new String[]{packageName});
            while (cursor.moveToNext()) {
                installAmount = cursor.getString(0);

            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            database.close();
        }
        return  installAmount;
    }



    /**
     * Removes every row with this package name, not just one.
     */
    public void deleteDownload(String packageName) {
        String query = "DELETE FROM DownloadMaster where PackageName = ?";
        try {
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            database.execSQL(query, new Object[]{packageName});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.close();
        }
    }

}
