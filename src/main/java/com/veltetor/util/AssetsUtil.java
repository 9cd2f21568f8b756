/*
 * Reads a text file from the app's packaged assets into a string through FileUtil.streamToString,
 * returning an empty string and logging when opening fails.
 */
package com.veltetor.util;

import com.veltetor.utils.L;
import com.veltetor.yljyfw.config.App;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
    public static String getAssets(String fileName, final String charset) {
        String result = "";
        try {
                InputStream in = App.getInstance().getResources().getAssets().open(fileName);
            result = FileUtil.streamToString(in,charset);
        } catch (IOException e) {
            L.e("FileUtil",e);
        }
        return result;
    }
}
