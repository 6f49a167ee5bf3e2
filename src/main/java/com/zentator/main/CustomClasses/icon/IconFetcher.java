/*
 * Looks up an icon URL for a site by running an HTTP GET against the icon service's allicons.json
 * endpoint inside an AsyncTask, and blocks the caller until it ends. The result is the "url" of
 * the first entry in the reply's "icons" array. Any exception inside the task makes the result
 * null.
 */
package com.zentator.main.CustomClasses.icon;

import android.os.AsyncTask;

import com.zentator.qz.network.ApiServices;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up an icon URL for a site through the icon service (its address from ApiServices.getBaseUrl()).
 */
public class IconFetcher {
    /**
     * Each instance carries the site URL it looks up. A task object can be executed only once.
     */
    class CallAPI extends AsyncTask<String, String, String> {
        private String url;

        CallAPI(String target) {
            url = target;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // The site URL is appended unchanged as the url query parameter.
            String urlString = ApiServices.getBaseUrl() + "allicons.json?url=" + url;

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // The whole body is read into one string, one line at a time, before JSON parsing.
                while ((line = reader.readLine()) != null){
                    sb.append(line).append("\n");
                }
                reader.close();
                JSONObject itemObject = new JSONObject(sb.toString());
                String iconUrl = "";
                // org.json's getJSONArray throws when "icons" is missing or is not an array; that
                // exception lands in the catch below, which ends in null.
                if (itemObject.getJSONArray("icons") != null) {
                    JSONArray icons = itemObject.getJSONArray("icons");
                    if (icons != null && icons.get(0) != null && icons.length()>0) {
                        // Only the first icon entry is used. Its "url" string becomes the result,
                        // which stays "" if that value is null.
                        JSONObject imageObject = new JSONObject(icons.get(0).toString());
                        if (imageObject.getString("url") != null) {
                            iconUrl = imageObject.getString("url");
                        }
                    }
                }

                return iconUrl;

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // This is reached only after an exception, so a failed request, an I/O error or a JSON
            // error all give null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * get() blocks the calling thread until doInBackground returns. The result is null when the
     * task caught an error. The input URL comes back only when get() itself throws.
     */
    public String GetImageFromURL(String url) {
        String imageUrl = url;
        try {
            imageUrl = (String) new CallAPI(url).execute().get();
        }catch (ExecutionException e){
            e.printStackTrace();
        }catch (InterruptedException ie){
            ie.printStackTrace();
        }
        return imageUrl;
    }
}
