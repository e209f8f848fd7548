/*
 * Initializes the Dexter permission library once per process, with the application context, before
 * any activity starts.
 */
package com.tt.meraschoolparent;

import android.app.Application;

import com.karumi.dexter.Dexter;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Dexter.initialize(getApplicationContext());
    }
}
