/*
 * A Gson type token for List<String>, which lets PollSizeListener parse JSON into a typed string
 * list despite erasure.
 */
package com.zentator.main;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
     private final PollSizeListener pollSizeListener;

     StringListTypeToken(PollSizeListener pollSizeListener) {
          this.pollSizeListener = pollSizeListener;
     }
}
