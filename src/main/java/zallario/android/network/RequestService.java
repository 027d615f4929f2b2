/*
 * Sends one JSON HTTP request through Volley and calls the subclass's onSuccess once the reply
 * parses. sendRequest first checks connectivity. When offline it shows a dialog whose two buttons
 * both call sendRequest again with the same arguments, so the check repeats until a network is up.
 * When online it builds a RequestCustom subclass that adds a JSON body, signed headers and a retry
 * policy, then queues it on a fresh RequestQueue. Failures are only logged and never reach the
 * subclass.
 */
package zallario.android.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import zallario.android.R;

import textutil.LogMessageBuilder;

import zallario.android.database.DataManager;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import maps.MapFactory;

public abstract class RequestService {

    public final void sendRequest(Context context, int method, String url, Map<String, String> params) {
        // getActiveNetworkInfo returns null when no network is active, so both null and a
        // not-connected network count as offline.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(R.string.notice);
            builder.content(R.string.no_network_content);
            builder.positiveText(R.string.check_network);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            MaterialDialog.Builder dialogBuilder = builder.negativeText(R.string.dialog_cancel);
            // Opens the Wi-Fi settings, then retries the request
            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Opens the system Wi-Fi settings screen by explicit component.
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an
                    // Activity.
                    Intent wifiSettingsIntent = new Intent(Intent.ACTION_MAIN, null);
                    wifiSettingsIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    wifiSettingsIntent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.wifi.WifiSettings"));
                    wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(wifiSettingsIntent);
                    // Retries at once, before the user can change anything in settings, so if the
                    // device is still offline the dialog is shown again.
                    RequestService.this.sendRequest(context, method, url, params);
                }
            });
            // Retries the request
            dialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    RequestService.this.sendRequest(context, method, url, params);
                }
            });
            dialogBuilder.show();
            // Nothing is queued while offline; a request only goes out from a later retry.
            return;
        }

        // Each call creates and starts its own queue rather than sharing one.
        RequestQueue queue = Volley.newRequestQueue(context);
        Request stringRequest = new RequestCustom(method, url, params, new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                queue.stop();
                Log.e("HttpCheese", LogMessageBuilder.newBuilder("url: ").append(url).toString());
                Log.e("HttpCheese", "onResponse: " + response);
                // The parsed object is discarded. The call only checks that Gson can read the body
                // into a non-null BaseEntity; a failure here is logged and skips onSuccess.
                try {
                    Objects.requireNonNull(new Gson().fromJson(response, BaseEntity.class));
                } catch (JsonParseException | NullPointerException e) {
                    Log.e("HttpCheese", "parse error: " + e);
                    return;
                }
                onSuccess();
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                queue.stop();
                // Errors, including a timeout after the retry, are only logged; onSuccess is not
                // called and the subclass gets no signal.
                Log.e("HttpCheese", LogMessageBuilder.newBuilder("error: ").append(error.toString()).toString());
            }
        }) {

            @Override
            public final byte[] getBody() throws AuthFailureError {
                byte[] body = null;
                try {
                    // Serializes the same params map as JSON in UTF-8, matching the charset
                    // declared in getBodyContentType.
                    String sendString = new Gson().toJson(params);
                    if (sendString != null) {
                        body = sendString.getBytes("utf-8");
                    }
                } catch (UnsupportedEncodingException uee) {
                    // body stays null
                }
                return body;
            }

            // Signed headers: HMAC-SHA256 over client id and timestamp
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                // One millisecond timestamp feeds both the t header and the signed message, so the
                // two always agree. For now = 1000 the HMAC input is "YOUR_CLIENT_ID1000", and the
                // result is uppercased.
                long now = new Date().getTime();
                HashMap<String, String> headers = MapFactory.hashMapOf("Content-Type", "application/json",
                        "client_id", "YOUR_CLIENT_ID");
                headers.put("access_token", "");
                headers.put("t", String.valueOf(now));
                headers.put("sign_method", "HMAC-SHA256");
                headers.put("sign",
                        DataManager.getInstance().hmacSha256("YOUR_CLIENT_ID" + now, "YOUR_CLIENT_SECRET").toUpperCase());
                return headers;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Sets a 10000 ms timeout, one retry and a backoff multiplier of 1. Volley adds timeout ×
        // multiplier on retry, so the second attempt waits 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * Called only after a response parses into a non-null BaseEntity; it receives no response
     * data.
     */
    public abstract void onSuccess();
}
