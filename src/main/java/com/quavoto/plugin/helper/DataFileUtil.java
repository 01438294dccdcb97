package com.quavoto.plugin.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DataFileUtil {

    /**
     * A data file of the app's assets as text, or "" when it cannot be read.
     */
    public static String readToString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Decoding happens after all bytes are collected, so multi-byte characters are never
            // split at buffer edges.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
