/*
 * Fetches the first URL passed to execute with a plain GET off the main thread and returns the
 * whole body decoded as UTF-8. Any exception, including the one getInputStream throws for an error
 * status, yields an empty string instead.
 */
package com.jalnoza.battleship;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the house-ads answer in the background. The result is the response text, or "" when the
 * request fails.
 */
public class ClientRequest extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
