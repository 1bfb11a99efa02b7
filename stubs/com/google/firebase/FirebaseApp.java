// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), beside the Realtime Database stand-in.
// There is no Firebase project to connect to: initializing only records the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }
}
