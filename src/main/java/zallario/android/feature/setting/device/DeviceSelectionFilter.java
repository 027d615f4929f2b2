/*
 * Filters DeviceBean candidates for ManagerDeviceActivity. A bean passes only if it is non-null,
 * the query admits its id, its derived device type is not one of four excluded types, and its id
 * is not already in the given device list. The existing-list check drops null entries with
 * FilterPredicate2.DEVICE_NON_NULL and then reuses DeviceIdFilter in string mode.
 */
package zallario.android.feature.setting.device;

import com.amazonaws.util.StringUtils;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Constant;
import zallario.android.common.FilterPredicate2;
import zallario.android.common.Functions;
import zallario.android.common.utils.CollectionUtils;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class DeviceSelectionFilter implements Predicate {

   public final ManagerDeviceActivity activity;
   public final List devices;
   public final String query;

   
   public DeviceSelectionFilter(ManagerDeviceActivity activity, List devices, String query) {
      this.activity = activity;
      this.devices = devices;
      this.query = query;
   }

   @Override
   public final boolean test(Object o) {
      ManagerDeviceActivity activity = this.activity;
      Collection devices = this.devices;
      String query = this.query;
      DeviceBean bean = (DeviceBean) o;
      Objects.requireNonNull(activity);
      if (bean != null) {
         boolean excluded;
         // When StringUtils.isBlank(query) is true the query check is bypassed; otherwise the query text
         // must contain the device id, e.g. query "a1,b2" admits devId "b2" but not "c3".
         if (StringUtils.isBlank(query) || query.contains(bean.devId)) {
            // The type comes from productId and devId together; UNKNOW, SCENARIOS_BUTTON, SMART_IR
            // and SCENE_SWITCH are never offered.
            Constant.DEVICE_HOMEGY deviceType = Functions.getDeviceType(bean.productId, bean.devId);
            if (deviceType != Constant.DEVICE_HOMEGY.UNKNOW && deviceType != Constant.DEVICE_HOMEGY.SCENARIOS_BUTTON
                    && deviceType != Constant.DEVICE_HOMEGY.SMART_IR && deviceType != Constant.DEVICE_HOMEGY.SCENE_SWITCH) {
               String devId = bean.getDevId();
               // devices already present in the given list are left out
               excluded = CollectionUtils.isNotEmpty(devices)
                       && devices.stream()
                                 .filter(FilterPredicate2.DEVICE_NON_NULL)
                                 .anyMatch(new DeviceIdFilter(devId, 1));
            } else {
               excluded = true;
            }
         } else {
            excluded = true;
         }

         // A null bean and every excluded path fall through to false.
         if (!excluded) {
            return true;
         }
      }

      return false;
   }
}
