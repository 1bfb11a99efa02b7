// Stand-in for the Facebook SDK's AppEventsLogger (app-event analytics, not rebuilt here).
// Activating only notes it in the log.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Application application) {
        Log.d("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
