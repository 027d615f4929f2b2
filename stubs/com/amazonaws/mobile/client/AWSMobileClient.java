/*
 * Stand-in for com.amazonaws.mobile.client.AWSMobileClient of the AWS Android SDK 2.15.2 (Cognito
 * user pool sign-in). Users live on this device instead of in Cognito: the file aws-users.json in
 * the app's files dir keeps each user's password, attributes, identity id and pending verification
 * code, and who is signed in, so a restart finds them. A verification code is "delivered" by being
 * stored with the user and logged under the tag AWSMobileClient. Callbacks come on the main thread,
 * after the call returns.
 */
package com.amazonaws.mobile.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.ForgotPasswordState;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.client.results.SignUpResult;
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class AWSMobileClient implements AWSCredentialsProvider {
    private static final String TAG = "AWSMobileClient";
    private static AWSMobileClient instance;

    private File storeFile;
    /** {"signedIn": username or absent, "users": {username: {password, confirmed, code, sub, identityId, attributes}}} */
    private JSONObject store;
    /** The user of the last forgotPassword call, whom confirmForgotPassword acts on. */
    private String forgotPasswordUser;

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) {
            instance = new AWSMobileClient();
        }
        return instance;
    }

    public void initialize(Context context, Callback<UserStateDetails> callback) {
        this.storeFile = new File(context.getFilesDir(), "aws-users.json");
        this.respond(callback, () -> {
            this.store = this.storeFile.exists()
                    ? new JSONObject(new String(Files.readAllBytes(this.storeFile.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject().put("users", new JSONObject());
            return new UserStateDetails(this.isSignedIn() ? UserState.SIGNED_IN : UserState.SIGNED_OUT, new HashMap<>());
        });
    }

    public boolean isSignedIn() {
        return this.store != null && this.store.has("signedIn");
    }

    public String getUsername() {
        return this.isSignedIn() ? this.store.optString("signedIn") : null;
    }

    public String getIdentityId() {
        return this.isSignedIn() ? this.user(this.getUsername()).optString("identityId") : null;
    }

    public void signUp(String username, String password, Map<String, String> userAttributes,
                       Map<String, String> validationData, Callback<SignUpResult> callback) {
        this.respond(callback, () -> {
            JSONObject users = this.store.getJSONObject("users");
            if (users.has(username)) {
                throw new UsernameExistsException("User already exists");
            }
            JSONObject user = new JSONObject()
                    .put("password", password)
                    .put("confirmed", true) // the app confirms no sign-up: the pool confirms them itself
                    .put("sub", UUID.randomUUID().toString())
                    .put("identityId", "ap-southeast-1:" + UUID.randomUUID())
                    .put("attributes", new JSONObject(userAttributes));
            users.put(username, user);
            this.save();
            return new SignUpResult(true, null);
        });
    }

    public void signIn(String username, String password, Map<String, String> validationData,
                       Callback<SignInResult> callback) {
        this.respond(callback, () -> {
            JSONObject user = this.existingUser(username);
            if (!user.getString("password").equals(password)) {
                throw new NotAuthorizedException("Incorrect username or password.");
            }
            if (!user.getBoolean("confirmed")) {
                throw new UserNotConfirmedException("User is not confirmed.");
            }
            this.store.put("signedIn", username);
            this.save();
            return new SignInResult(SignInState.DONE, new HashMap<>());
        });
    }

    /**
     * signOutOptions is never read: with signOutGlobally set the real client also revokes the
     * user's tokens on other devices, while here signing out only removes signedIn from the local
     * file.
     */
    public void signOut(SignOutOptions signOutOptions, Callback<Void> callback) {
        this.respond(callback, () -> {
            this.store.remove("signedIn");
            this.save();
            return null;
        });
    }

    public void forgotPassword(String username, Callback<ForgotPasswordResult> callback) {
        this.respond(callback, () -> {
            JSONObject user = this.existingUser(username);
            this.forgotPasswordUser = username;
            this.sendCode(username, user);
            return new ForgotPasswordResult(ForgotPasswordState.CONFIRMATION_CODE);
        });
    }

    public void confirmForgotPassword(String password, String forgotPasswordCode, Callback<ForgotPasswordResult> callback) {
        this.respond(callback, () -> {
            JSONObject user = this.existingUser(this.forgotPasswordUser);
            this.checkCode(user, forgotPasswordCode);
            user.put("password", password);
            this.save();
            return new ForgotPasswordResult(ForgotPasswordState.DONE);
        });
    }

    public void getUserAttributes(Callback<Map<String, String>> callback) {
        this.respond(callback, () -> {
            if (!this.isSignedIn()) {
                throw new NotAuthorizedException("User is not signed in.");
            }
            JSONObject user = this.user(this.getUsername());
            JSONObject attributes = user.getJSONObject("attributes");
            Map<String, String> result = new HashMap<>();
            for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, attributes.getString(key));
            }
            result.put("sub", user.getString("sub"));
            return result;
        });
    }

    /** Credentials of the signed-in user's identity; the local IoT stand-ins only need them to exist. */
    @Override
    public AWSCredentials getCredentials() {
        if (!this.isSignedIn()) {
            throw new AmazonClientException("User is not signed in.");
        }
        // The real client returns temporary Cognito Identity session credentials; this one returns
        // fixed basic credentials built from the stored identity id and sub, with no session
        // token.
        return new BasicAWSCredentials(this.getIdentityId(), this.user(this.getUsername()).optString("sub"));
    }

    @Override
    public void refresh() {
        // Local credentials never expire.
    }

    private JSONObject user(String username) {
        return this.store.optJSONObject("users").optJSONObject(username);
    }

    private JSONObject existingUser(String username) {
        JSONObject user = username == null ? null : this.user(username);
        if (user == null) {
            throw new UserNotFoundException("User does not exist.");
        }
        return user;
    }

    private UserCodeDeliveryDetails sendCode(String username, JSONObject user) throws Exception {
        String code = String.format("%06d", new Random().nextInt(1000000));
        user.put("code", code);
        this.save();
        Log.i(TAG, "verification code for " + username + ": " + code);
        return new UserCodeDeliveryDetails(username, "EMAIL", "email");
    }

    private void checkCode(JSONObject user, String code) {
        if (!user.optString("code").equals(code)) {
            throw new CodeMismatchException("Invalid verification code provided, please try again.");
        }
        user.remove("code");
    }

    private void save() throws Exception {
        Files.write(this.storeFile.toPath(), this.store.toString().getBytes(StandardCharsets.UTF_8));
    }

    private <R> void respond(Callback<R> callback, Callable<R> work) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // The work runs at once on the caller's thread, file writes included, and only the
            // callback is posted to the main looper; the real client does the work off the
            // caller's thread and calls back on a background thread, not the main one.
            R result = work.call();
            main.post(() -> callback.onResult(result));
        } catch (Exception e) {
            main.post(() -> callback.onError(e));
        }
    }
}
