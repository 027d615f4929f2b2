/*
 * Scene list callback. On success it stores the list in DataManager.allScenes, removes the
 * "sceneTuya" marker and lets checkFinishLoadData test whether loading is complete. Errors are
 * logged and also remove the marker, so loading can still complete.
 */
package zallario.android.feature.home;

import android.util.Log;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import zallario.android.database.DataManager;

import java.util.List;

class HomeActivity$15 implements IThingResultCallback {
    @Override
    public void onSuccess(Object sceneBeans) {
        List list = (List)sceneBeans;
        DataManager.getInstance().allScenes = list;
        DataManager.getInstance().submittedTopics.remove("sceneTuya");
        DataManager.getInstance().checkFinishLoadData();
    }

    @Override
    public void onError(String s, String s1) {
        Log.e("onError", "Sync Scene Tuya 3 " + s1);
        DataManager.getInstance().submittedTopics.remove("sceneTuya");
        DataManager.getInstance().checkFinishLoadData();
    }
}
