/*
 * Reads and writes the rope user profile stored for a device and its bound account, as lists of
 * `{healthCode, healthValue}` items. `get` loads the first matching `UserInfo` and turns its set
 * fields into such items. `save` loads the same record, or creates and inserts one filled from the
 * logged-in account. It then applies each recognised item and writes the record back with
 * `updateUsers`. Both reply through the optional callback.
 */
package com.calverex.smart.health.parse.rope;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.UUID;

public class RopeUserParse {
    private static final String HEALTH_CODE = "healthCode";

    private static final String HEALTH_VALUE = "healthValue";

    private static final String SEX_FEMALE = "female";

    private static final String SEX_MALE = "male";

    private static final String ROPE_SEX = "sex";

    private static final String ROPE_BIRTH = "birth";

    private static final String ROPE_HEIGHT = "height";

    private static final String ROPE_HEIGHT_UNIT = "height_unit";

    private static final String ROPE_WEIGHT = "weight";

    private static final String ROPE_WEIGHT_UNIT = "weight_unit";

    private static final String ROPE_TIME_ZONE = "time_zone_id";

    private static final String ROPE_USER_NAME = "username";

    private static final String ROPE_AVATAR = "avatar";

    private static final String ROPE_JUMP_TARGET = "jump_rope_target";

    /**
     * Builds one item; a null or empty value becomes "", so every item carries a string
     * `healthValue`.
     */
    private static JSONObject addItem(String code, String value) {
        JSONObject sex = new JSONObject();
        sex.put(HEALTH_CODE, code);
        if (TextUtils.isEmpty(value)) {
            sex.put(HEALTH_VALUE, "");
        } else {
            sex.put(HEALTH_VALUE, value);
        }

        return sex;
    }

    /**
     * When no user is stored for the device and bound user, the reply is the empty array "[]".
     * Otherwise only the first match is used.
     */
    public static void get(String requestBody, HealthDataService.HealthCallback callback) {
        HealthRequest request = JSON.parseObject(requestBody, HealthRequest.class);
        List<UserInfo> list = HealthDataBase.getInstance().getUserDao().loadUserForDevice(request.devId, Utils.getBindUser());
        String recent;

        if (null != list && list.size() > 0) {
            UserInfo userInfo = list.get(0);

            JSONArray userInfoArray = new JSONArray();

            // 0 means sex is unset. 2 maps to female, and every other nonzero value maps to male.
            if (0 != userInfo.sex) {
                //sex 性别 ： male 男，female 女
                String sex = userInfo.sex == 2 ? SEX_FEMALE : SEX_MALE;
                userInfoArray.add(addItem(ROPE_SEX, sex));
            }

            //生日
            if (0 != userInfo.birthday) {
                userInfoArray.add(addItem(ROPE_BIRTH, String.valueOf(userInfo.birthday)));
            }

            //身高 cm
            if (0 != userInfo.height) {
                userInfoArray.add(addItem(ROPE_HEIGHT, String.valueOf(userInfo.height)));

                String heightUnit = "cm";
                if (!TextUtils.isEmpty(userInfo.heightUnit))
                    heightUnit = userInfo.heightUnit;

                userInfoArray.add(addItem(ROPE_HEIGHT_UNIT, heightUnit));
            }

            //体重 kg
            if (0 != userInfo.weight) {
                userInfoArray.add(addItem(ROPE_WEIGHT, String.valueOf(userInfo.weight)));

                //体重 kg
                String weightUnit = "kg";
                if (!TextUtils.isEmpty(userInfo.weightUnit))
                    weightUnit = userInfo.weightUnit;

                userInfoArray.add(addItem(ROPE_WEIGHT_UNIT, weightUnit));

            }

            if (!TextUtils.isEmpty(userInfo.timeZoneId)) {
                userInfoArray.add(addItem(ROPE_TIME_ZONE, userInfo.timeZoneId));
            }

            if (userInfo.jumpRopeTarget != 0) {
                userInfoArray.add(addItem(ROPE_JUMP_TARGET, String.valueOf(userInfo.jumpRopeTarget)));
            }

            // Username is always sent, even when empty, and the ranking flag is always sent as
            // "false". Avatar, by contrast, is skipped when empty.
            userInfoArray.add(addItem(ROPE_USER_NAME, userInfo.userName));

            //头像
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                userInfoArray.add(addItem(ROPE_AVATAR, userInfo.avatar));
            }

            userInfoArray.add(addItem("ranking_rope_skipping_count", "false"));

            recent = JSON.toJSONString(userInfoArray);
        } else {
            recent = JSON.toJSONString(new JSONArray());
        }

