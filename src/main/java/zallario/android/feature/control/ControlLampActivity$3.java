/*
 * Answer of the cloud rename of one switch channel ("s.m.dev.dp.name.update"), which
 * RenameDpClickListener sends for ControlLampActivity. Like the other rename requests of the app,
 * the answer is only logged: the new name is already in the device bean and on screen.
 * ControlLampActivity keeps at most two anonymous classes, so this name stays free for this piece.
 */
package zallario.android.feature.control;

import android.util.Log;

import com.calverex.smart.sdk.api.IThingDataCallback;

public final class ControlLampActivity$3 implements IThingDataCallback<String> {
    @Override
    public void onSuccess(String result) {
        Log.e("Switch name change", result);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        Log.e("Switch name change", errorMessage);
    }
}
