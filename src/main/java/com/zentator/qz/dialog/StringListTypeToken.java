/*
 * Gson TypeToken capturing List<String>, so ReportSizeListener can deserialize a generic list
 * despite type erasure.
 */
package com.zentator.qz.dialog;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    final ReportSizeListener this$1;

    StringListTypeToken(ReportSizeListener reportSizeListener) {
      super();
      this.this$1 = reportSizeListener;
    }
  }
