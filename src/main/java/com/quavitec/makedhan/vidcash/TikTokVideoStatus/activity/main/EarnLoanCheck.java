/*
 * Shows a list of apps the user can install or open for points. On each resume it shows the stored
 * point total and any list already held in VideoUtils.appList. It then reads app_url from the
 * Firebase node allkeys/0, fetches that URL with Volley, and parses the AllAppData array into
 * AppItem objects in an AsyncTask. When parsing yields items, the shared list is replaced and the
 * RecyclerView gets a new AdapterCreator. Each row is labelled Open Now or Install Now by asking
 * the PackageManager. A tap either launches the installed app, or starts a
 * VideoUtils.ConnectionCheckTask and opens the market page.
 */
package com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.VideoUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppItem;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.bumptech.glide.Glide;
import unnamed.NativeAdLoader;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

public class EarnLoanCheck extends AppCompatActivity {

    /**
     * Each loadApps call overwrites this, so it holds only the most recent request.
     */
    JsonObjectRequest request;
    /**
     * Shared by every loadApps call made by this activity instance.
     */
    private RequestQueue requestQueue;
    /**
     * Each onResponse overwrites data and response before a new AppLoadTask receives the array.
     */
    JSONArray data;
    JSONObject response;

    TextView ptValue;

    RecyclerView rcvView;
    AdapterCreator adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_loan_check);
        new NativeAdLoader().loadAd(this);
        ImageView image = (ImageView) findViewById(R.id.imgAds);
        FrameLayout nativeAdsContainer = (FrameLayout) findViewById(R.id.NativeAdsContainer);
        new NativeAdLoader().loadNativeAd(this, nativeAdsContainer, image);

        // Runs before onResume reads UserSession.getPoints, since onCreate always comes before
        // onResume.
        UserSession.init("UserData");

        rcvView = (RecyclerView) findViewById(R.id.recyclarView);

        ptValue = (TextView) findViewById(R.id.tvPoints);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Appending an empty string turns the points value into text whatever its type. It is
        // refreshed on every resume, so a change made while another screen was on top shows on
        // return.
        ptValue.setText(UserSession.getPoints() + "");
        // A list kept from an earlier load shows at once, before the network fetch finishes. With
        // an empty list, the RecyclerView has no adapter until refreshList sets one.
        if (VideoUtils.appList.size() != 0) {

            Log.e("TAG", VideoUtils.appList.size() + "");

            LinearLayoutManager verticalLayoutManager
                    = new LinearLayoutManager(EarnLoanCheck.this, LinearLayoutManager.VERTICAL, false);
            rcvView.setLayoutManager(verticalLayoutManager);

            adapter = new AdapterCreator(EarnLoanCheck.this, VideoUtils.appList);
            rcvView.setAdapter(adapter);
        }

        // Runs on every resume, so each return to this screen re-reads Firebase and fetches the
        // list again.
        fetchAppUrl(EarnLoanCheck.this);

    }

    @Override
    protected void onDestroy() {
        // The queue is created only once loadApps runs, so it is still null if no app_url was ever
        // read.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Reads allkeys/0 a single time rather than keeping a live listener, so database changes reach
     * this screen only on the next resume. The context is used only for the error toast.
     */
    public void fetchAppUrl(final Context context) {
        try {
            FirebaseDatabase.getInstance().getReference().child("allkeys").child("0").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // When the read is cancelled or denied, no request is sent and the current
                    // list stays on screen.
                    Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // A missing node shows no toast and sends no request.
                        if (dataSnapshot.exists())
                        {
                            try {
                                // A non-string app_url makes this cast throw ClassCastException,
                                // which the catch below absorbs, so no request is sent.
                                String appUrl = (String) dataSnapshot.child("app_url").getValue();
                                loadApps(appUrl);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the request queue on the first call and reuses it; onDestroy stops it. Each
     * AppLoadTask fills its own list, so overlapping runs don't mix their items.
     */
    private void loadApps(String url) {

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);

        // No query parameters are added, so the request goes to the URL exactly as read from
        // Firebase.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        request = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            EarnLoanCheck.this.response = response;
                            // A missing AllAppData key or a non-array value throws JSONException,
                            // which is caught below, so no task starts.
                            data = EarnLoanCheck.this.response.getJSONArray("AllAppData");
                            AppLoadTask appLoadTask = new AppLoadTask(data, "AllAppData");
                            // Parsing runs off the main thread. refreshList then runs on the main
                            // thread through onPostExecute.
                            appLoadTask.execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NoConnectionError) {

                } else if (error instanceof ServerError) {

                }
            }
        });
        // The tag lets the queue cancel this request as a group through cancelAll.
        request.setTag("MY_TAG");
        // Sets a first-attempt timeout of 30000 ms and keeps Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Turns one AllAppData array into a fresh AppItem list in the background and hands it to the
     * UI when done. As an inner class it holds the activity, and refreshList writes that
     * activity's rcvView and adapter.
     */
    public class AppLoadTask extends AsyncTask<Object, Object, String> {

        JSONArray jsonArray;
        String datakey;
        /**
         * Filled by insertApps on the worker thread and read by refreshList only after it
         * finishes, so the two never use it at the same time.
         */
        ArrayList<AppItem> appData = new ArrayList<>();

        public AppLoadTask(JSONArray data, String key) {
            this.jsonArray = data;
            this.datakey = key;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            // insertApps returns null, and refreshList passes that value on only to
            // super.onPostExecute.
            return insertApps(params);

        }

        @Override
        protected void onPostExecute(String s) {
            refreshList(s);
        }

        /**
         * Every element needs all six keys as strings. An element that fails is skipped and the
         * loop goes on with the next one. The "Success" log and the null return happen either way.
         */
        protected String insertApps(Object... params) {

            try {
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // getJSONObject throws for a non-object element, and getString throws
                            // for a missing key. For example, if elements 0 and 2 are valid and
                            // element 1 lacks App_Desc, the list has two items. Android's
                            // getString also accepts a number value and turns it into text.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AppItem model = new AppItem();

                            model.setId(jsonObject.getString("App_Id"));
                            model.setPackageName(jsonObject.getString("App_PackageName"));
                            model.setLogo(jsonObject.getString("App_Logo"));
                            model.setName(jsonObject.getString("App_Name"));
                            model.setInstallAmount(jsonObject.getString("Install_Amount"));
                            model.setDesc(jsonObject.getString("App_Desc"));

                            // An item is added only after all six setters succeed, so no
                            // half-filled item reaches the list.
                            appData.add(model);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.gc();
                }
            } finally {
                Log.e("Insert ", "Success");
            }
            return null;
        }

        protected void refreshList(String s) {
            super.onPostExecute(s);

            // Replace the shared list whenever the loaded list is non-empty, so changed apps or
            // amounts show even when the count stays the same. An empty result, from an empty
            // array or elements that all fail, keeps the previous list on screen.
            if (appData.size() != 0) {

                // The shared static list now refers to this task's list object, so a later resume
                // shows these items before fetching again.
                VideoUtils.appList = appData;

                LinearLayoutManager verticalLayoutManager
                        = new LinearLayoutManager(EarnLoanCheck.this, LinearLayoutManager.VERTICAL, false);
                rcvView.setLayoutManager(verticalLayoutManager);
                // A new adapter is set instead of notifying the old one, because the old adapter
                // still holds the previous list object.
                adapter = new AdapterCreator(EarnLoanCheck.this, VideoUtils.appList);
                rcvView.setAdapter(adapter);
            }
        }


    }


    /**
     * Binds rows from the list reference passed in. It keeps showing that list even after
     * VideoUtils.appList is reassigned.
     */
    public class AdapterCreator extends RecyclerView.Adapter<AdapterCreator.MyViewHolder> {
        Activity activity;
        ArrayList<AppItem> appdata;

        public AdapterCreator(Activity activity, ArrayList<AppItem> data) {
            this.activity = activity;
            this.appdata = data;
        }

        @NonNull
        @Override
        public AdapterCreator.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appdownloadlayout, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Uses getPackageInfo as a probe: any exception, such as NameNotFoundException for an
         * absent package, counts as not installed.
         */
        private boolean isAppInstalled(String packageName) {
            PackageManager pm = getPackageManager();
            boolean installed = false;
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (Exception e) {
                e.printStackTrace();
                installed = false;
            }
            return installed;
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterCreator.MyViewHolder holder, int position) {
            try {
                // Glide loads the logo URL into the row's image. A null or failing logo shows
                // ic_launcher instead.
                Glide.with(activity).asDrawable()
                        .load(appdata.get(position).getLogo()).apply(new RequestOptions())
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher).into(holder.photo);

                holder.appName.setText(appdata.get(position).getName());
                holder.appDesc.setText(appdata.get(position).getDesc());
                // For example, an Install_Amount of 50 shows "Install & Open app to get 50 pt".
                holder.InstalAmount.setText("Install & Open app to get " + appdata.get(position).getInstallAmount() + " pt");

                if (isAppInstalled(appdata.get(position).getPackageName())) {
                    holder.txtViewCount.setText("Open Now");
                } else {
                    holder.txtViewCount.setText("Install Now");
                }

                // Each bind sets a new listener that replaces the previous one, so a recycled row
                // acts on the item it now shows.
                holder.llInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks installation again at tap time, because the app may have been
                        // installed or removed since the row was bound.
                        if (isAppInstalled(appdata.get(position).getPackageName())) {

                            Intent launchIntent = getPackageManager()
                                    .getLaunchIntentForPackage(appdata.get(position).getPackageName());
                            // A package without a launcher activity has no launch intent
                            if (launchIntent != null)
                                startActivity(launchIntent);

                        } else {
                            // The task receives the amount, the package name and the activity, and
                            // is started before openMarket. The click handler uses no result from
                            // it.
                            VideoUtils.ConnectionCheckTask connectionCheckTask = new VideoUtils.ConnectionCheckTask(appdata.get(position).getInstallAmount(), appdata.get(position).getPackageName(), activity);
                            connectionCheckTask.execute(new Boolean[0]);


                            VideoUtils.openMarket(activity, appdata.get(position).getPackageName());
                        }
                    }
                });

            } catch (Exception ex) {
                // An exception in any step, such as a position past the end of the list, stops
                // only the rest of this row's setup.
                ex.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return appdata.size();
        }

        /**
         * Looks up the six row views once per inflated row, so onBindViewHolder only sets their
         * contents.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView InstalAmount;
            public ImageView photo;
            public TextView txtViewCount;
            public LinearLayout llInstall;
            public TextView appName;
            public TextView appDesc;

            public MyViewHolder(View view) {
                super(view);

                llInstall = (LinearLayout) view.findViewById(R.id.LLInstal);
                photo = (ImageView) view.findViewById(R.id.ImgIcon);
                appName = (TextView) view.findViewById(R.id.txtAppName);
                InstalAmount = (TextView) view.findViewById(R.id.InstalAmount);
                appDesc = (TextView) view.findViewById(R.id.txtAppDesc);
                txtViewCount = (TextView) view.findViewById(R.id.txtViewCount);

            }
        }
    }


}
