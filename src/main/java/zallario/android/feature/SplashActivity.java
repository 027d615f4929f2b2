/*
 * Launcher screen and the target of every restart (App after a minute in the background, the home
 * chooser, resync, the server-lost dialog). It prepares the AWS IoT client through
 * DataManager.initAws, waits for AWSMobileClient to report its user state and then goes on: the
 * demo home (cachedHomeId 48155909, still set in this process) and a user signed in to both
 * Cognito and the home SDK who has not logged out enter the home through BaseActivity.enterHome;
 * everybody else goes to WelcomeActivity. HomeActivity.selectHome makes the MQTT connection.
 */
package zallario.android.feature;

import android.content.Intent;
import android.os.Bundle;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Common;
import zallario.android.database.DataManager;
import zallario.android.feature.auth.WelcomeActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            DataManager.getInstance().initAws(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // App already initialises the client; this call answers with its user state once known.
        AWSMobileClient.getInstance().initialize(getApplicationContext(), new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails userStateDetails) {
                runOnUiThread(() -> openNext());
            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(() -> openWelcome());
            }
        });
    }

    public final void openNext() {
        boolean loggedOut = getSharedPreferences("preferences", ZERO).getBoolean("isLogOut", false);
        if (Common.cachedHomeId == 48155909
                || (!loggedOut && AWSMobileClient.getInstance().isSignedIn() && ThingHomeSdk.getUserInstance().isLogin())) {
            enterHome();
        } else {
            openWelcome();
        }
    }

    public final void openWelcome() {
        startActivity(new Intent(currentActivity, WelcomeActivity.class));
        finish();
    }
}
