/*
 * Holds the one Retrofit instance that all of the app's calls share. It is built on first use
 * against BASE_URL, with Gson converting request and response bodies.
 */
package com.zenvetec.desawargurun.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /** The app's server: here the stand-in in stubs/ on this machine. */
    public static final String BASE_URL = "http://localhost:8765/";
    private static Retrofit retrofit;

    /** Callbacks run on the main thread, where they touch the views. */
    public static Retrofit getRetrofit() {
        // Built once and then cached, so every later caller gets the same instance and base URL; a
        // change to BASE_URL only takes effect in a new process.
        if (retrofit == null) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
