/*
 * Runs on the thread started by TMSWebView.checkNetworkAndLoad and sends an asynchronous GET to a
 * fixed probe URL using a fresh OkHttp client. Its result decides which of the owner's runnables
 * is posted to the main handler.
 */
package com.tencent.ai.tvs.web.tms;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Probes connectivity, then reloads on the main thread with the default or the cache-only cache mode.
class TMSWebViewNetworkChecker implements Runnable {
    public final TMSWebView owner;

    public TMSWebViewNetworkChecker(TMSWebView owner) {
        this.owner = owner;
    }

    public void run() {
        OkHttpClient client = new OkHttpClient();
        Request request = (new Request.Builder()).get().url("http://m.baidu.com").build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // Any transport failure counts as offline.
            public void onFailure(Call call, IOException e) {
                TMSWebView.mainHandler.post(owner.offlineRunnable);
            }

            public void onResponse(Call call, Response response) {
                try {
                    // Only status 200 counts as online; OkHttp has already followed any redirects,
                    // and every other final code goes offline.
                    if (response.code() == 200) {
                        TMSWebView.mainHandler.post(owner.onlineRunnable);
                    } else {
                        TMSWebView.mainHandler.post(owner.offlineRunnable);
                    }
                } catch (Exception e) {
                    TMSWebView.mainHandler.post(owner.offlineRunnable);
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection whichever runnable was posted.
                    response.close();
                }

            }
        });
    }
}
