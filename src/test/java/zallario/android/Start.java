/*
 * The start: launches the app as a phone does, with Robolectric standing in for the phone. Robolectric
 * creates the Application from the manifest, then the launcher activity, and this class follows each
 * activity the current one starts. An optional steps file (-Dsteps=FILE), one step a line:
 *   tap <text> | click <id name> | type <id name> <text> | item <list id name> <n> | back | wait <ms>
 *   | open <activity class> [key=value ...]
 * After the start and after each step it prints the activity's name and the texts it shows, and writes
 * a screenshot to target/screens/. The shadow service runs in-process on the MQTT broker of
 * -Diot.broker (.ci/run starts mosquitto), storing shadows under -Dshadows (default target/shadows).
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
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import iotshadow.ShadowService;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    private Activity current;
    private int shot;

    static boolean found(String name) {
        try { Class.forName(name); return true; } catch (ClassNotFoundException e) { return false; }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("START: application " + app.getClass().getName());
        // a phone has an ANDROID_ID (DataManager's MQTT client id); Robolectric's is empty
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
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
        launch(launch);
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) return;
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("STEP: " + line);
            step(line.trim().split(" ", 2)[0], line.trim().contains(" ") ? line.trim().split(" ", 2)[1] : "");
            follow();
        }
    }

    private void step(String verb, String arg) throws Exception {
        switch (verb) {
            case "tap": click(withText(roots(), arg)); break;
            case "click": click(byId(arg)); break;
            case "type": ((EditText) byId(arg.split(" ", 2)[0])).setText(arg.contains(" ") ? arg.split(" ", 2)[1] : ""); break;
            case "item": item(arg.split(" ")[0], Integer.parseInt(arg.split(" ")[1])); break;
            case "back": current.onBackPressed(); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg))); break;
            case "open": open(arg.split(" ")); break;
            default: throw new IllegalArgumentException("unknown step " + verb);
        }
    }

    private void open(String[] words) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), words[0]);
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            if (kv[1].matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        launch(intent);
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("START: " + intent.getComponent().getClassName() + " is not built yet");
            return;
        }
        follow();
    }

    /** Idles the main looper, follows a started activity, then shows the screen. */
    private void follow() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) { launch(next); return; }
        show();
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
