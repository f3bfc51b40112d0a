package com.jalvaza.lwpgames.fish.android.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Plain HTTP calls to the game's servers.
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
        CloseableHttpClient client = HttpClients.createDefault();
        try {
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            String body = response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : "";
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + request.getURI());
            }
            return body;
        } finally {
            client.close();
        }
    }
}
