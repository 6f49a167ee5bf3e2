/*
 * Click handler for a pending fact's link. It opens BrowserActivity with a url extra. The URL is
 * that of the item at the position captured at bind time, read from the adapter's list when
 * tapped.
 */
package com.zentator.qz.adapter;

import android.content.Intent;
import android.view.View;

import com.zentator.qz.Activity.BrowserActivity;

class FactUrlClickListener implements View.OnClickListener {
    final PendingFactAdapter adapter;
    final int position;

    FactUrlClickListener(PendingFactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, BrowserActivity.class);
        intent.putExtra("url", this.adapter.list.get(this.position).getFactUrl());
        this.adapter.activity.startActivity(intent);
    }
}
