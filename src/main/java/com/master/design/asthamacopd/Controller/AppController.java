/*
 * Runs once per process to build a Retrofit RestAdapter and expose the resulting PAServices proxy
 * in the public paServices field, which screens reach by casting the application context. The
 * endpoint is read from the system property event.server, or falls back to EVENT_SERVER when that
 * property is not set.
 */
package com.master.design.asthamacopd.Controller;

import android.app.Application;
import android.content.res.Configuration;

import com.master.design.asthamacopd.services.PAServices;

import retrofit.RestAdapter;

public class AppController extends Application{
    public static final String TAG = AppController.class.getSimpleName();
    private static final String EVENT_SERVER = "http://event.example/restapi";
    private static AppController mInstance;
    private static final int MY_SOCKET_TIMEOUT_MS = 0 ;
    public PAServices paServices;

    RestAdapter restAdapter,restAdaptergoogle;
    boolean isFirstTime = false;

    public static synchronized AppController getInstance() {
        if (mInstance == null) {
            mInstance = new AppController();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("event.server", EVENT_SERVER))
                .build();
        paServices = restAdapter.create(PAServices.class);

        // Until this assignment runs, getInstance constructs a separate instance whose paServices
        // was never created.
        mInstance = this;

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }
}
