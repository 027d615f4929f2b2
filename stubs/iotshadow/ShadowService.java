/*
 * Stand-in for the AWS IoT Device Shadow service and the home gateway, on a local MQTT broker.
 * It keeps named shadows $aws/things/<thing>/shadow/name/<shadow> as JSON files <dir>/<thing>/<shadow>.json,
 * each {"state":{"reported":{..},"desired":{..}},"version":n,"timestamp":seconds}, and answers
 * like AWS IoT: .../get with get/accepted (the stored document) or get/rejected 404; .../update by
 * merging state.reported and state.desired into the document (a null value deletes the key), then
 * update/accepted (the request's state with the new version and timestamp) and update/documents,
 * or update/rejected (400 bad request, 413 when a section would pass 8 KB).
 * As the gateway it applies device commands: a CONTROL_DEVICE (type 4) from the app (sender 9 or
 * less) published as an update of a d_N shadow or on .../shadow/name/notify sets each named device's
 * dictDPs in the d_N document that holds the device, reporting it with sender 10 (the gateway), so
 * the app sees update/accepted from the gateway.
 * It then runs the enabled scenes of the s_N shadows whose device condition the new dps meet,
 * reporting each action's executorProperty as its device's dictDPs the same way.
 * Start it with start(brokerUrl, dir) and end it with stop().
 */
