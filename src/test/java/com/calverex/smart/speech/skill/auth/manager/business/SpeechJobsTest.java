package com.calverex.smart.speech.skill.auth.manager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Speech skill authorisation asks the cloud through Business; the plain cloud serves no such API. */
@RunWith(RobolectricTestRunner.class)
public class SpeechJobsTest {
    @Test
    public void thirdPartyInfoIsAskedForTheSourceAndItsFailureReported() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication(), "key", "secret");
        final String[] answer = new String[1];
        new SpeechSkillAuthBusiness().getThirdPartyInfo(2, new Business.ResultListener<ArrayList<ThirdPartyInfoBean>>() {
            public void onFailure(BusinessResponse r, ArrayList<ThirdPartyInfoBean> result, String api) { answer[0] = "failure " + api; }
            public void onSuccess(BusinessResponse r, ArrayList<ThirdPartyInfoBean> result, String api) { answer[0] = "success " + api; }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CloudStore.get().log.contains("api m.voice.app.third.party.info 1.0 {\"source\":2}"));
        assertEquals("failure m.voice.app.third.party.info", answer[0]);
    }
}
