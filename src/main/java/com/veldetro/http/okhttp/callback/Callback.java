package com.veldetro.http.okhttp.callback;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of one request. parseNetworkResponse runs on OkHttp's thread; all the other methods
 * run on the main thread, in the order onBefore, then onResponse or onError, then onAfter.
 * <p>
 * The code given to onError is the HTTP status for a non-2xx answer, 600 when
 * parseNetworkResponse fails, 700 without network, 2000 when the call was cancelled or its socket
 * closed, and 1000 for any other IO error.
 */
public abstract class Callback<T>
{
    /**
     * Plain holders for the caller. Nothing in this class reads them.
     */
    private Context context;
    private String requestId;
    private boolean cache;

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * Id of the cache entry of this request.
     */
    public String getRequestId()
    {
        return requestId;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public boolean isCache()
    {
        return cache;
    }

    public void setCache(boolean cache)
    {
        this.cache = cache;
    }

    /**
     * Called directly from RequestCall.execute on the thread that called execute, before the call
     * is enqueued.
     */
    public void onBefore(Request request)
    {
    }

    /**
     * Runs once, in the same main-thread runnable right after onResponse or onError.
     */
    public void onAfter()
    {
    }

    /**
     * The body must be fully read here, because RequestCall closes the response once this returns.
     * Throwing leads to code 600, or 2000 if the call was cancelled.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e, int code);

    public abstract void onResponse(T response);
}
