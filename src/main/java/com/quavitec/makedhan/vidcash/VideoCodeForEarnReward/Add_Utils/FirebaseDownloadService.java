/*
 * Started service that pulls remote settings once, then a list of promotable apps, and then stops
 * itself. onCreate calls loadConfig, which reads the Realtime Database node allkeys/0 a single
 * time, saves each child into AdConfig, and passes the app_url child to fetchAppList. fetchAppList
 * issues a Volley GET; on success, AppListTask parses the "AllAppData" array off the main thread
 * into the static VideoUtils.appList. Both the task's completion and any request error call
 * stopSelf.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppItem;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;

public class FirebaseDownloadService extends Service {
    JSONArray appArray;
    JsonObjectRequest request;
    private RequestQueue requestQueue;
    JSONObject appData;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        loadConfig(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        stopSelf();
    }

    /**
     * A failure before the listener is attached is printed, and nothing stops the service on that
     * path.
     */
    public void loadConfig(final Context context) {
        try{
            final AdConfig ac = new AdConfig(context);

            FirebaseDatabase database;
            database = FirebaseDatabase.getInstance();
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read only shows a toast and never calls stopSelf.
                    Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // A missing node writes nothing and never starts the app-list fetch.
                        if (dataSnapshot.exists()) {

                            // Each child is cast to String, so a non-string value throws and the
                            // catch below skips the remaining keys and the fetch. An absent child
                            // yields null, which removes that key from AdConfig.
                            try {
                                ac.setActivityType((String) dataSnapshot.child("test_flag").getValue());
                                ac.setAdmobEnable((String) dataSnapshot.child("admob_enable").getValue());

                                ac.setInterstitialCounter((String) dataSnapshot.child("full_ads_counter").getValue());
                                ac.setAlterNetInter((String) dataSnapshot.child("interstitial_ads_type").getValue());

                                ac.setAdmobAppId((String) dataSnapshot.child("admob_appid").getValue());
                                ac.setAmInterstitial((String) dataSnapshot.child("am_interstitial").getValue());
                                ac.setAmNativeBig((String) dataSnapshot.child("am_native").getValue());

                                ac.setBgIntertitialKey((String) dataSnapshot.child("bg_intertitial_key").getValue());
                                ac.setBgIntertitialKey2((String) dataSnapshot.child("bg_intertitial_key2").getValue());

                                ac.setBgNativeBanner((String) dataSnapshot.child("bg_native_banner").getValue());
                                ac.setBgNativeKey((String) dataSnapshot.child("bg_native_key").getValue());

                                ac.setBgAppId((String) dataSnapshot.child("bg_appid").getValue());
                                String appUrl = (String) dataSnapshot.child("app_url").getValue();
                                fetchAppList(appUrl);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            };

            database.getReference().child("allkeys").child("0").addListenerForSingleValueEvent(listener);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    private void fetchAppList(String jsonUrl) {
        requestQueue = Volley.newRequestQueue(this);
        // The list is replaced with an empty one before the request. Readers see no apps until
        // parsing finishes, and an empty list if it fails.
        VideoUtils.appList = new ArrayList<AppItem>();
        // Uri.parse throws on null, so a missing app_url ends in the catch inside onDataChange.
        Uri.Builder builder = Uri.parse(jsonUrl).buildUpon();
        String url = builder.toString();

        request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            appData = response;
                            appArray = appData.getJSONArray("AllAppData");
                            // The key "AllAppData" passed here is what later makes the task stop
                            // the service.
                            new AppListTask(appArray, "AllAppData").execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A response without the array stops the service at once.
                            stopSelf();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The branches only classify the error; every type falls through to stopSelf
                // below.
                if (error instanceof TimeoutError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
                stopSelf();
            }
        });
        // Sets a 30000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("MY_TAG");
        requestQueue.add(request);
    }

    /**
     * Runs parseApps in doInBackground and stopServiceIfDone on the main thread. It uses the raw
     * AsyncTask type, so results pass through as Object.
     */
    public class AppListTask extends AsyncTask {

        JSONArray apps;
        String dataKey = "";

        public AppListTask(JSONArray arr, String key) {
            super();
            apps = arr;
            dataKey = key;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return parseApps(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // parseApps always returns null, so this cast yields null and stopServiceIfDone
            // receives null.
            stopServiceIfDone((String) o);
        }

        /**
         * An element becomes an AppItem only if all six string fields are present, since a missing
         * field throws before add. Example: of three entries where the second lacks "App_Desc",
         * appList ends with two items.
         */
        protected String parseApps(Object... params) {
            try {
                try {

                    for (int i = 0; i < apps.length(); i++) {
                        try {
                            JSONObject appObj = apps.getJSONObject(i);
                            AppItem data = new AppItem();
                            data.setId(appObj.getString("App_Id"));
                            data.setPackageName(appObj.getString("App_PackageName"));
                            data.setLogo(appObj.getString("App_Logo"));
                            data.setName(appObj.getString("App_Name"));
                            data.setInstallAmount(appObj.getString("Install_Amount"));
                            data.setDesc(appObj.getString("App_Desc"));
                            VideoUtils.appList.add(data);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.gc();
                }

            } finally {
                Log.e("Insert ", "Success");
            }
            return null;
        }

        protected void stopServiceIfDone(String s) {
            super.onPostExecute(s);
            // dataKey is "AllAppData" from the only construction in this class, so the service
            // stops after every parse.
            if (dataKey.equalsIgnoreCase("AllAppData")) {
                stopSelf();
            }
        }
    }
}
