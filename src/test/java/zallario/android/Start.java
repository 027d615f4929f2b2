/*
 * The start: launches the app as a phone does, with Robolectric standing in for the phone (a 411x891 dp
 * xhdpi screen). Robolectric creates the Application from the manifest; this class starts the manifest's
 * content providers (Firebase, androidx.startup), then the launcher activity, and follows each activity the
 * current one starts, keeping them as a task: one that finishes hands its result to the one below, which
 * is current again. An optional steps file (-Dsteps=FILE), one step a line:
 *   tap <text> | click <id name> | type <id name> <text> | item <list id name> <n> | touch <x> <y>
 *   | back | wait <ms> | open <activity class> [key=value ...]
 * (touch: a tap at a point of the screenshot, in its pixels; wait: the main looper and real time pass, so
 * MQTT answers arrive). After the start and after each step it prints the activity's name, the texts it
 * shows and the latest new toast, and writes a screenshot to target/screens/. The shadow service runs
 * in-process on the MQTT broker of -Diot.broker (.ci/run starts mosquitto), storing shadows under
 * -Dshadows (default target/shadows). With -Dcloud=DIR the stand-in clouds' stores (aws-users.json of
 * the Cognito stand-in, thing-cloud.json of the SDK's CloudStore) are taken from DIR into the app's files
 * before the launch and written back to DIR after each step.
 * The default test run leaves it out; run it with -Dtest=Start.
 */
package zallario.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
import org.robolectric.shadows.ShadowToast;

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
    /** The task: each launched activity with the request code it was started for (-1: no result wanted). */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private final List<Integer> requests = new ArrayList<>();
    private Activity current;
    private int shot, toasts;
    private File cloud;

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
        for (String line : Files.readAllLines(new File(steps).toPath())) {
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
            case "touch": touch(Float.parseFloat(arg.split(" ")[0]), Float.parseFloat(arg.split(" ")[1])); break;
            case "back": current.onBackPressed(); break;
            case "wait":
                for (long left = Long.parseLong(arg); left > 0; left -= 50) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
                    Thread.sleep(Math.min(50, left));
                }
                break;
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
            for (ActivityController<? extends Activity> c : task) c.pause().stop().destroy();
            task.clear();
            requests.clear();
        }
        ActivityController<? extends Activity> below = task.isEmpty() ? null : task.get(task.size() - 1);
        if (below != null) below.pause();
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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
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

    /** A touch down and up at a point of the screenshot (the activity's window), in its pixels. */
    private void touch(float x, float y) {
        View root = current.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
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

    private static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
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