        L.i("health_data_center", "RopeUserParse get:" + recent);

        if (null != callback) {
            callback.onSuccess(recent);
        }
    }

    /**
     * {"devId": ..., "userInfo": [{ "healthCode": "birth","healthValue": "XXXXXXX"},...]}
     */
    public static void save(String requestBody, HealthDataService.HealthCallback callback) {
        JSONObject params = JSON.parseObject(requestBody);
        JSONArray userInfoArray = params.getJSONArray("userInfo");
        String devId = params.getString("devId");

        // The lookup matches the one in `get`, so a record saved here is the one later read back.
        List<UserInfo> list = HealthDataBase.getInstance().getUserDao().loadUserForDevice(devId, Utils.getBindUser());
        String id = "";
        UserInfo userInfo;

        // No stored user yet: a new record gets a random UUID id. It is inserted before the items
        // are applied so that the `updateUsers` at the end has a row to write to.
        if (null == list || list.size() == 0) {
            id = UUID.randomUUID().toString();

            userInfo = new UserInfo();
            userInfo.devId = devId;
            userInfo.id = id;

            IUser user = Utils.getUserInstance();

            // The display name falls back from nickname to mobile to email. Without a logged-in
            // user, `bindUser`, name and avatar stay unset.
            if (null != user && null != user.getUser()) {
                User u = user.getUser();
                userInfo.bindUser = u.getUid();
                String userName = u.getNickName();
                if (TextUtils.isEmpty(userName)) {
                    if (!TextUtils.isEmpty(u.getMobile())) {
                        userName = u.getMobile();
                    } else {
                        userName = u.getEmail();
                    }
                }

                userInfo.avatar = u.getHeadPic();
                userInfo.userName = userName;
            }

            HealthDataBase.getInstance().getUserDao().insertUsers(userInfo);
        } else {
            userInfo = list.get(0);
        }

        // Null entries and unrecognised codes, such as username or avatar, are skipped. Numeric
        // codes must hold parseable text, since `parseInt`, `parseLong` and `parseFloat` throw on
        // anything else.
        for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) userInfoArray) {
            if (null != jsonObject) {
                String healthCode = jsonObject.getString(HEALTH_CODE);
                String healthValue = jsonObject.getString(HEALTH_VALUE);
                switch (healthCode) {
                    case ROPE_JUMP_TARGET:
                        userInfo.jumpRopeTarget = Integer.parseInt(healthValue);
                        break;
                    case ROPE_BIRTH:
                        userInfo.birthday = Long.parseLong(healthValue);
                        break;
                    case ROPE_HEIGHT:
                        userInfo.height = Float.parseFloat(healthValue);
                        break;
                    case ROPE_HEIGHT_UNIT:
                        userInfo.heightUnit = healthValue;
                        break;
                    case ROPE_WEIGHT:
                        userInfo.weight = Float.parseFloat(healthValue);
                        break;
                    case ROPE_WEIGHT_UNIT:
                        userInfo.weightUnit = healthValue;
                        break;
                    case ROPE_TIME_ZONE:
                        userInfo.timeZoneId = healthValue;
                        break;
                    case ROPE_SEX:
                        // Only "female" gives 2; any other sex value is stored as 1 (male),
                        // matching how `get` reads it back.
                        int sex = healthValue.equals(SEX_FEMALE) ? 2 : 1;
                        userInfo.sex = sex;
                        break;
                    default:
                        break;
                }
            }
        }

        // Every save writes the record back, including a newly inserted one, and the callback then
        // gets an empty string as success.
        HealthDataBase.getInstance().getUserDao().updateUsers(userInfo);

        if (null != callback) {
            callback.onSuccess("");
        }
    }
}
