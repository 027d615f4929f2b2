/*
 * The start: launches the app as a phone does, with Robolectric standing in for the phone (a 411x891 dp
 * xhdpi screen). Robolectric creates the Application from the manifest; this class starts the manifest's
 * content providers (Firebase, androidx.startup), then the launcher activity, and follows each activity the
 * current one starts, keeping them as a task: one that finishes hands its result to the one below, which
 * is current again. An optional steps file (-Dsteps=FILE), one step a line:
 *   tap <text> | click <id name> | type <id name> <text> | item <list id name> <n> | touch <x> <y>
 *   | hold <x> <y> | back | wait <ms> | open <activity class> [key=value ...]
 *   | allow | say <words> | home | resume | push <title>|<body> | notification
 * (touch: a tap at a point of the screenshot, in its pixels, hold the same kept down past the long-press
 * time; tap on a row of a dialog's list picks that row; wait: the main looper and real time pass, so
 * MQTT answers arrive). The file is read a line at a time as the start goes, so a line added while a
 * step runs (a code the stand-ins made) is taken after it. The phone's services stand in as follows:
 * allow answers the system's permission dialog Allow; say hands the words to the speech recognizer's
 * listener; the media player knows the app's raw sounds; home sends the app to the background and
 * resume brings it back; push has the SDK cloud send a notification message to the FCM token the app
 * registered with it, which the Play services stand-in hands to firebase-messaging's receiver;
 * notification taps the latest notification. An intent for another app is printed, not followed.
 * After the start and after each step it prints the activity's name, the texts it shows, the latest new
 * toast, new notifications and sounds, and writes a screenshot to target/screens/. The shadow service runs
 * in-process on the MQTT broker of -Diot.broker (.ci/run starts mosquitto), storing shadows under
 * -Dshadows (default target/shadows). With -Dcloud=DIR the stand-in clouds' stores (aws-users.json of
 * the Cognito stand-in, thing-cloud.json of the SDK's CloudStore) are taken from DIR into the app's files
 * before the launch and written back to DIR after each step.
 * The default test run leaves it out; run it with -Dtest=Start.
 */
