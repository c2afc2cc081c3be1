// Stand-in for NoHttp (HTTP client): sends form-urlencoded UTF-8 requests over HttpURLConnection on worker threads and answers on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    // Last good body per cache key, shared by all queues (memory only).
    private static final Map<String, String> CACHE = new HashMap<String, String>();


    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "NoHttp-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled) {
                    listener.onStart(what);
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(what, request, listener);
            }
        });
    }

    private <T> void execute(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (request.canceled) {
            return;
        }
        long start = System.currentTimeMillis();
        String body = null;
        Exception error = null;
        int code = -1;
        try {
            String form = encode(request.params);
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            connection.setRequestMethod(request.method.name());
            try {
                byte[] data = form.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
                code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
                }
                body = read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            error = e;
        }

        String key = request.cacheKey != null ? request.cacheKey : request.url;
        // Only REQUEST_NETWORK_FAILED_READ_CACHE stores or reads CACHE, and DEFAULT neither stores
        // nor reads a body here, whereas NoHttp's DEFAULT follows the HTTP cache headers.
        boolean useCache = request.cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
        synchronized (CACHE) {
            if (error == null && useCache) {
                CACHE.put(key, body);
            } else if (error != null && useCache && CACHE.containsKey(key)) {
                body = CACHE.get(key);
                error = null;
            }
        }

        final String result = body;
        final Exception exception = error;
        final int responseCode = code;
        final long networkMillis = System.currentTimeMillis() - start;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (request.canceled) {
                    return;
                }
                if (exception == null) {
                    // Only string requests exist, so the body is the result.
                    listener.onSucceed(what, new Response<T>((T) result));
                } else {
                    listener.onFailed(what, request.url, null, exception, responseCode, networkMillis);
                }
                listener.onFinish(what);
            }
        });
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
