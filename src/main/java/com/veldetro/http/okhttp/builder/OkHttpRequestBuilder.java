/*
 * Defines a chainable request-builder contract: the url, tag, params, headers and header/param
 * adders return the builder, and build() produces a RequestCall, with protected fields that
 * subclasses can fill.
 */
package com.veldetro.http.okhttp.builder;

import com.veldetro.http.okhttp.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder
{
	protected String url;
	protected Object tag;
	protected Map<String, String> params;
	protected Map<String, String> headers;

	public abstract OkHttpRequestBuilder addParams(String key, String val);

	public abstract OkHttpRequestBuilder addHeader(String key, String val);

	public abstract RequestCall build();

	public abstract OkHttpRequestBuilder url(String url);

	public abstract OkHttpRequestBuilder tag(Object tag);

	public abstract OkHttpRequestBuilder params(Map<String, String> params);

	public abstract OkHttpRequestBuilder headers(Map<String, String> headers);
}
