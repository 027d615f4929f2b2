/*
 * Checks PersonalConfigCoreImpl's answers against a signed-in account whose region and MFA setting
 * change between sign-ins. signIn rewrites the cloud file with one user and a session for that
 * user, then runs ThingHomeSdk.init again. In the first test one config object is created before
 * any sign-in, and it is expected to answer differently after the second signIn.
 */
package com.calverex.smart.personal.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.core.config.ThirdBindSwitch;
import com.calverex.smart.personal.core.config.UserAvatarMode;
import com.calverex.smart.thingtangramapi.TangramApiService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Personal centre: its items follow the app's pack config and the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    /**
     * JSON.toJSONString turns the setting into a quoted JSON string, so extras.setting holds text
     * rather than a nested object; this also lets malformed text such as "{mfa" be stored.
     */
    private static void signIn(String region, String setting) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"users\":[{\"uid\":\"u1\",\"username\":\"an@nha.vn\","
                + "\"phoneCode\":\"84\",\"domain\":{\"regionCode\":\"" + region + "\"},\"extras\":{\"passwordSet\":1,\"setting\":" + JSON.toJSONString(setting) + "}}],"
                + "\"session\":\"an@nha.vn\"}").getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    @Test
    public void theItemsFollowThePackConfigAndTheAccountRegion() throws Exception {
        PersonalConfigCoreImpl config = new PersonalConfigCoreImpl();
        // Region AY with personOpen 1 and appOpen 0: the MFA setting counts as open but not as
        // supported.
        signIn("AY", "{\"mfa\":{\"personOpen\":1,\"appOpen\":0}}");
        assertEquals("0123456789", config.getCustomerServiceHotline());
        assertFalse(config.isSupportLineNotify());
        assertTrue(config.isMfaUserSettingOpen());
        assertFalse(config.isMfaUserSettingSupport());
        assertEquals(UserAvatarMode.TAKE_PHOTO, config.getUserAvatarMode());
        assertEquals(ThirdBindSwitch.CLOSE, config.getWechatBindSwitch());
        assertEquals("https://smarthome.example/", config.getAboutUsUrl());
        assertTrue(config.isSupportChangeBoundAccount());

        // Region EU drops the hotline and turns LINE notify on; registering a tangram config with
        // ChangeBindSwitch false then turns account rebinding off.
        signIn("EU", "{\"mfa\":{\"personOpen\":0}}");
        assertNull(config.getCustomerServiceHotline());
        assertTrue(config.isSupportLineNotify());
        assertFalse(config.isMfaUserSettingOpen());
        MicroServiceManager.getInstance().registerService(TangramApiService.class.getName(),
                new TangramApiService(JSON.parseObject("{\"LoginSDK\":{\"ChangeBindSwitch\":{\"ChangeBindSwitch\":false}}}")));
        assertFalse(config.isSupportChangeBoundAccount());
    }

    @Test
    public void anUnreadableMfaSettingCountsAsOff() throws Exception {
        // A setting that is not valid JSON is read as MFA off rather than raising an error.
        signIn("AY", "{mfa");
        assertFalse(new PersonalConfigCoreImpl().isMfaUserSettingOpen());
    }
}
