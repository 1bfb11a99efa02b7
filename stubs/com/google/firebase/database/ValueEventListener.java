// Stand-in for the Firebase Realtime Database's ValueEventListener: receives the node read by
// DatabaseReference.addListenerForSingleValueEvent, or the error that stopped the read.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
