/*
 * Predicate that matches a DeviceBean by device id, comparing against either another DeviceBean's
 * id (kind 0) or a plain id string (any other kind).
 */
package zallario.android.feature.setting.device;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.function.Predicate;

public final class DeviceIdFilter implements Predicate {

   public final Object operand;
   public final int kind;

   
   public DeviceIdFilter(Object operand, int kind) {
      this.kind = kind;
      this.operand = operand;
   }

   @Override
   public final boolean test(Object o) {
      switch(kind) {
         case 0: {
            DeviceBean bean1 = (DeviceBean) this.operand;
            DeviceBean bean2 = (DeviceBean) o;
            // A null id on the operand bean never matches, so two beans that both lack an id are
            // not treated as equal.
            return bean1.getDevId() != null && bean1.getDevId().equals(bean2.getDevId());
         }
         default: {
            String devId = (String) this.operand;
            DeviceBean bean2 = (DeviceBean) o;
            // The operand string must be non-null; a null bean id simply fails the equals.
            return devId.equals(bean2.getDevId());
         }
      }
   }
}
