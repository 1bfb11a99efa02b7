/*
 * Acts as a loading screen: onCreate runs startLoading, which asks the DataLoader singleton to
 * load with this activity as the DataCallback. With no connection it instead shows a dialog whose
 * OK button closes the screen. When onCategoriesLoaded fires, an "All" entry goes at the head of
 * each returned list, and the categories list replaces the contents of MainAppController's shared
 * categoryList. MainActivity is then started in place of this screen.
 */
package com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.MainAppController;
import com.quavitec.makedhan.vidcash.R;

import java.util.ArrayList;

import unnamed.CategoryData;
import unnamed.CategoryItem;
import unnamed.DataCallback;
import unnamed.DataLoader;

public class NewVideoSplash extends Activity implements DataCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_earn_splash1);
        startLoading();
    }

    public void startLoading() {

        if (isNetworkAvailable()) {

            DataLoader.getInstance()
                    .load(this);

        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Any exception from the connectivity lookup, and a null active network, both count as
     * offline.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The try/catch stops a failure to show the dialog, such as a window token error while the
     * activity is closing, from crashing the app; only the message is logged.
     */
    public void showNoInternetDialog() {

        try {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.check_internet)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {

                            finish();
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            Log.d("BadTokenException:::", "" + e.getMessage());
        }
    }

    @Override
    public void onCategoriesLoaded(CategoryData data) {

        // One CategoryItem instance is shared as index 0 of all four lists.
        CategoryItem allCategory = new CategoryItem();
        allCategory.setName("All");


        ArrayList<CategoryItem> categories = data.getCategories();
        ArrayList<CategoryItem> trending = data.getTrending();
        ArrayList<CategoryItem> featured = data.getFeatured();
        ArrayList<CategoryItem> recent = data.getRecent();

        // Clearing first means a repeated load replaces the shared list rather than appending to
        // it.
        MainAppController.getInstance().categoryList.clear();

        categories.add(0, allCategory);

        trending.add(0, allCategory);

        featured.add(0, allCategory);

        recent.add(0, allCategory);

        MainAppController.getInstance().categoryList.addAll(categories);

        Intent intent = new Intent(NewVideoSplash.this, MainActivity.class);
        startActivity(intent);

        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();

    }


}
