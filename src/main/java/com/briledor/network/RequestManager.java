/*
 * Keeps one lazily built Volley RequestQueue for the whole process. The synchronized getInstance
 * creates the single instance on the first call, and the context passed in later calls is ignored.
 * The queue is built from the application context, and callers submit requests through
 * addToRequestQueue.
 */
package com.briledor.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private static Context appContext;
    private RequestManager(Context appContext) {
        RequestManager.appContext = appContext;
        requestQueue = getRequestQueue();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context, so the queue does not hold on to the activity
            // that was passed in.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    private RequestQueue requestQueue;
    private static RequestManager instance;
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
