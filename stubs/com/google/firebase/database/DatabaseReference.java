// Stand-in for the Firebase Realtime Database's DatabaseReference. A reference is a path in the
// JSON tree kept in the file named by the system property "firebase.database.file". A single-value
// read parses the file, walks the path and hands the node to the listener on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    public static final String FILE_PROPERTY = "firebase.database.file";

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] parts = pathString.split("/");
        int count = 0;
        for (String part : parts) {
            if (part.length() > 0) {
                count++;
            }
        }
        String[] childPath = new String[path.length + count];
        System.arraycopy(path, 0, childPath, 0, path.length);
        int i = path.length;
        for (String part : parts) {
            if (part.length() > 0) {
                childPath[i++] = part;
            }
        }
        return new DatabaseReference(childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        final String file = System.getProperty(FILE_PROPERTY);
        final Object root;
        try {
            if (file == null || file.length() == 0) {
                throw new IllegalStateException("System property " + FILE_PROPERTY + " is not set");
            }
            root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError("Can't read database file " + file + ": " + e));
                }
            });
            return;
        }
        DataSnapshot node = new DataSnapshot(root);
        for (String key : path) {
            node = node.child(key);
        }
        final DataSnapshot snapshot = node;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
