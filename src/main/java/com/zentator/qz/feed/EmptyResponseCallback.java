/*
 * Retrofit callback for a JsonObject request made for ReadPageFragment. Both handlers have empty
 * bodies, so neither a reply nor a network error changes any state.
 */
package com.zentator.qz.feed;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The result of this request is not used.
class EmptyResponseCallback implements Callback<JsonObject> {
	final ReadPageFragment readPageFragment;

	EmptyResponseCallback(ReadPageFragment readPageFragment) {
		this.readPageFragment = readPageFragment;
	}

	@Override
	public void onResponse(Call<JsonObject> call,
								  Response<JsonObject> response) {

							}

	@Override
	public void onFailure(Call<JsonObject> call,
								 Throwable t) {

						   }
}
