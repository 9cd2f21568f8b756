/*
 * Collects a GET request's url, tag, query params and headers through chained setters that each
 * return this, then build() turns them into an OkHttp Request wrapped in a RequestCall. Params and
 * headers kept in the insertion-ordered maps made here reach the query string and the header list
 * in the order they were added.
 */
package com.veldetro.http.okhttp.builder;

import com.veldetro.http.okhttp.request.RequestCall;
import com.veldetro.http.okhttp.utils.Exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET request; the params are appended to the url's query (the url may already have one).
 */
public class GetBuilder extends OkHttpRequestBuilder
{
    @Override
    public GetBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public GetBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    /**
     * Keeps the given map itself, so later addParams calls put into that same map.
     */
    @Override
    public GetBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder headers(Map<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (params == null)
        {
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val)
    {
        if (headers == null)
        {
            headers = new LinkedHashMap<String, String>();
        }
        headers.put(key, val);
        return this;
    }

    /**
     * Throws IllegalArgumentException for a missing or invalid url.
     */
    @Override
    public RequestCall build()
    {
        if (url == null)
        {
            Exceptions.illegalArgument("url can not be null.");
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The tag set here is what OkHttpUtils.cancelTag compares against.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        if (headers != null)
        {
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return new RequestCall(builder.build());
    }
}
