/*
 * Edits the home's notification configuration: a master enable switch, an entry point to the
 * schedule screen, and a list of device categories. Edits go into DataManager.notificationCache,
 * while notificationSettings holds the last saved copy. enableChanged, scheduleChanged and
 * categoryChanged track the differences, and hasChanges, their OR, enables the save button only
 * while data is loaded. Child screens report edits through local broadcasts picked up by the two
 * receivers. submitToAWS publishes the cache over MQTT as the reported state of a named shadow and
 * clears the flags; leaving with unsaved changes asks whether to save or to restore the saved
 * copy.
 */
package zallario.android.feature.setting.notification;

import zallario.android.R;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.utilities.d_2;
import com.google.gson.Gson;

import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.FilterPredicate2;
import zallario.android.common.utils.CollectionUtils;
import zallario.android.custom.DeviceIntMapper;
import zallario.android.database.DataManager;

import textutil.LogMessageBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class NotificationManagerActivity extends BaseActivity implements NotificationManagerAdapter.Callback {

   public static final int defaultValue = 0;

   @BindView(R.id.noDisturbPanel)
   public ConstraintLayout noDisturbPanel;
   @BindView(R.id.rvNotifyManager)
   public RecyclerView mView;
   @BindView(R.id.notifyEnableSwitch)
   public SwitchCompat notifyEnableSwitch;
   @BindView(R.id.notifyEnableTextView)
   public TextView notifyEnableTextView;
   @BindView(R.id.btnSaveNotificationConfig)
   public MaterialButton btnSaveNotificationConfig;

   public NotificationManagerAdapter adapter;
   public BroadcastReceiver scheduleReceiver;
   /**
    * hasChanges is always recomputed as the OR of the three specific flags, so set those flags,
    * never hasChanges alone.
    */
   public boolean hasChanges = false;
   public boolean enableChanged = false;
   public boolean scheduleChanged = false;
   public boolean categoryChanged = false;

   public BroadcastReceiver categoryReceiver;
   /**
    * Its keys are the categories listed on screen; the HC entry holds a copy of the gateway list.
    */
   public HashMap categoryMap;

   public NotificationManagerActivity() {
      
      // Compares the current and saved schedule lists after joining each with commas, so order
      // counts: ["a","b"] against ["b","a"] is a change.
      this.scheduleReceiver = new BroadcastReceiver() {
         @Override
         public final void onReceive(Context context, Intent intent) {
            // Both lists must be present in their maps, or the stream calls throw.
            Collection schedules = (List)DataManager.getInstance().notificationCache.get("schedules");
            Collection savedSchedules = (List)DataManager.getInstance().notificationSettings.get("schedules");
            String joined = (String)schedules.stream().collect(Collectors.joining(","));
            String savedJoined = (String)savedSchedules.stream().collect(Collectors.joining(","));
            NotificationManagerActivity.this.scheduleChanged = !savedJoined.equals(joined);
            NotificationManagerActivity activity = NotificationManagerActivity.this;
            boolean changed;
            if (!activity.scheduleChanged && !activity.enableChanged && !activity.categoryChanged) {
               changed = false;
            } else {
               changed = true;
            }
            NotificationManagerActivity.this.hasChanges = changed;
            // The save button needs both loaded data and a pending change.
            NotificationManagerActivity.this.btnSaveNotificationConfig.setEnabled(DataManager.getInstance().loaded && NotificationManagerActivity.this.hasChanges);
         }
      };
      // categoryChanged is true when CategoryDiffPredicate flags any category key of the cache
      // against the saved map; keys that exist only in the saved map are never visited.
      this.categoryReceiver = new BroadcastReceiver() {
         @Override
         public final void onReceive(Context context, Intent intent) {
            Map categories = (Map)DataManager.getInstance().notificationCache.get("categories");
            Map savedCategories = (Map)DataManager.getInstance().notificationSettings.get("categories");
            NotificationManagerActivity.this.categoryChanged = categories.keySet().stream()
                                                                         .anyMatch(new OptionChangePredicate(categories, savedCategories, 0));
            NotificationManagerActivity activity = NotificationManagerActivity.this;
            activity.hasChanges = activity.scheduleChanged || activity.enableChanged || activity.categoryChanged;
            NotificationManagerActivity.this.btnSaveNotificationConfig.setEnabled(DataManager.getInstance().loaded && NotificationManagerActivity.this.hasChanges);
         }
      };
   }

   private static Object copyValue(Object value) {
      if (value instanceof Map) {
         HashMap copy = new HashMap();
         for (Object item : ((Map)value).entrySet()) {
            Map.Entry entry = (Map.Entry)item;
            copy.put(entry.getKey(), copyValue(entry.getValue()));
         }
         return copy;
      }
      if (value instanceof List) {
         ArrayList copy = new ArrayList();
         for (Object item : (List)value) {
            copy.add(copyValue(item));
         }
         return copy;
      }
      return value;
   }

   /**
    * The map parameter is the cache's nested "categories" map, not the categoryMap field. Any
    * existing entry for the category is replaced by an empty map before DeviceCategoryConsumer
    * refills it from Constant.categoryOptions; a category with no option list keeps the empty map.
    */
   public final void fillCategoryOptions(Constant.HOMEGY_DEVICE_CATEGORY category, Map<Integer, Map<Integer, Boolean>> categoryMap) {
      categoryMap.put(category.getId(), new HashMap());
      if (Constant.categoryOptions.containsKey(category)) {
         ((List)Constant.categoryOptions.get(category)).stream().forEach(new DeviceCategoryConsumer(categoryMap, category));
      }
   }

   @Override
   public final void onCategorySelected(Constant.HOMEGY_DEVICE_CATEGORY category) {
      if (Constant.categoryOptions.containsKey(category)) {
         int[] integers = ((List)Constant.categoryOptions.get(category)).stream().mapToInt(DeviceIntMapper.OPTION_ID).toArray();
         Intent intent = new Intent(this.currentActivity, NotificationDetailActivity.class);
         intent.putExtra("notifyOption", integers);
         intent.putExtra("categoryId", category.getId());
         this.startActivity(intent);
      }

   }

   @OnClick
   public void onBack() {
      // The prompt appears only with unsaved changes and loaded data. Saving publishes and clears
      // the flags (kept when publishing fails) but stays on this screen; cancelling restores the
      // cache and then leaves.
      if (this.hasChanges && DataManager.getInstance().loaded) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("Lưu cài đặt thông báo");
         builder.setMessage("Bạn có muốn lưu cài đặt đã thay đổi?");
         builder.setPositiveButton("Lưu", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
               NotificationManagerActivity.this.submitToAWS();
            }
         });
         builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
               // discard pending edits by restoring the saved settings
               DataManager.getInstance().notificationCache.putAll((Map)copyValue(DataManager.getInstance().notificationSettings));
               NotificationManagerActivity.this.enableChanged = false;
               NotificationManagerActivity.this.categoryChanged = false;
               NotificationManagerActivity.this.scheduleChanged = false;
               NotificationManagerActivity.this.hasChanges = false;
               NotificationManagerActivity.this.goBack();
            }
         });
         builder.create().show();
      } else {
         this.goBack();
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_notification_manager);
      this.categoryMap = new HashMap();
      // The nested map must exist before devices are sorted into it and before
      // NotificationDetailAdapter reads or writes it.
      if (!DataManager.getInstance().notificationCache.containsKey("categories")) {
         DataManager.getInstance().notificationCache.put("categories", new HashMap());
      }

      Map categories = (Map)DataManager.getInstance().notificationCache.get("categories");
      if (DataManager.getInstance().devices != null && DataManager.getInstance().devices.size() > 0) {
         // The stream runs over a new ArrayList built from DataManager's device list.
         ArrayList devices = new ArrayList(DataManager.getInstance().devices);
         // Devices that pass NOTIFICATION_DEVICE_MATCHES are handed to DeviceCategoryConsumer
         // together with this activity and the cache map.
         devices.stream().filter(FilterPredicate2.NOTIFICATION_DEVICE_MATCHES).forEach(new DeviceCategoryConsumer(this, categories));
      }

      // Gateways make up the HC category, which is added only when gatewayReady is set.
      if (DataManager.getInstance().gatewayReady) {
         HashMap categoryMap = this.categoryMap;
         Constant.HOMEGY_DEVICE_CATEGORY category = Constant.HOMEGY_DEVICE_CATEGORY.HC;
         categoryMap.put(category, new ArrayList(DataManager.getInstance().gateways));
         // Options already stored for HC stay, as DeviceCategoryConsumer keeps other categories'.
         if (!categories.containsKey(category.getId())) {
            this.fillCategoryOptions(category, categories);
         }
      }

      // The switch starts from the saved settings, with a missing key meaning disabled.
      boolean notifyEnabled = DataManager.getInstance().notificationSettings.containsKey("notification_enable") ? (Boolean)DataManager.getInstance().notificationSettings.get("notification_enable") : false;
      this.notifyEnableSwitch.setChecked(notifyEnabled);
      // hasChanges starts false, so the save button begins disabled.
      this.btnSaveNotificationConfig.setEnabled(DataManager.getInstance().loaded && this.hasChanges);
      this.notifyEnableSwitch.setEnabled(DataManager.getInstance().loaded);
      this.updateNotifyEnabledUi(this.notifyEnableSwitch.isChecked());
      if (this.categoryMap != null && this.categoryMap.size() > 0) {
         // Rows are ordered by the comparator key d_2.E; nothing is listed when no category was
         // collected.
         List sortedCategories = (List)this.categoryMap.keySet().stream().sorted(Comparator.comparing(d_2.E)).collect(Collectors.toList());
         this.adapter = new NotificationManagerAdapter(sortedCategories, this);
         this.mView.setLayoutManager(new LinearLayoutManager(this));
         this.mView.setAdapter(this.adapter);
      }

      // Both receivers use the application context, which onDestroy must also use to unregister
      // them.
      LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.scheduleReceiver, new IntentFilter("scheduleConfigChange"));
      LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.categoryReceiver, new IntentFilter("categoryDataChange"));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Both receivers are created in the constructor, so this check passes in normal use.
      if (this.scheduleReceiver != null && this.categoryReceiver != null) {
         LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.scheduleReceiver);
         LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.categoryReceiver);
      }

   }

   @OnClick
   public void onNotifyEnable() {
      boolean saveEnabled = false;
      boolean savedEnable;
      if (DataManager.getInstance().notificationSettings.containsKey("notification_enable")) {
         savedEnable = (Boolean)DataManager.getInstance().notificationSettings.get("notification_enable");
      } else {
         savedEnable = false;
      }

      boolean changed;
      // Compares the switch with the saved value: saved false with the switch now on sets
      // enableChanged and writes true to the cache.
      if (savedEnable != this.notifyEnableSwitch.isChecked()) {
         changed = true;
      } else {
         changed = false;
      }

      this.enableChanged = changed;
      DataManager.getInstance().notificationCache.put("notification_enable", this.notifyEnableSwitch.isChecked());

      boolean anyChanges;
      if (this.scheduleChanged || this.enableChanged || this.categoryChanged) {
         anyChanges = true;
      } else {
         anyChanges = false;
      }

      this.hasChanges = anyChanges;
      MaterialButton saveButton = this.btnSaveNotificationConfig;
      if (DataManager.getInstance().loaded) {
         if (this.hasChanges) {
            saveEnabled = true;
         }
      }

      saveButton.setEnabled(saveEnabled);
      // The panel and the list follow the switch's new state.
      this.updateNotifyEnabledUi(this.notifyEnableSwitch.isChecked());
   }

   @OnClick
   public void onScheduleSetting() {
      this.openActivity(NotificationScheduleActivity.class);
   }

   /**
    * Wraps the whole cache as {"state":{"reported":cache}} and publishes it with QoS 1 to the
    * home's notify_conf named-shadow update topic. For example, homeId 42 gives
    * $aws/things/42/shadow/name/notify_conf/update. An empty cache sends nothing.
    */
   @OnClick
   public void submitToAWS() {
      DataManager manager = DataManager.getInstance();
      if (CollectionUtils.isNotEmpty(manager.notificationCache)) {
         String[] weekdays = Constant.weekdayNames;
         HashMap reported = new HashMap();
         reported.put("reported", manager.notificationCache);
         HashMap payload = new HashMap();
         payload.put("state", reported);
         // %d requires homeId to be an integral type, or String.format throws.
         String topic = String.format("$aws/things/%d/shadow/name/notify_conf/update", manager.homeId);
         // The publish happens only while MQTT is Connected; any other status is just logged.
         if (DataManager.mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
            try {
               String json = new Gson().toJson(payload);
               Log.i("Send Data Payload", reported.toString());
               Log.i("Send Data Payload ", topic);
               DataManager.iotManager.publishString(json, topic, AWSIotMqttQos.QOS1);
            } catch (Exception e) {
               StringBuilder message = LogMessageBuilder.of("Error when submitting notification config ");
               message.append(e.getLocalizedMessage());
               Log.e("DataManager", message.toString());
               return;
            }
         } else {
            StringBuilder message = LogMessageBuilder.of("status: ");
            message.append(DataManager.mqttStatus);
            Log.e("check currentAWS HC", message.toString());
            return;
         }
      }

      // The flags and the button are reset after publishing or when the cache was empty; when
      // MQTT was not connected or publishing threw they are kept so saving can be retried.
      this.enableChanged = false;
      this.categoryChanged = false;
      this.scheduleChanged = false;
      this.hasChanges = false;
      this.btnSaveNotificationConfig.setEnabled(false);
   }

   /**
    * The no-disturb panel and the category list are shown only when notifications are enabled, and
    * the label text switches between two string resources.
    */
   public final void updateNotifyEnabledUi(boolean enabled) {
      if (enabled) {
         this.noDisturbPanel.setVisibility(View.VISIBLE);
         this.mView.setVisibility(View.VISIBLE);
         this.notifyEnableTextView.setText(R.string.notify_on_text);
      } else {
         this.noDisturbPanel.setVisibility(View.GONE);
         this.mView.setVisibility(View.GONE);
         this.notifyEnableTextView.setText(R.string.notify_off_text);
      }
   }
}
