// Stand-in for the Firebase Realtime Database entry point (com.google.firebase:firebase-database,
// a server that can't be had here). The database is a JSON tree in a local file named by the
// system property "firebase.database.file"; see DatabaseReference.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
