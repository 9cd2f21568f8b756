/*
 * Downloads a response body to a file on OkHttp's thread, copying it in 8 KB chunks and posting
 * progress to the main-thread Handler of OkHttpUtils. The progress runnables go to the same
 * Handler that RequestCall later uses for onResponse, and all of them are posted before parsing
 * returns, so they run before the result arrives.
 */
package com.veldetro.http.okhttp.callback;

import com.veldetro.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName (the folder is created when missing) and
 * answers that File. inProgress gets the downloaded fraction, 0 to 1, on the main thread.
 */
public abstract class FileCallBack extends Callback<File>
{
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName)
    {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void inProgress(float progress);

    @Override
    public File parseNetworkResponse(Response response) throws Exception
    {
        File dir = new File(destFileDir);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // contentLength is -1 when the length is unknown; then total > 0 fails and no progress is
        // reported.
        long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try
        {
            int len;
            while ((len = is.read(buf)) != -1)
            {
                fos.write(buf, 0, len);
                sum += len;
                if (total > 0)
                {
                    // one update per whole percent
                    int percent = (int) (sum * 100 / total);
                    // Percent uses long math; with total 200000 the first 8192 bytes give 4
                    // percent and a fraction of 0.04096, and later chunks inside the same percent
                    // post nothing.
                    if (percent != lastPercent)
                    {
                        lastPercent = percent;
                        // Copied into a final local because sum keeps changing while the runnable
                        // waits in the queue.
                        final float fraction = sum * 1.0f / total;
                        OkHttpUtils.getInstance().getDelivery().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                inProgress(fraction);
                            }
                        });
                    }
                }
            }
            fos.flush();
        }
        finally
        {
            fos.close();
            is.close();
        }
        return file;
    }
}
