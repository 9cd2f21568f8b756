/*
 * Collects a POST request's url, tag, form params, headers and file parts through chained setters,
 * then build() picks the body: a url-encoded form when no file was added, otherwise a multipart
 * form holding the params as text parts followed by the files in the order added. Headers and the
 * tag are applied as for GET, and the result is wrapped in a RequestCall.
 */
package com.veldetro.http.okhttp.builder;

import com.veldetro.http.okhttp.request.RequestCall;
import com.veldetro.http.okhttp.utils.Exceptions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST request: an application/x-www-form-urlencoded (UTF-8) form, or multipart/form-data once a
 * file was added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder
{
    /**
     * Content type of every file part; the file's real type is not detected.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * File parts in add order; this list is final and only grows, so once a file is added every
     * later build() of this builder sends multipart.
     */
    private final List<FileInput> files = new ArrayList<FileInput>();

    @Override
    public PostFormBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val)
    {
        if (params == null)
        {
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val)
    {
        if (headers == null)
        {
            headers = new LinkedHashMap<String, String>();
        }
        headers.put(key, val);
        return this;
    }

    /**
     * Adds a file part named name, sent with the given file name.
     */
    public PostFormBuilder addFile(String name, String filename, File file)
    {
        files.add(new FileInput(name, filename, file));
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
        RequestBody body;
        // No params at all, or an empty map, still yields an empty form body, so the request is
        // always sent as POST.
        if (files.isEmpty())
        {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            body = form.build();
        }
        else
        {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (FileInput f : files)
            {
                // RequestBody.create with a File reads the file when the body is written during
                // the call, not here, so the file must still exist when the request is sent.
                multipart.addFormDataPart(f.name, f.filename, RequestBody.create(OCTET_STREAM, f.file));
            }
            body = multipart.build();
        }
        // Same url parsing as GET; the params go into the body, never into the query.
        Request.Builder builder = new Request.Builder().url(HttpUrl.get(url)).tag(tag).post(body);
        if (headers != null)
        {
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return new RequestCall(builder.build());
    }

    private static class FileInput
    {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file)
        {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
