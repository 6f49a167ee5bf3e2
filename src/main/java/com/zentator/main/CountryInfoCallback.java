/*
 * Copies the fields of a location lookup reply into the shared preferences held by MainActivity.
 * Country code and name are saved whenever the call succeeds. City, state, latitude, longitude,
 * postal code and IPv4 address are each saved only when present, so a reply missing one leaves
 * that stored entry untouched.
 */
package com.zentator.main;

import com.zentator.main.Holder.LocationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CountryInfoCallback implements Callback<LocationResponse> {
     private final MainActivity mainActivity;

     CountryInfoCallback(MainActivity mainActivity) {
          this.mainActivity = mainActivity;
     }

     @Override
     public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
          // Only a 2xx reply is read, and any other reply stores nothing.
          if (response.isSuccessful()) {
               LocationResponse locationResponse = new LocationResponse();
               // The instance made on the line above is replaced by the parsed body, and only the
               // body's values are used.
               locationResponse = response.body();

               MainActivity.sharedPreference.saveCountryCode(locationResponse.getCountryCode());
               MainActivity.sharedPreference.saveCountryName(locationResponse.getCountryName());

               if (locationResponse.getCity() != null)
                    MainActivity.sharedPreference.saveDeviceCity(locationResponse.getCity());

               if (locationResponse.getState() != null)
                    MainActivity.sharedPreference.saveDeviceState(locationResponse.getState());

               // Latitude and longitude are stored as their toString text, not as numbers.
               if (locationResponse.getLatitude() != null)
                    MainActivity.sharedPreference.saveDeviceLat(locationResponse.getLatitude().toString());

               if (locationResponse.getLongitude() != null)
                    MainActivity.sharedPreference.saveDeviceLong(locationResponse.getLongitude().toString());

               if (locationResponse.getPostal() != null)
                    MainActivity.sharedPreference.saveDevicePostal(locationResponse.getPostal());

               if (locationResponse.getIPv4() != null)
                    MainActivity.sharedPreference.saveDeviceIP(locationResponse.getIPv4());

          }
     }

     @Override
     public void onFailure(Call<LocationResponse> call, Throwable t) {
     }
}
