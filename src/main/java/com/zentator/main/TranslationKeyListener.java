/*
 * Whenever a Firebase node's data is delivered, stores its string value as the translation key in
 * shared preferences.
 */
package com.zentator.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class TranslationKeyListener implements ValueEventListener {
     private final MainActivity mainActivity;

     TranslationKeyListener(MainActivity mainActivity) {
          this.mainActivity = mainActivity;
     }

     @Override
     public void onDataChange(DataSnapshot dataSnapshot) {
          if (dataSnapshot != null) {
               // getValue(String.class) returns null for a missing node, and that null is passed
               // on to be saved as the key.
               String key = dataSnapshot.getValue(String.class);
               MainActivity.sharedPreference.saveTranslationKey(key);
          }
     }

     @Override
     public void onCancelled(DatabaseError databaseError) {
     }
}