package zallario.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import iotshadow.ShadowService;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Start {
    /** Says so, and launches nothing, while the manifest's Application is not built. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws InitializationError { super(c); }

        @Override
        protected void runChild(FrameworkMethod method, RunNotifier notifier) {
            if (found(APP)) super.runChild(method, notifier);
            else System.out.println("START: " + APP + " is not built yet: nothing launched");
        }
    }

    static final String APP = "zallario.android.base.App";
    /** The stand-in clouds' stores in the app's files dir (formats: CloudStore and AWSMobileClient in stubs/). */
    static final String[] STORES = {"aws-users.json", "thing-cloud.json"};
    static final String PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /** The task: each launched activity with the request code it was started for (-1: no result wanted). */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private final List<Integer> requests = new ArrayList<>();
    private Activity current;
    private int shot, toasts, soundsShown;
    private File cloud;
    /** The app is in the background (home): its top activity is stopped and its process not foreground. */
    private boolean away;
    /** The system's permission dialog on screen (its intent) and the activity that asked. */
    private Intent asking;
    private Activity asker;
    private final Set<String> notifications = new HashSet<>();
    private final List<String> sounds = new ArrayList<>();

    static boolean found(String name) {
        try { Class.forName(name); return true; } catch (ClassNotFoundException e) { return false; }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("START: application " + app.getClass().getName());
        File[] old = new File("target/screens").listFiles();
        if (old != null) for (File f : old) f.delete();
        // a phone has an ANDROID_ID (DataManager's MQTT client id); Robolectric's is empty
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // and a device name (HomeActivity names this client after it in the home's provisioning)
        Settings.Global.putString(app.getContentResolver(), "device_name", "Robolectric");
        sounds(app);
        if (System.getProperty("cloud") != null) {
            cloud = new File(System.getProperty("cloud"));
            copy(cloud, app.getFilesDir());
            // the stand-ins read their stores again, as App.onCreate had them do
            ThingHomeSdk.init(app, "YOUR_THING_APP_KEY", "YOUR_THING_APP_SECRET");
            AWSMobileClient.getInstance().initialize(app, new Callback<UserStateDetails>() {
                @Override public void onResult(UserStateDetails result) { }
                @Override public void onError(Exception e) { }
            });
            if (new File(cloud, "cdn").isDirectory()) cdn.CdnServer.start(new File(cloud, "cdn"));
        }
        HomeSeed.playServices(app); // Google Play services' push registration, for firebase-messaging
        HomeSeed.providers(app);
        // the IoT side: named shadows (-Dshadows, default target/shadows) on the broker of -Diot.broker
        String broker = System.getProperty("iot.broker", "tcp://127.0.0.1:1883");
        try {
            ShadowService.start(broker, new File(System.getProperty("shadows", "target/shadows")));
        } catch (Exception e) {
            System.out.println("START: no MQTT broker at " + broker + ": the IoT side stays offline");
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) { // the package manager leaves out activities whose class is absent
            Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\"[^>]*>((?!</activity>).)*LAUNCHER", Pattern.DOTALL)
                    .matcher(Files.readString(new File("src/main/AndroidManifest.xml").toPath()));
            m.find();
            launch = new Intent().setClassName(app, m.group(1).startsWith(".") ? app.getPackageName() + m.group(1) : m.group(1));
        }
        String launcher = launch.getComponent().getClassName();
        if (!found(launcher)) {
            System.out.println("START: launcher " + launcher + " is not built yet: nothing to launch");
            return;
        }
        launch(launch, -1);
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) return;
        // a line at a time as the start goes: a line added to the file while a step runs is taken after it
        for (int i = 0; ; i++) {
            List<String> lines = Files.readAllLines(new File(steps).toPath());
            if (i >= lines.size()) break;
            String line = lines.get(i);
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("STEP: " + line);
            step(line.trim().split(" ", 2)[0], line.trim().contains(" ") ? line.trim().split(" ", 2)[1] : "");
            follow();
        }
    }

    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        for (String store : STORES) {
            File f = new File(from, store);
            if (f.exists()) Files.copy(f.toPath(), new File(to, store).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private void step(String verb, String arg) throws Exception {
        switch (verb) {
            case "tap": click(withText(roots(), arg)); break;
            case "click": click(byId(arg)); break;
            case "type": ((EditText) byId(arg.split(" ", 2)[0])).setText(arg.contains(" ") ? arg.split(" ", 2)[1] : ""); break;
            case "item": item(arg.split(" ")[0], Integer.parseInt(arg.split(" ")[1])); break;
            case "touch": touch(Float.parseFloat(arg.split(" ")[0]), Float.parseFloat(arg.split(" ")[1]), 0); break;
            case "hold": touch(Float.parseFloat(arg.split(" ")[0]), Float.parseFloat(arg.split(" ")[1]), ViewConfiguration.getLongPressTimeout() + 100); break;
            case "allow": allow(); break;
            case "say": say(arg); break;
            case "home": home(); break;
            case "resume": resume(); break;
            case "push": push(arg.split("\\|", 2)); break;
            case "notification": tapNotification(); break;
            case "back": current.onBackPressed(); break;
            case "wait": pass(Long.parseLong(arg), () -> false); break;
            case "open": open(arg.split(" ")); break;
            default: throw new IllegalArgumentException("unknown step " + verb);
        }
    }

    private void open(String[] words) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), words[0]);
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            if (kv[1].matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        launch(intent, -1);
    }

    /** Starts the activity on top of the task as a phone does: the one below pauses, then stops. */
    private void launch(Intent intent, int request) throws Exception {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: " + intent.getComponent().getClassName() + " is not built yet");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = 0; i < task.size(); i++) { // the ones below the top are stopped already
                if (i == task.size() - 1 && !away) task.get(i).pause().stop();
                task.get(i).destroy();
            }
            task.clear();
            requests.clear();
        }
        ActivityController<? extends Activity> below = task.isEmpty() || away ? null : task.get(task.size() - 1);
        if (below != null) below.pause();
        foreground(true); // an activity started from the background (a notification) brings the app back
        task.add(Robolectric.buildActivity(cls, intent).setup());
        requests.add(request);
        if (below != null) below.stop();
        current = task.get(task.size() - 1).get();
        follow();
    }

    /**
     * Idles the main looper, lets finished activities go (the one below a finished top gets its result and
     * is current again), follows a started activity, then shows the screen.
     */
    private void follow() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = task.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = task.get(i);
            if (!c.get().isFinishing()) continue;
            boolean top = i == task.size() - 1;
            if (top) c.pause().stop();
            c.destroy();
            task.remove(i);
            int request = requests.remove(i);
            if (top && !task.isEmpty()) {
                ActivityController<? extends Activity> below = task.get(task.size() - 1);
                ShadowActivity finished = shadowOf(c.get());
                if (request >= 0) shadowOf(below.get()).callOnActivityResult(request, finished.getResultCode(), finished.getResultIntent());
                below.restart().resume();
            }
        }
        current = task.isEmpty() ? current : task.get(task.size() - 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        ResolveInfo handler = next == null || next.getComponent() != null ? null : app.getPackageManager().resolveActivity(next, 0);
        if (handler != null && handler.activityInfo.packageName.equals(app.getPackageName())) {
            next.setClassName(app, handler.activityInfo.name);
        }
        if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
            // the system's permission dialog (answered by allow), or another app's screen: a phone hands the
            // intent to it; none is here, so the screen stays
            ShadowActivity.IntentForResult forResult = shadowOf(current).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(next)) shadowOf(current).getNextStartedActivityForResult();
            String[] asked = next.getStringArrayExtra(PERMISSIONS);
            if (asked != null) {
                asking = next;
                asker = current;
                System.out.println("PERMISSION: " + String.join(" ", asked));
            } else System.out.println("OUTSIDE: " + next.getAction() + " " + next.getData());
        } else if (next != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(current).peekNextStartedActivityForResult();
            int request = -1;
            if (forResult != null && forResult.intent.filterEquals(next)) {
                request = shadowOf(current).getNextStartedActivityForResult().requestCode;
            }
            launch(next, request);
            return;
        }
        show();
        if (cloud != null) copy(RuntimeEnvironment.getApplication().getFilesDir(), cloud);
    }

    /** A touch down and up at a point of the screenshot (the activity's window), in its pixels, held down for held ms. */
    private void touch(float x, float y, long held) {
        HomeSeed.press(current.getWindow().getDecorView(), x, y, held);
    }

    /** The system's permission dialog answered Allow: the permissions granted, the result handed to the activity that asked. */
    private void allow() {
        if (asking == null) {
            System.out.println("START: no permission dialog");
            return;
        }
        String[] asked = asking.getStringArrayExtra(PERMISSIONS);
        shadowOf(asker.getApplication()).grantPermissions(asked);
        shadowOf(asker).receiveResult(asking, Activity.RESULT_OK, new Intent().putExtra(PERMISSIONS, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        asking = null;
    }

    /** The phone's speech service hands the words to the recognizer's listener as its result. */
    private static void say(String words) {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (recognizer == null) {
            System.out.println("START: nothing listens for speech");
            return;
        }
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        shadowOf(recognizer).triggerOnResults(results);
    }

    /** The home button: the current screen pauses and stops, and the app's process leaves the foreground. */
    private void home() {
        if (away || task.isEmpty()) return;
        task.get(task.size() - 1).pause().stop();
        foreground(false);
    }

    /** The app's task back in front: the current screen restarts and resumes. */
    private void resume() {
        if (!away) return;
        foreground(true);
        task.get(task.size() - 1).restart().resume();
    }

    /** The app's process as the activity manager reports it, in the foreground or cached. */
    private void foreground(boolean front) {
        away = !front;
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                Process.myPid(), new String[] {app.getPackageName()});
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    /**
     * The SDK cloud sends a notification message to the FCM token the app registered with it (pushTokens.fcm
     * of thing-cloud.json); the Play services stand-in hands it to the app. Waits up to 2 s for a notification.
     */
    private void push(String[] message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File store = new File(app.getFilesDir(), "thing-cloud.json");
        JSONObject tokens = store.exists() ? new JSONObject(Files.readString(store.toPath())).optJSONObject("pushTokens") : null;
        if (tokens == null || !gms.RegisterService.deliver(app, tokens.optString("fcm"), message[0], message.length > 1 ? message[1] : null)) {
            System.out.println("START: the app registered no FCM token with the cloud");
            return;
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        int before = manager.getActiveNotifications().length;
        pass(2000, () -> manager.getActiveNotifications().length != before);
    }

    /** The main looper and real time pass, 50 ms at a time, for ms or until done holds. */
    private static void pass(long ms, BooleanSupplier done) throws InterruptedException {
        for (long left = ms; left > 0 && !done.getAsBoolean(); left -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
            Thread.sleep(Math.min(50, left));
        }
    }

    /** Taps the latest notification: its content intent is sent, and an auto-cancel one goes. */
    private void tapNotification() throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        StatusBarNotification latest = null;
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            if (latest == null || n.getPostTime() >= latest.getPostTime()) latest = n;
        }
        if (latest == null) {
            System.out.println("START: no notification");
            return;
        }
        if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(latest.getTag(), latest.getId());
        latest.getNotification().contentIntent.send();
    }

    /** The media player knows the app's raw sounds (MediaPlayer.create names one by its resource URI) and notes each one played. */
    private void sounds(Application app) throws Exception {
        Map<DataSource, String> raw = new HashMap<>();
        for (Field f : zallario.android.R.raw.class.getFields()) {
            raw.put(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null)), f.getName());
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (!raw.containsKey(source)) return null;
            sounds.add(raw.get(source));
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        if (current != null) roots.add(current.getWindow().getDecorView());
        return roots;
    }

    private void show() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collect(root, texts);
        System.out.println("SCREEN: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        System.out.println("TEXTS: " + texts);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("TOAST: " + ShadowToast.getTextOfLatestToast());
        }
        for (StatusBarNotification n : current.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (!notifications.add(n.getKey() + n.getPostTime())) continue;
            Bundle extras = n.getNotification().extras;
            System.out.println("NOTIFICATION: " + extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        while (soundsShown < sounds.size()) System.out.println("SOUND: " + sounds.get(soundsShown++));
        View root = current.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s.png", shot++, current.getClass().getSimpleName()));
        try (FileOutputStream o = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("SHOT: " + out);
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    private static View withText(List<View> roots, String text) {
        for (View root : roots) {
            View found = find(root, text);
            if (found != null) return found;
        }
        throw new IllegalStateException("no shown view with text " + text);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private View byId(String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null) return v;
        }
        throw new IllegalStateException("no view with id " + name);
    }

    /** Clicks the first clickable view from v up; a row of a list (a dialog's) is picked as the list's item. */
    private static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private void item(String list, int n) {
        View v = byId(list);
        if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            r.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            click(r.findViewHolderForAdapterPosition(n).itemView);
        } else {
            AdapterView<?> a = (AdapterView<?>) v;
            a.performItemClick(a.getChildAt(n), n, a.getItemIdAtPosition(n));
        }
    }
}
