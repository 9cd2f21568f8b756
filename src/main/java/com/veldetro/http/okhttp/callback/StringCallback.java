/*
 * Callback whose parsed result is the whole response body read as one string.
 */
package com.veldetro.http.okhttp.callback;

import android.content.Context;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String>
{
	public StringCallback(Context context)
	{
		super();
		setContext(context);
	}

	@Override
	public String parseNetworkResponse(Response response) throws IOException
	{
		// OkHttp's string() reads the entire body into memory and consumes it.
		return response.body().string();
	}
}
