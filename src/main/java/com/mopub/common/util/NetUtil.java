/*
 * Sends a body to a URL by HTTP POST and returns the reply as a string, on the calling thread.
 * Headers are set before the body is written, and the body stream is closed before the status is
 * read. Once the connection is open, it is released however the call ends.
 */
package com.mopub.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class NetUtil {
    private NetUtil() {
    }

    /**
     * Blocking POST of body (UTF-8) with the given request headers, which may be null. Returns
     * the response body read as UTF-8; a status outside 2xx throws.
     */
    public static String postForString(String url, String body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Closing the stream finishes the body, which must be complete before getResponseCode
            // is asked for.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // For example, 204 passes and returns an empty string, while 304 or 404 throws before
            // any reply is read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    response.write(buffer, 0, count);
                }
            }
            return response.toString("UTF-8");
        } finally {
            // Runs on return and on any exception, so a failed call leaves no connection open.
            connection.disconnect();
        }
    }
}
