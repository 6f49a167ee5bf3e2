/*
 * Translates a text to English over HTTP on a background thread and shows the result in a
 * TextView. translateLanguage starts a CallAPI task, whose doInBackground builds a GET URL from
 * the base URL, the stored key and the encoded text, then reads the whole response body.
 * onPostExecute hands that body to getTextFromResponse, which pulls out the translated text before
 * it is set on the view.
 */
package com.zentator.main.CustomClasses.translation;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.network.ApiServices;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class TranslationHelper {

    /**
     * Parses the response as XML and returns the text content of the first element named "text"
     * anywhere in it; for "<r><text>Hello</text></r>" it returns "Hello". If the response is null,
     * cannot be parsed, or has no such element, the response itself is returned unchanged.
     */
    public String getTextFromResponse(String response){
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        Document doc = null;

        // Refuse DOCTYPE declarations so the response cannot pull in external entities
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        if(db != null && response != null){
            try {
                // getBytes encodes with the platform default charset before parsing.
                doc = db.parse(new ByteArrayInputStream(response.getBytes()));
            } catch (IOException | SAXException e) {
                e.printStackTrace();
            }
        }

        // A failed or skipped parse leaves doc null, so the condition short-circuits to the raw
        // response.
        String result = doc != null && doc.getElementsByTagName("text") != null &&
                doc.getElementsByTagName("text").item(0) != null &&
                doc.getElementsByTagName("text").item(0).getTextContent() != null ?
                doc.getElementsByTagName("text").item(0).getTextContent() :
                response;

        return result;
    }

    // The call runs in the background; its text is shown in the target view when it comes back.
    public void translateLanguage(AppPreferences preferences, String text, TextView target){
        new CallAPI(text, preferences, target).execute();
    }

    /**
     * Inputs come from the constructor fields; any params passed to execute are ignored.
     */
    class CallAPI extends AsyncTask<String, String, String> {

        private String text;
        private AppPreferences preferences;
        private TextView target;

        CallAPI(String text, AppPreferences preferences, TextView target) {
            this.text = text;
            this.preferences = preferences;
            this.target = target;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            String urlString;
            String resultToDisplay = "";

            try {
                Log.e("KEY", ">> " + (preferences.getTranslationKey() != null ? "***" : "null"));
                // The target language is fixed to English, and only the text is URL-encoded.
                urlString = ApiServices.getBaseUrl() + "api/v1.5/tr/translate?key=" + preferences.getTranslationKey() + "&lang=en&text=" + Uri.encode(text); // URL to call

                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    Log.e("123", "123");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Every line, the last included, gets a trailing newline, so a body of "a"
                        // and "b" becomes "a\nb\n".
                        sb.append(line).append("\n");
                    }
                    reader.close();
                    resultToDisplay = sb.toString();
                } finally{
                    // Runs whether reading succeeds or throws, so the connection is always
                    // released.
                    urlConnection.disconnect();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                // On any failure the task yields null, which getTextFromResponse returns as is.
                return null;
            }

            return resultToDisplay;
        }

        @Override
        protected void onPostExecute(String result) {

            Log.e("onPostExecute>", "onPostExecute> " + result);
            // onPostExecute runs on the UI thread, which is why the view can be updated here.
            target.setText(getTextFromResponse(result));
        }

    }
}
