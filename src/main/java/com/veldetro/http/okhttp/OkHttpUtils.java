package com.veldetro.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.veldetro.http.okhttp.builder.GetBuilder;
import com.veldetro.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP layer: holds the one OkHttpClient of the app and the main-thread Handler
 * that delivers callbacks. No proxy is set here, so the system proxy settings keep applying.
 */
public class OkHttpUtils
{
    /**
     * Created lazily under the class lock in getInstance, so every caller shares this one client
     * and Handler.
     */
    private static OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Handler delivery;

    private OkHttpUtils()
    {
        // One client shares one connection pool and dispatcher, and cancelTag only reaches calls
        // made through this client.
        okHttpClient = new OkHttpClient();
        // Bound to the main looper, so anything posted through it runs on the UI thread, in
        // posting order.
        delivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpUtils getInstance()
    {
        if (instance == null)
        {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient()
    {
        return okHttpClient;
    }

    /**
     * Handler on the main thread.
     */
    public Handler getDelivery()
    {
        return delivery;
    }

    public static GetBuilder get()
    {
        return new GetBuilder();
    }

    public static PostFormBuilder post()
    {
        return new PostFormBuilder();
    }

    /**
     * Cancels the queued and the running calls whose request tag equals tag.
     */
    public void cancelTag(Object tag)
    {
        // A call waits in the queued list until the dispatcher moves it to running, so both lists
        // are searched. tag must not be null.
        for (Call call : okHttpClient.dispatcher().queuedCalls())
        {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls())
        {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
    }
}
