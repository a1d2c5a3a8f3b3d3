package com.bz.ziti.diy;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for code that has none at hand.
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
