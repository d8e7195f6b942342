/*
 * Stand-in for the app's HTTP client library: a built call. It runs on OkHttp's threads and
 * answers its callback on the main thread.
 */
package com.b.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class c {
    private final Request request;

    c(Request request) {
        this.request = request;
    }

    /** Parses the JSON body into type. */
    public <T> void a(Class<T> type, com.b.a.a.b.c<T> callback) {
        enqueue(type, callback);
    }

    /** Hands the body on as a string. */
    public void b(com.b.a.a.b.a callback) {
        enqueue(null, callback);
    }

    @SuppressWarnings("unchecked")
    private void enqueue(final Class<?> type, final com.b.a.a.b.a callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        com.b.a.a.a_2.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.a(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    String body = r.body().string();
                    Object result = type == null ? body : new Gson().fromJson(body, type);
                    if (result == null) {
                        throw new IOException("empty body");
                    }
                    main.post(() -> callback.a(result));
                } catch (Exception e) {
                    main.post(() -> callback.a(call, e, 0));
                }
            }
        });
    }
}
