/*
 * Handles the response to the delete-story request sent by PendingFactAdapter. When the reply
 * status is Success, it re-runs onResume of the fragment tagged YOU_FRAGMENT, but only while that
 * fragment is visible. A failed call does nothing.
 */
package com.zentator.qz.adapter;

import androidx.fragment.app.FragmentActivity;

import com.zentator.qz.feed.ProfileFragment;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RemoveStoryCallback implements Callback<JsonObject> {
    final PendingFactAdapter adapter;

    RemoveStoryCallback(PendingFactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // JsonElement.toString() keeps the JSON quotes, so a status of Success is compared as
        // "\"Success\"", ignoring case. The body must be present and contain a status field.
        if (response.isSuccessful() && response.body().get("status").toString().equalsIgnoreCase("\"Success\"")) {
            // The adapter's activity has to be a FragmentActivity for this cast.
            ProfileFragment currentfragment = (ProfileFragment) ((FragmentActivity) this.adapter.activity).getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
            if (currentfragment != null && currentfragment.isVisible()) {
                currentfragment.onResume();
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
