// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core; an
// ad/analytics service not rebuilt). It keeps the application id and the context it was given.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static String applicationId;
    private static Context applicationContext;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
