package com.jalvaza.lwpgames.fish.android.http;

import com.badlogic.gdx.utils.StreamUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Plain HTTP calls to the game's servers. The request is sent through HttpURLConnection: Android's
 * boot class path holds old org.apache.http.conn.ssl classes that HttpClient 4.5's own client
 * cannot start with, so only its request and entity classes are used.
 */
public class HttpUtils {
    /**
     * Base address of the statistics server, without a trailing slash. Set by the system property
     * fish.server; this machine by default.
     */
    public static String server = System.getProperty("fish.server", "http://localhost:8080");

    /**
     * Runs request and returns the response body. A status other than 2xx throws, as does a
     * network failure.
     */
    public static String execute(HttpUriRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            for (Header header : request.getAllHeaders()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            HttpEntity entity = request instanceof HttpEntityEnclosingRequest
                    ? ((HttpEntityEnclosingRequest) request).getEntity() : null;
            if (entity != null) {
                connection.setDoOutput(true);
                if (entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                OutputStream out = connection.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + request.getURI());
            }
            InputStream in = connection.getInputStream();
            try {
                return StreamUtils.copyStreamToString(in, 4096, "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
