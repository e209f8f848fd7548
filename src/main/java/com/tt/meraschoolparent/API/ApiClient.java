/*
 * Builds one Retrofit instance the first time it is asked for and hands that same instance to
 * every later caller. The instance takes its base URL from string resources, converts with Gson
 * and returns RxJava2 types.
 */
package com.tt.meraschoolparent.API;

import android.content.Context;

import com.tt.meraschoolparent.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClient(Context context) {
        // Only the first call's Context is read; later calls get the cached instance whatever
        // context they pass.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
