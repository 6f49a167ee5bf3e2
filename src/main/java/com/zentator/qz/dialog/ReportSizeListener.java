/*
 * Firebase value listener that counts the entries under the watched node and stores the count, as
 * a string, in the owning AutoStartPopup's reportStringSize.
 */
package com.zentator.qz.dialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

class ReportSizeListener implements ValueEventListener {
  final AutoStartPopup this$0;
  
  ReportSizeListener(AutoStartPopup autoStartPopup) {
    this.this$0 = autoStartPopup;
  }
  
  @Override
  public void onCancelled(DatabaseError databaseError) {}
  
  @Override
  public void onDataChange(DataSnapshot dataSnapshot) {
    try {
      GsonBuilder gsonBuilder = new GsonBuilder();
      gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
      Gson jsonParser = gsonBuilder.create();
      // The snapshot value is serialized to JSON and read back as a List<String>. If the node is
      // empty, the value is null, parsing yields null and size() throws; the catch absorbs this,
      // so the previous count stays.
      Object object = jsonParser.fromJson(jsonParser.toJson(dataSnapshot.getValue()), (new StringListTypeToken(this)).getType());
      int i = ((List)object).size();
      this.this$0.reportStringSize = String.valueOf(i);
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
}
