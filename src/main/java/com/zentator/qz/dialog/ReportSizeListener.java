package com.zentator.qz.dialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import d.a.d.i;
import d.a.d.p;
import d.a.d.q;

import java.util.List;

/**
 * Counts the entries under the AutoStartClick node and stores the count in the popup as a string.
 */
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
      q gsonBuilder = new q();
      // Field names are mapped with the upper-camel-case naming policy.
      gsonBuilder.a(i.UPPER_CAMEL_CASE);
      p jsonParser = gsonBuilder.a();
      Object object = jsonParser.a(jsonParser.a(dataSnapshot.c()), (new StringListTypeToken(this)).getType());
      // A null parse result throws here and is caught, leaving the previous count in place.
      int i = ((List)object).size();
      this.this$0.reportStringSize = String.valueOf(i);
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
}
