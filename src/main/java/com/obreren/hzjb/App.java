package com.obreren.hzjb;

import android.app.Application;

/** The app's start: sets up what the SDKs need. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
