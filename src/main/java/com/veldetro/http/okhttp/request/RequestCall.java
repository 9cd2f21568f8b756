/*
 * Wraps one Request and runs it through the shared OkHttpClient, turning OkHttp's two outcomes
 * into Callback calls posted to the main-thread Handler. Failures get a code from errorCode,
 * non-2xx answers use their HTTP status, and a successful body is parsed on OkHttp's thread before
 * the parsed value is posted. Each path posts exactly one runnable, and it ends with onAfter.
 */
package com.veldetro.http.okhttp.request;

import android.os.Handler;

import com.veldetro.http.okhttp.OkHttpUtils;
import com.veldetro.http.okhttp.callback.Callback;
import com.veltetor.utils.Device;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request; execute sends it asynchronously and reports to the Callback (see Callback for
 * the threads, the order and the error codes).
 */
public class RequestCall
{
    private static final int PARSE_ERROR = 600;
    private static final int NOT_NET = 700;
    private static final int OTHER_ERROR = 1000;
    private static final int SOCKET_CLOSED = 2000;

    private final Request request;

    public RequestCall(Request request)
    {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback)
    {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        // onBefore runs synchronously on the thread that calls execute, before the call is queued.
        callback.onBefore(request);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendError(delivery, callback, call, e, errorCode(call, e));
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    if (!response.isSuccessful())
                    {
                        // The HTTP status itself becomes the code, e.g. a 404 answer reaches
                        // onError with code 404.
                        sendError(delivery, callback, call,
                                new IOException("request failed, response code is " + response.code()), response.code());
                        return;
                    }
                    final T result;
                    try
                    {
                        // Parsing runs on OkHttp's thread while the body is still open; the
                        // finally block closes the response only after this returns.
                        result = callback.parseNetworkResponse(response);
                    }
                    catch (Exception e)
                    {
                        // A parse failure on a call cancelled meanwhile, e.g. by cancelTag during
                        // a FileCallBack download, reports 2000 rather than 600.
                        sendError(delivery, callback, call, e, call.isCanceled() ? SOCKET_CLOSED : PARSE_ERROR);
                        return;
                    }
                    delivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onResponse(result);
                            callback.onAfter();
                        }
                    });
                }
                finally
                {
                    response.close();
                }
            }
        });
    }

    private static int errorCode(Call call, IOException e)
    {
        // Cancellation is checked first, so a cancelled call reports 2000 even when the network is
        // also down.
        if (call.isCanceled() || (e instanceof SocketException && "Socket closed".equals(e.getMessage())))
        {
            return SOCKET_CLOSED;
        }
        // 700 covers an UnknownHostException, a ConnectException, or any other IO error while
        // Device.isNetworkAvailable() returns false.
        if (e instanceof UnknownHostException || e instanceof ConnectException || !Device.isNetworkAvailable())
        {
            return NOT_NET;
        }
        return OTHER_ERROR;
    }

    private static <T> void sendError(Handler delivery, final Callback<T> callback, final Call call,
                                      final Exception e, final int code)
    {
        // onError and onAfter share one runnable, so onAfter follows onError in the same
        // main-thread turn.
        delivery.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(call, e, code);
                callback.onAfter();
            }
        });
    }
}
