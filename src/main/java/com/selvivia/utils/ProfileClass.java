package com.selvivia.utils;

import android.app.Application;

/**
 * The app's Application. Config code reaches the application context through it.
 */
public class ProfileClass extends Application {

    public static ProfileClass instance;

    public static ProfileClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
