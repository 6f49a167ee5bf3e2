package com.zentator.qz.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for InfactApiService. Its base URL comes from one setting, the Java
 * system property "api.base.url" (for example http://127.0.0.1:8080/), which the start command
 * and the tests point at the backend stand-in; without it the client goes to
 * http://127.0.0.1:8080/. One client is kept and rebuilt only when the setting changes.
 */
public final class ApiServices {

    public static final String BASE_URL_PROPERTY = "api.base.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * One OkHttpClient is shared by every Retrofit instance built below, so connections are reused
     * across base URL changes.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static InfactApiService apiService;
    private static String apiServiceBaseUrl;

    private ApiServices() {
    }

    /**
     * The base URL the setting names, always ending in "/" so relative paths resolve below it.
     * The other outside services the app reads (translation, source icons) are answered at this
     * address too.
     */
    public static String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).trim();
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public static synchronized InfactApiService getApiService() {
        String baseUrl = getBaseUrl();
        // The method is synchronized so two threads cannot build two clients at once. A rebuild
        // happens only when the URL differs from the one the cached client was built for.
        if (apiService == null || !baseUrl.equals(apiServiceBaseUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks run on the main thread, as Retrofit does on Android
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(InfactApiService.class);
            apiServiceBaseUrl = baseUrl;
        }
        return apiService;
    }

    /**
     * The client for the device location lookup (getLocationDetails, "json"); the same server
     * answers it, so this is the one client above.
     */
    public static InfactApiService getApiService2() {
        // This returns the same instance, so it follows the same rebuild rule.
        return getApiService();
    }
}
