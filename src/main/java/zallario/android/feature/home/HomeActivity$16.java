/*
 * Home selector click handler. With two or more homes it shows a single-choice dialog of home
 * names. Picking a different home tears down the current session and restarts from SplashActivity
 * for the chosen home. The teardown runs in this order: push unsubscription, emptying the pager,
 * clearing both MQTT topic sets and the cached data, calling d() on the MQTT manager, and zeroing
 * homeId. Only then is the new AWS home id saved under the per-defaultCode key.
 */
package zallario.android.feature.home;

import android.content.Intent;
import android.view.View;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import zallario.android.common.Common;
import zallario.android.common.Functions;
import zallario.android.common.utils.FcmUtil;
import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;

class HomeActivity$16 implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public HomeActivity$16(HomeActivity activity) { this.homeActivity = activity; }

    @Override
    public void onClick(View view) {
        // With one home or none, a tap does nothing.
        if (DataManager.getInstance().homes.size() > 1) {
            String[] homeNames = new String[DataManager.getInstance().homes.size()];
            for (int i = 0; i < DataManager.getInstance().homes.size(); i++)
                homeNames[i] = DataManager.getInstance().homes.get(i).getName();

            Functions.showSingleChoiceDialog(
                    homeActivity.currentActivity, "Chọn nhà", homeNames,
                    new Functions.Callback() {
                        @Override
                        public void onResult2(int result) {
                            // Both -1 and the home that is already current leave everything
                            // unchanged.
                            if (result == -1)
                                return;
                            if (DataManager.getInstance()
                                            .homes.get(result)
                                            .getAwsHomeID() ==
                                Common.cachedHomeId)
                                return;
                            FcmUtil.unsubscribeFromTopic(
                                    homeActivity.currentActivity);

                            homeActivity.adapter.reloadData(null);
                            DataManager.getInstance().shadowTopics.clear();
                            DataManager.getInstance().submittedTopics.clear();

                            homeActivity.clearData();

                            AWSIotMqttManager mqttManager = DataManager.iotManager;
                            // Without a manager the MQTT status is left as it is.
                            if (mqttManager != null) {
                                mqttManager.disconnect();
                                DataManager.mqttStatus =
                                        AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
                            }
                            // Zero makes the poll loop skip pings until a home is subscribed
                            // again.
                            DataManager.getInstance().homeId = 0;
                            // The next HomeActivity onCreate reads this same key to reselect the
                            // chosen home.
                            PreferencesUtil.set("homeId" + Common.defaultCode,
                                                DataManager.getInstance()
                                                    .homes.get(result)
                                                    .getAwsHomeID());

                            // The three flags together discard the existing task, so no screen
                            // built for the old home survives.
                            Intent nextIntent = new Intent(
                                    homeActivity.getApplicationContext(),
                                    SplashActivity.class);
                            nextIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            nextIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            nextIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            homeActivity.getApplicationContext().startActivity(
                                    nextIntent);
                        }
                    });
        }
    }
}
