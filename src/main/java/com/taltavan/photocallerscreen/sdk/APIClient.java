package com.taltavan.photocallerscreen.sdk;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the promo server. Its base URL is the system property "promo.server", by default
 * this machine; callbacks run on the main looper, where the screens' Handlers need them.
 */
public class APIClient {

    public static Retrofit getClient() {
        // Passing handler::post makes every Retrofit callback run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A new client is built on every call. Retrofit rejects a base URL that does not end in
        // "/", so the property must keep its trailing slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("promo.server", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
