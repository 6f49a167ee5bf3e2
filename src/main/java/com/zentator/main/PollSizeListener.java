/*
 * Counts the entries under a Firebase node and stores the count as text in
 * MainActivity.pollfish_listSize. PollfishSurveyListener2 compares that value with "0" before
 * reporting a completed survey.
 */
package com.zentator.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

class PollSizeListener implements ValueEventListener {
     private final MainActivity mainActivity;

     PollSizeListener(MainActivity mainActivity) {
          this.mainActivity = mainActivity;
     }

     @Override
     public void onDataChange(DataSnapshot dataSnapshot) {
          try {
               GsonBuilder gsonBuilder;
               gsonBuilder = new GsonBuilder();
               // The naming policy only affects object fields, so it changes nothing for a plain
               // list of strings.
               gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
               Gson parser = gsonBuilder.create();
               // re-serialize the snapshot value and read it back as a string list to count its entries
               int list = ((List<String>) parser.fromJson(parser.toJson(dataSnapshot.getValue()), new StringListTypeToken(this).getType())).size();
               mainActivity.pollfish_listSize = String.valueOf(list);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     @Override
     public void onCancelled(DatabaseError databaseError) {}
}
