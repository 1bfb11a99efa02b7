// Stand-in for the Firebase Realtime Database's DatabaseError: why a read was cancelled (here, a
// database file that is not set or can't be read).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
