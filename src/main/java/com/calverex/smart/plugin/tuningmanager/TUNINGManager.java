/*
 * Looks up a raw value for a key from the app's own resources or its JSON asset files and returns
 * it as a string. It first checks the key against a blacklist, which is fetched lazily and matched
 * by substring. A key with no dot is looked up as a bool, string or integer resource; if none
 * exists, the whole text of the asset "<key>.json" is returned. A dotted key names an asset file
 * by its first segment, and the rest of the segments walk nested JSON objects down to the final
 * field.
 */
package com.calverex.smart.plugin.tuningmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuningmanager.bean.NGRequestBean;
import com.calverex.smart.plugin.tuningmanager.bean.NGResponseBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description reads raw NG values from app resources and asset json files
 */
public class TUNINGManager extends ThingBaseUniPlugin implements ITUNINGManagerSpec {

    /**
     * Cached on first use by isInBlackList. If the rule source returns null, the field stays null
     * and the list is fetched again on the next call.
     */
    private List<String> blackList;

    public TUNINGManager(TUNIContext context) {
        super(context);
    }

    /**
     * Joins the lines with no separator between them. Any failure to open or read the file yields
     * null, which callers treat as "not found".
     */
    private static String getFromAssets(String fileName) {
        StringBuilder builder = new StringBuilder();
        try (InputStreamReader streamReader = new InputStreamReader(MicroContext.getApplication().getAssets().open(fileName));
             BufferedReader bufferedReader = new BufferedReader(streamReader)) {
            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                builder.append(temp);
            }
        } catch (Exception ignored) {
            return null;
        }
        return builder.toString();
    }

    private String getNGValue(String rawKey) {
        // Splits on a literal dot, so "config.net.timeout" becomes ["config","net","timeout"]. The
        // list is copied into an ArrayList because Arrays.asList is fixed-size and the later
        // remove(0) would throw on it.
        List<String> splitList = new ArrayList<>(Arrays.asList(rawKey.split("\\.")));
        int length = splitList.size();
        if (length == 1) {
            Object o = getResource(MicroContext.getApplication(), rawKey);
            if (o == null) {
                // Falls back to the asset file only when no resource of any of the three types
                // matched.
                String fileData = getFromAssets(rawKey + ".json");
                if (fileData == null) {
                    return null;
                }
                return fileData;
            } else {
                return String.valueOf(o);
            }
        } else if (length > 1) {
            // For "config.net.timeout" this reads config.json; after the first segment is removed,
            // the lookup continues with ["net","timeout"].
            String fileData = getFromAssets(new StringBuilder().append(splitList.get(0)).append(".json").toString());
            if (fileData == null) {
                return null;
            }
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(fileData);
            } catch (Exception e) {
                return null;
            }

            splitList.remove(0);
            return getRawValue(splitList, jsonObject);
        }

        // A key made only of dots splits into an empty array and ends up here.
        return null;
    }

    /**
     * Consumes the list from the front as it recurses, so it mutates the caller's list. Every
     * segment except the last selects a nested object, and the last segment is read as a string.
     */
    private static String getRawValue(List<String> splitList, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        if (splitList.size() == 1) {
            return jsonObject.getString(splitList.get(0));
        } else {
            JSONObject tempObject = jsonObject.getJSONObject(splitList.get(0));
            splitList.remove(0);
            return getRawValue(splitList, tempObject);
        }
    }

    /**
     * Tries the types in the order bool, string, integer. An unknown name makes getIdentifier
     * return 0, so the typed getter throws and the next type is tried. A name that exists as a
     * bool therefore wins over a string with the same name.
     */
    private static Object getResource(Context context, String key) {
        try {
            return getResourceBoolean(context, key);
        } catch (Exception e) {
            try {
                return getResourceString(context, key);
            } catch (Exception ex) {
                try {
                    return getResourceInteger(context, key);
                } catch (Exception ignored) {
                    return null;
                }
            }
        }
    }

    private static Boolean getResourceBoolean(Context context, String key) {
        int resBool = context.getResources().getIdentifier(key, "bool", context.getPackageName());
        return context.getResources().getBoolean(resBool);
    }

    private static Integer getResourceInteger(Context context, String key) {
        int resInt = context.getResources().getIdentifier(key, "integer", context.getPackageName());
        return context.getResources().getInteger(resInt);
    }

    private static String getResourceString(Context context, String key) {
        int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return context.getResources().getString(resId);
    }


    private boolean isInBlackList(String rawKey) {
        if (blackList == null) {
            blackList = MiniAppBasicRule.getNGBlackList();
        }
        if (blackList != null && !blackList.isEmpty()) {
            for (String black : blackList) {
                // Uses substring matching, so an entry "secret" blocks both "secret" and
                // "app.secret.key".
                if (rawKey.contains(black)) {
                    return true;
                }
            }
        }
        return false;
    }

    @WorkerThread
    @Override
    public void getNgRawData(@NonNull NGRequestBean requestContext, ITUNIChannelCallback<ThingPluginResult<NGResponseBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String rawKey = requestContext.rawKey;
        // The blacklist check runs before any lookup, so a blocked key reports the private error
        // even when a value exists.
        if (isInBlackList(rawKey)) {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_NG_PRIVATE_ERROR);
            return;
        }
        String value = getNGValue(rawKey);
        if (value == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_NG_RAWKEY_ERROR);
        } else {
            NGResponseBean responseContext = new NGResponseBean();
            responseContext.rawData = value;
            TUNIResultUtil.success(success, responseContext);
        }
    }
}
