/*
 * Sends a JSON body by HTTP POST and returns the reply as UTF-8 text, blocking the caller; every
 * failure, and any reply other than 200, ends as an empty string.
 */
package com.quavoto.plugin.net;

import com.quavoto.plugin.util.LogHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetConnect {

    /**
     * Posts the JSON to the URL on the calling thread; the reply's text, or "" on any failure.
     */
    public static String doExecute(String url, JSONObject json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each to connect and to read; a timeout lands in the catch and yields an
            // empty string.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            // Must be set before getOutputStream so the request can carry the JSON body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.toString().getBytes("UTF-8"));
            }
            // Any other status, e.g. 204 or 500, returns an empty string without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Stops at the end of the stream, when read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            // The URL and error are logged; the caller only sees the empty string.
            LogHelper.printE("doExecute " + url + ": " + e);
            return "";
        }
    }
}
