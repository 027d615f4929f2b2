/*
 * Robolectric tests drive RegisterActivity, ResetPassActivity and WelcomeActivity through their
 * real views, then check what the flows left in JSON files under the app's files directory.
 * thing-cloud.json holds the home SDK's codes, passwords, homes and members, and aws-users.json
 * holds the Cognito users. Each flow is then confirmed by a real sign-in through ThingHomeSdk or
 * AWSMobileClient. Every UI action is followed by draining the main looper, because the screens'
 * callbacks are posted there and would not have run yet when the assertions read the views or
 * files.
 */
package zallario.android.feature.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.mukesh.OtpView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zallario.android.R;
import zallario.android.database.DataManager;
import zallario.android.feature.home.HomeActivity;
import zallario.android.feature.auth.register.RegisterActivity;
import zallario.android.feature.auth.resetpass.ResetPassActivity;

/** Register, forgot password, the account migration (change password) on first sign-in: the app's own screens against the SDK and Cognito stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowsTest {
    private Application app;

    @Before
    public void setUp() {
        // The same Application is used for the files directory, for the preferences and for
        // starting the SDK clients.
        app = RuntimeEnvironment.getApplication();
        // Settings.Secure gets a fixed ANDROID_ID before each test, so every activity started
        // afterwards reads the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
    }

    private static void idle() {
        // Runs every task due now on the main looper. Delayed tasks are not run here, which is why
        // signIn idles for a set time instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject file(String name) throws Exception {
        // Reads the whole file as UTF-8 JSON and throws if the file does not exist yet, so callers
        // use it only after the step that writes it.
        return new JSONObject(new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * RegisterActivity and ResetPassActivity share these view ids, so one helper fills and submits
     * either form.
     */
    private static void fill(Activity a, String email, String password, String again) {
        ((EditText) a.findViewById(R.id.etAccount)).setText(email);
        ((EditText) a.findViewById(R.id.etPassWord)).setText(password);
        ((EditText) a.findViewById(R.id.etRePassWord)).setText(again);
        a.findViewById(R.id.nextStepBtn).performClick();
        idle();
    }

    private static String dialogText() {
        // Casts the newest dialog to MaterialDialog and fails with ClassCastException if another
        // kind of dialog was shown last.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void newUserRegistersWithTheMailedCodeAndSignsIn() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // fill touches them.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        OtpView otp = a.findViewById(R.id.otpView);
        // The account has capitals and trailing spaces. The code being stored under the trimmed,
        // lower-case key shows how the address is normalised.
        fill(a, "Moi@Nha.vn  ", "Matkhau1", "Matkhau1");

        // the code goes to the lower-cased account and the code field opens
        String code = file("thing-cloud.json").getJSONObject("codes").getString("moi@nha.vn");
        // The code field is shown only once the code request has gone through.
        assertEquals(View.VISIBLE, otp.getVisibility());
        // Entering the full code starts verification without a button press. Idling then lets the
        // registration finish.
        otp.setText(code);
        idle();

        // After registration the SDK already holds a user, with the normalised email.
        User user = ThingHomeSdk.getUserInstance().getUser();
        assertNotNull(user);
        assertEquals("moi@nha.vn", user.getEmail());
        AtomicReference<Object> login = new AtomicReference<>();
        // The callback stores either the User or the error code. This lets the assertion message
        // below show the code when login fails.
        ThingHomeSdk.getUserInstance().loginWithEmail("84", "moi@nha.vn", "Matkhau1", new ILoginCallback() {
            @Override public void onSuccess(User u) { login.set(u); }
            @Override public void onError(String c, String e) { login.set(c); }
        });
        idle();
        assertTrue(String.valueOf(login.get()), login.get() instanceof User);
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCodeAndTheNewOneSignsIn() throws Exception {
        // The existing confirmed account is written before AWSMobileClient.initialize is called.
        Files.write(new File(app.getFilesDir(), "aws-users.json").toPath(),
                ("{\"users\":{\"cu@nha.vn\":{\"password\":\"Cu123456\",\"confirmed\":true,\"sub\":\"s1\","
                        + "\"identityId\":\"ap-southeast-1:i1\",\"attributes\":{\"email\":\"cu@nha.vn\"}}}}").getBytes(StandardCharsets.UTF_8));
        // The result of initialize is ignored. Only the later sign-in outcome is asserted.
        AWSMobileClient.getInstance().initialize(app, new Callback<UserStateDetails>() {
            @Override public void onResult(UserStateDetails d) { }
            @Override public void onError(Exception e) { }
        });
        ResetPassActivity a = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        OtpView otp = a.findViewById(R.id.otpView);
        fill(a, "cu@nha.vn", "Moi12345", "Moi12345");

        assertEquals(View.VISIBLE, otp.getVisibility());
        // The reset code is read from the user's own entry in aws-users.json, next to the password
        // it changes.
        otp.setText(file("aws-users.json").getJSONObject("users").getJSONObject("cu@nha.vn").getString("code"));
        idle();

        Intent next = shadowOf(a).getNextStartedActivity();
        // A successful reset returns the user to the sign-in screen.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // the new password is kept only as its hash
        assertEquals(DataManager.getInstance().hmacSha256("Moi12345", "cu@nha.vn"), a.getSharedPreferences("preferences", 0).getString("cu@nha.vn", null));
        AtomicReference<Object> signIn = new AtomicReference<>();
        AWSMobileClient.getInstance().signIn("cu@nha.vn", "Moi12345", null, new Callback<SignInResult>() {
            @Override public void onResult(SignInResult r) { signIn.set(r.getSignInState()); }
            @Override public void onError(Exception e) { signIn.set(e); }
        });
        idle();
        assertEquals(SignInState.DONE, signIn.get());
    }

    @Test
    public void weakPasswordAndWrongCodeAreRefused() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        OtpView otp = a.findViewById(R.id.otpView);

        // "matkhau1" has no upper-case letter, so it is refused before any code is sent.
        fill(a, "yeu@nha.vn", "matkhau1", "matkhau1");
        assertEquals(a.getString(R.string.error_password_weak), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, otp.getVisibility());
        // Passes whether the cloud file is absent or merely lacks the address, because no request
        // was made.
        assertFalse(new File(app.getFilesDir(), "thing-cloud.json").exists()
                && file("thing-cloud.json").toString().contains("yeu@nha.vn"));

        fill(a, "yeu@nha.vn", "Matkhau1", "Matkhau1");
        String code = file("thing-cloud.json").getJSONObject("codes").getString("yeu@nha.vn");
        // Picks a value that is sure to differ from the mailed code.
        otp.setText(code.equals("000000") ? "111111" : "000000");
        idle();
        assertEquals("VERIFY_CODE_WRONG", dialogText());
        // A wrong code clears the field so the user can type again. No account is created and no
        // user is signed in.
        assertEquals("", otp.getText().toString());
        assertFalse(file("thing-cloud.json").toString().contains("\"username\":\"yeu@nha.vn\""));
        assertNull(ThingHomeSdk.getUserInstance().getUser());
    }

    private WelcomeActivity signIn(String email, String password) {
        // Fills the sign-in form and clicks login. Idling for two seconds of looper time also runs
        // tasks the sign-in posts with a delay.
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((EditText) w.findViewById(R.id.et_email)).setText(email);
        ((EditText) w.findViewById(R.id.et_password)).setText(password);
        w.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return w;
    }

    @Test
    public void registeredAccountIsMigratedWithTheMailedCodeOnFirstSignInAndThenSignsIn() throws Exception {
        String email = "mo@nha.vn";
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The account is first registered through the real screen, so the cloud file already holds
        // its code and password.
        fill(r, email, "Matkhau1", "Matkhau1");
        ((OtpView) r.findViewById(R.id.otpView)).setText(file("thing-cloud.json").getJSONObject("codes").getString(email));
        idle();
        // the user owns one home on the home SDK cloud
        JSONObject cloud = file("thing-cloud.json").put("homes", new JSONArray("[{'homeId':5,'name':'Nha Mo'}]"))
                .put("members", new JSONObject("{'5':[{'account':'" + email + "','role':2}]}"));
        // The cloud file is rewritten with home 5 and the user's membership, and ThingHomeSdk.init
        // is called after that write.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), cloud.toString().getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "YOUR_THING_APP_KEY", "YOUR_THING_APP_SECRET");

        // the HMAC password fails, the typed one works: EmailLoginCallback opens the change-password screen
        Intent next = shadowOf(signIn(email, "Matkhau1")).getNextStartedActivity();
        // A first sign-in with the typed password leads to the change-password screen rather than
        // home, and the intent carries isChangeServer true.
        assertEquals(ResetPassActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isChangeServer", false));
        // The activity is built from that intent so it receives the extras, which fill the account
        // field in advance.
        ResetPassActivity a = Robolectric.buildActivity(ResetPassActivity.class, next).setup().get();
        assertEquals(email, a.mEtAccount.getText().toString());
        fill(a, email, "Matkhau2", "Matkhau2");
        String code = file("thing-cloud.json").getJSONObject("codes").getString(email);

        // a wrong code is refused and changes nothing
        a.otpView.setText(code.equals("000000") ? "111111" : "000000");
        idle();
        assertEquals("VERIFY_CODE_WRONG", dialogText());
        assertEquals("", a.otpView.getText().toString());
        // The failed attempt leaves the home SDK password exactly as registered.
        assertEquals("Matkhau1", file("thing-cloud.json").getJSONObject("passwords").getString(email));

        a.otpView.setText(code);
        idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After migration the home SDK password becomes the first 15 characters of hmacSha256 of
        // the email with the app key. The typed new password goes to Cognito only.
        assertEquals(DataManager.getInstance().hmacSha256(email, "YOUR_HMAC_KEY").substring(0, 15),
                file("thing-cloud.json").getJSONObject("passwords").getString(email));
        JSONObject cognito = file("aws-users.json").getJSONObject("users").getJSONObject(email);
        assertEquals("Matkhau2", cognito.getString("password"));
        JSONObject attributes = cognito.getJSONObject("attributes");
        // The Cognito custom attributes carry the user's homes keyed as "5_5", with state and
        // device count set at migration.
        assertEquals("{\"5_5\":\"Nha Mo\"}", attributes.getString("custom:listHomes"));
        assertEquals("0", attributes.getString("custom:state"));
        assertEquals("3", attributes.getString("custom:numberDevices"));

        // signing in now passes both clouds and enters the home
        next = shadowOf(signIn(email, "Matkhau2")).getNextStartedActivity();
        // This time both clouds accept the sign-in, so the user goes straight to HomeActivity and
        // DataManager holds home 5 first.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, DataManager.getInstance().homes.get(0).getHomeId());
    }
}