package iotshadow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ShadowService implements MqttCallback {
    private static final int CONTROL_DEVICE = 4;
    private static final int GATEWAY_SENDER = 10;
    private static final int MAX_SECTION_BYTES = 8192;
    private static ShadowService running;

    private final File dir;
    private final MqttAsyncClient client;

    private ShadowService(String brokerUrl, File dir) throws MqttException {
        this.dir = dir;
        this.client = new MqttAsyncClient(brokerUrl, "iotshadow-" + System.nanoTime(), new MemoryPersistence());
        this.client.setCallback(this);
        this.client.connect(new MqttConnectOptions()).waitForCompletion();
        this.client.subscribe(new String[] {
                "$aws/things/+/shadow/name/+/get", "$aws/things/+/shadow/name/+/update", "$aws/things/+/shadow/name/notify"
        }, new int[] { 1, 1, 1 }).waitForCompletion();
    }

    /** Connects to the broker and serves the shadows kept in dir; returns once subscribed. */
    public static synchronized void start(String brokerUrl, File dir) throws MqttException {
        stop();
        running = new ShadowService(brokerUrl, dir);
    }

    public static synchronized void stop() {
        if (running != null) {
            try {
                running.client.disconnect().waitForCompletion();
                running.client.close();
            } catch (MqttException e) {
                // The broker is gone already.
            }
            running = null;
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Topic levels: $aws/things/<thing>/shadow/name/<shadow>[/get|/update]
        String[] level = topic.split("/");
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        try {
            JsonObject reported = this.reported(payload);
            if (level.length == 6) {
                if (reported != null) {
                    this.applyCommand(level[2], null, reported);
                }
            } else if (level[6].equals("get")) {
                this.get(level[2], level[5]);
            } else if (this.update(level[2], level[5], payload) && level[5].startsWith("d_") && reported != null) {
                this.applyCommand(level[2], level[5], reported);
            }
        } catch (Exception e) {
            // A thrown exception would make Paho drop the connection: report and go on.
            e.printStackTrace();
        }
    }

    private void get(String thing, String shadow) throws IOException {
        JsonObject document = this.load(thing, shadow);
        if (document == null) {
            this.reject(thing, shadow, "get", 404, "No shadow exists with name: '" + shadow + "'");
        } else {
            this.publish(thing, shadow, "get/accepted", document);
        }
    }

    /** Applies one update request; false when it was rejected. */
    private boolean update(String thing, String shadow, String payload) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            this.reject(thing, shadow, "update", 400, "Payload contains invalid json");
            return false;
        }
        if (!(request.get("state") instanceof JsonObject)) {
            this.reject(thing, shadow, "update", 400, "Missing required node: state");
            return false;
        }
        JsonObject requestState = request.getAsJsonObject("state");
        JsonObject previous = this.load(thing, shadow);
        JsonObject document = previous == null ? new JsonObject() : previous.deepCopy();
        if (!document.has("state")) {
            document.add("state", new JsonObject());
        }
        JsonObject state = document.getAsJsonObject("state");
        for (String section : new String[] { "reported", "desired" }) {
            JsonElement change = requestState.get(section);
            if (change == null) {
                continue;
            }
            if (change.isJsonNull()) {
                state.remove(section);
                continue;
            }
            JsonObject merged = state.has(section) ? state.getAsJsonObject(section) : new JsonObject();
            merge(merged, change.getAsJsonObject());
            if (merged.toString().getBytes(StandardCharsets.UTF_8).length > MAX_SECTION_BYTES) {
                this.reject(thing, shadow, "update", 413, "Payload too large");
                return false;
            }
            state.add(section, merged);
        }
        long timestamp = System.currentTimeMillis() / 1000L;
        document.addProperty("version", (previous != null && previous.has("version") ? previous.get("version").getAsLong() : 0) + 1);
        document.addProperty("timestamp", timestamp);
        File file = this.file(thing, shadow);
        file.getParentFile().mkdirs();
        File written = new File(file.getPath() + ".tmp");
        Files.write(written.toPath(), document.toString().getBytes(StandardCharsets.UTF_8));
        Files.move(written.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);

        JsonObject accepted = new JsonObject();
        accepted.add("state", requestState);
        accepted.add("version", document.get("version"));
        accepted.addProperty("timestamp", timestamp);
        if (request.has("clientToken")) {
            accepted.add("clientToken", request.get("clientToken"));
        }
        this.publish(thing, shadow, "update/accepted", accepted);

        JsonObject documents = new JsonObject();
        if (previous != null) {
            previous.remove("timestamp");
            documents.add("previous", previous);
        }
        JsonObject current = document.deepCopy();
        current.remove("timestamp");
        documents.add("current", current);
        documents.addProperty("timestamp", timestamp);
        this.publish(thing, shadow, "update/documents", documents);
        return true;
    }

    /**
     * The gateway's part: for a CONTROL_DEVICE from the app, each {deviceId: {dictDPs: {..}}} entry is
     * reported back by the gateway on the device's d_ page (page, or for the notify topic the d_ page
     * whose document holds the device).
     */
    private void applyCommand(String thing, String page, JsonObject command) throws IOException {
        if (!command.has("type") || command.get("type").getAsInt() != CONTROL_DEVICE
                || !command.has("sender") || command.get("sender").getAsInt() > 9) {
            return;
        }
        for (String deviceId : command.keySet()) {
            JsonElement entry = command.get(deviceId);
            if (!(entry instanceof JsonObject) || !(((JsonObject) entry).get("dictDPs") instanceof JsonObject)) {
                continue;
            }
            JsonObject dps = ((JsonObject) entry).getAsJsonObject("dictDPs");
            this.report(thing, page, deviceId, dps);
            this.runScenes(thing, deviceId, dps);
        }
    }

    /** Reports new dictDPs of a device from the gateway on its d_ page (found when page is null). */
    private void report(String thing, String page, String deviceId, JsonObject dps) throws IOException {
        String devicePage = page != null ? page : this.findDevicePage(thing, deviceId);
        if (devicePage == null) {
            return;
        }
        JsonObject device = new JsonObject();
        device.add("dictDPs", dps);
        JsonObject reported = new JsonObject();
        reported.add(deviceId, device);
        reported.addProperty("type", CONTROL_DEVICE);
        reported.addProperty("sender", GATEWAY_SENDER);
        JsonObject state = new JsonObject();
        state.add("reported", reported);
        JsonObject request = new JsonObject();
        request.add("state", state);
        this.update(thing, devicePage, request.toString());
    }

    /**
     * Runs each enabled scene of the s_ pages with a condition on deviceId whose expr
     * ["$dpN", "==", value] the new dps meet: every action's executorProperty is reported as the
     * dps of the action's device.
     */
    private void runScenes(String thing, String deviceId, JsonObject dps) throws IOException {
        File[] files = new File(this.dir, thing).listFiles((d, name) -> name.startsWith("s_") && name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            JsonObject reported = this.load(thing, file.getName().replace(".json", "")).getAsJsonObject("state").getAsJsonObject("reported");
            for (String id : reported == null ? new java.util.HashSet<String>() : reported.keySet()) {
                JsonObject scene = reported.get(id) instanceof JsonObject ? reported.getAsJsonObject(id) : null;
                if (scene == null || !scene.has("conditions") || !scene.has("state") || !scene.get("state").getAsBoolean()) {
                    continue;
                }
                for (JsonElement condition : scene.getAsJsonArray("conditions")) {
                    com.google.gson.JsonArray expr = condition.getAsJsonObject().getAsJsonArray("expr");
                    if (deviceId.equals(condition.getAsJsonObject().get("entityID").getAsString()) && "==".equals(expr.get(1).getAsString())
                            && expr.get(2).equals(dps.get(expr.get(0).getAsString().replace("$dp", "")))) {
                        for (JsonElement action : scene.getAsJsonArray("actions")) {
                            this.report(thing, null, action.getAsJsonObject().get("entityID").getAsString(), action.getAsJsonObject().getAsJsonObject("executorProperty"));
                        }
                        break;
                    }
                }
            }
        }
    }

    private String findDevicePage(String thing, String deviceId) throws IOException {
        File[] files = new File(this.dir, thing).listFiles((d, name) -> name.startsWith("d_") && name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                String shadow = file.getName().substring(0, file.getName().length() - ".json".length());
                JsonObject state = this.load(thing, shadow).getAsJsonObject("state");
                if (state.has("reported") && state.getAsJsonObject("reported").has(deviceId)) {
                    return shadow;
                }
            }
        }
        return null;
    }

    /** state.reported of a message, or null when it has none. */
    private JsonObject reported(String payload) {
        try {
            JsonObject state = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("state");
            return state.getAsJsonObject("reported");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void merge(JsonObject target, JsonObject change) {
        for (String key : change.keySet()) {
            JsonElement value = change.get(key);
            if (value.isJsonNull()) {
                target.remove(key);
            } else if (value.isJsonObject()) {
                JsonObject inner = target.get(key) instanceof JsonObject ? target.getAsJsonObject(key) : new JsonObject();
                merge(inner, value.getAsJsonObject());
                target.add(key, inner);
            } else {
                target.add(key, value.deepCopy());
            }
        }
    }

    private File file(String thing, String shadow) {
        return new File(new File(this.dir, thing), shadow + ".json");
    }

    private JsonObject load(String thing, String shadow) throws IOException {
        File file = this.file(thing, shadow);
        if (!file.exists()) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void reject(String thing, String shadow, String operation, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("timestamp", System.currentTimeMillis() / 1000L);
        this.publish(thing, shadow, operation + "/rejected", error);
    }

    private void publish(String thing, String shadow, String suffix, JsonObject body) {
        try {
            this.client.publish("$aws/things/" + thing + "/shadow/name/" + shadow + "/" + suffix,
                    body.toString().getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        cause.printStackTrace();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
