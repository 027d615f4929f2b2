/*
 * Stand-in for Google Play services' cloud-messaging registration: the service of package
 * com.google.android.gms that answers com.google.android.c2dm.intent.REGISTER, which firebase-messaging's
 * Rpc (play-services-cloud-messaging) binds and asks through a Messenger. A request is a Message with
 * arg1 = its id, replyTo = the caller's Messenger and data {"data": the request bundle}; the answer carries
 * the same arg1 and data {"data": {"registration_id": ...}}. The request bundle names the FIS id
 * ("appid"), the "sender" and the "scope": "*" asks for a token, which this stand-in makes once per
 * appid and sender; a "gcm.topic" request ("/topics/<name>", sender = the token) subscribes the token to
 * the topic; "delete":"1" undoes either. No Google server: tokens are made here and topics kept in memory;
 * each answer is logged (tag RegisterService). A message that the cloud messaging server sends to a token
 * (deliver) reaches the app holding it as Play services hands it on: the ordered RECEIVE broadcast that
 * firebase-messaging's receiver takes, from the token's sender.
 */
package gms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RegisterService extends Handler {
    /** The subscribed topics ("/topics/<name>") of each token. */
    public static final Map<String, Set<String>> topics = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public RegisterService() {
        super(Looper.getMainLooper());
    }

    /** Sends a notification message (title, body) to the app holding token; false when no app holds it. */
    public static boolean deliver(Context context, String token, String title, String body) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (!e.getValue().equals(token)) continue;
            Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName())
                    .putExtra("from", e.getKey().substring(e.getKey().indexOf('|') + 1))
                    .putExtra("google.message_id", "0:" + UUID.randomUUID())
                    .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", title);
            if (body != null) message.putExtra("gcm.n.body", body);
            Log.i("RegisterService", "deliver " + message.getExtras());
            context.sendOrderedBroadcast(message, null);
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle request = msg.getData().getBundle("data");
        boolean delete = "1".equals(request.getString("delete"));
        String topic = request.getString("gcm.topic"), sender = request.getString("sender");
        Bundle answer = new Bundle();
        if (topic != null) {
            Set<String> subscribed = topics.computeIfAbsent(sender, k -> ConcurrentHashMap.newKeySet());
            if (delete) subscribed.remove(topic);
            else subscribed.add(topic);
            answer.putString("registration_id", sender);
        } else if (delete) {
            String token = tokens.remove(request.getString("appid") + "|" + sender);
            if (token != null) topics.remove(token);
            answer.putString("unregistered", token != null ? token : sender);
        } else {
            answer.putString("registration_id", tokens.computeIfAbsent(request.getString("appid") + "|" + sender, k -> {
                byte[] random = new byte[24];
                new SecureRandom().nextBytes(random);
                return request.getString("appid") + ":" + Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            }));
        }
        Log.i("RegisterService", (delete ? "delete " : "register ") + (topic != null ? topic + " " : "") + answer);
        Message reply = Message.obtain();
        reply.arg1 = msg.arg1;
        Bundle data = new Bundle();
        data.putBundle("data", answer);
        reply.setData(data);
        try {
            msg.replyTo.send(reply);
        } catch (RemoteException e) {
            Log.w("RegisterService", "caller gone", e);
        }
    }
}
