/*
 * After Picasso reports an image loaded, this waits 100 ms and then turns the loading screen's
 * texts and image border white.
 */
package com.zentator.main;

import android.graphics.Color;
import android.os.Handler;

import com.squareup.picasso.Callback;

final class LoadingColorCallback implements Callback {
     @Override
     public void onSuccess() {
          // new Handler() binds to the calling thread's looper, so this must run on a thread that
          // has one, such as the main thread.
          new Handler().postDelayed(() -> {
               MainActivity.loadingmsgTxt.setTextColor(Color.WHITE);

               MainActivity.loadingImgView.setBorderColor(Color.parseColor("#FFFFFF"));
               MainActivity.loadingTxt.setTextColor(Color.WHITE);
               MainActivity.loadingTextBy.setTextColor(Color.WHITE);
          }, 100);
     }

     @Override
     public void onError(Exception e) {
     }
}
