/*
 * Stores the application context in a static field when the Application is created, so context()
 * returns null until onCreate has run.
 */
package com.example.asp_win_7.makemeold;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for classes that have no context of their own.
 */
public class ZaldatixApplication extends Application {
    private static Context context;

    public static Context context() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
