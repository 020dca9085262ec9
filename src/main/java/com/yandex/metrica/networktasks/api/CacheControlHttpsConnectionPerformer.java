/*
 * Fetches one URL over HTTPS using an ETagHttpClient built here and the given SSL socket factory,
 * passing along the Client's stored ETag, and reports the outcome through the Client callbacks. A
 * 304 status goes to onNotModified, a 200 goes to onResponse, and any other status or any
 * Throwable ends in onError.
 */
package com.yandex.metrica.networktasks.api;

import com.yandex.metrica.network.Response;

import java.net.HttpURLConnection;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import unnamed.ETagHttpClient;

public class CacheControlHttpsConnectionPerformer {
    public final ETagHttpClient httpClient;
    public final SSLSocketFactory sslSocketFactory;

    public interface Client {
        String getOldETag();

        void onNotModified();

        void onError();

        void onResponse(String eTag, byte[] response);
    }

    public CacheControlHttpsConnectionPerformer(SSLSocketFactory sslSocketFactory) {
        this.httpClient = new ETagHttpClient();
        this.sslSocketFactory = sslSocketFactory;
    }

    public void fetch(String url, Client client) {
        boolean success = false;
        try {
            Response response = httpClient.execute(client.getOldETag(), url, sslSocketFactory);
            // A status other than 304 and 200, such as 404, skips both branches and leaves success
            // false, so onError runs.
            int statusCode = response.HEZlYUh;
            if (statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
                // Stays empty when the ETag header is missing, has no values or has a null first
                // value.
                String eTag = "";
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    List<String> headerValues = response.Busxd.get("ETag");
                    if (headerValues != null && headerValues.size() > 0) {
                        String eTagTmp = headerValues.get(0);
                        if (eTagTmp != null) {
                            eTag = eTagTmp;
                        }
                    }
                    client.onResponse(eTag, response.GQjHKH);
                    success = true;
                }
            }
            else {
                client.onNotModified();
                success = true;
            }
        }
        catch (Throwable ignored) {}
        // If onResponse or onNotModified throws, success is never set, so onError also runs after
        // that callback.
        if (!success) {
            client.onError();
        }
    }
}
