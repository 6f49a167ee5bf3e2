package com.zentator.qz.feed;

import android.os.Handler;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Shows the server's "msg" field one second after a successful response.
 */
class MessageResponseCallback implements d_2<y> {
  final FactWebFragment factWebFragment;
  
  MessageResponseCallback(FactWebFragment factWebFragment0) {
    this.factWebFragment = factWebFragment0;
  }
  
  @Override
  public void onResponse(b_2<y> call, u<y> response) {
    if (response.b()) {
      (new Handler()).postDelayed(() -> {
              // Checked again after the delay, since the fragment may be detached by then.
              if (this.factWebFragment.getActivity() != null)
                this.factWebFragment.showtoast(response.a().a("msg").toString()); 
            },  1000L);
    } 
  }
  
  @Override
  public void onFailure(b_2<y> call, Throwable t) {
    // Any failure shows one fixed message.
    this.factWebFragment.showtoast("Server Problem");
  }
}
