package com.calverex.smart.health;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.rope.RopeReportParse;
import com.calverex.smart.health.parse.rope.RopeUserParse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Skipping-rope health data: the user profile, a report parsed from the rope's dps and its trend. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
    private final List<String> answers = new ArrayList<>();
    private final HealthDataService.HealthCallback callback = new HealthDataService.HealthCallback() {
        public void onSuccess(String result) { answers.add(result); }
        public void onFailure(String error, int code) { answers.add(code + " " + error); }
    };

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(),
                "{\"users\":[{\"uid\":\"u1\",\"username\":\"a@b.vn\",\"email\":\"a@b.vn\",\"nickName\":\"An\"}],\"session\":\"a@b.vn\"}".getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    @Test
    public void ropeUserIsSavedAndReadBack() {
        RopeUserParse.save("{\"devId\":\"rope1\",\"userInfo\":[{\"healthCode\":\"sex\",\"healthValue\":\"female\"},"
                + "{\"healthCode\":\"weight\",\"healthValue\":\"50\"},{\"healthCode\":\"jump_rope_target\",\"healthValue\":\"500\"}]}", callback);
        RopeUserParse.get("{\"devId\":\"rope1\"}", callback);

        List<String> items = new ArrayList<>();
        for (Object item : JSON.parseArray(answers.get(1))) {
            items.add(((JSONObject) item).getString("healthCode") + "=" + ((JSONObject) item).getString("healthValue"));
        }
        assertEquals(Arrays.asList("sex=female", "weight=50.0", "weight_unit=kg", "jump_rope_target=500", "username=An",
                "ranking_rope_skipping_count=false"), items);
    }

    @Test
    public void ropeReportIsParsedFromDpsAndCountsInTheDayTrend() {
        RopeUserParse.save("{\"devId\":\"rope1\",\"userInfo\":[{\"healthCode\":\"weight\",\"healthValue\":\"50\"}]}", null);
        RopeReportParse.calculate("{\"devId\":\"rope1\",\"healthType\":\"rope_skipping\",\"params\":[{\"code\":\"count_total\",\"value\":100},"
                + "{\"code\":\"time_total\",\"value\":70},{\"code\":\"mode\",\"value\":\"free\"}]}", callback);

        JSONObject result = JSON.parseObject(answers.get(0)).getJSONObject("resultMap");
        assertEquals(86, result.getIntValue("speed_aver"));
        assertEquals(9, result.getIntValue("calorie"));
        assertEquals("free", result.getString("jump_mode"));

        RopeReportParse.query("{\"devId\":\"rope1\",\"granularity\":\"day\",\"startTime\":0,\"endTime\":" + Long.MAX_VALUE + "}", callback);
        JSONObject day = JSON.parseArray(answers.get(1)).getJSONObject(0);
        assertEquals(100, day.getIntValue("count"));
        assertEquals(70, day.getIntValue("duration"));
    }

    @Test
    public void reportWithoutTimeIsMissingAField() {
        RopeReportParse.calculate("{\"devId\":\"rope1\",\"params\":[{\"code\":\"count_total\",\"value\":100}]}", callback);
        assertEquals("-1 {\"errorCode\":\"REQUIRED_FIELD_MISSING\",\"message\":\"REQUIRED_FIELD_MISSING\"}", answers.get(0));
    }
}
