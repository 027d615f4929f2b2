/* The current home id, from the family bizbundle service (0 when none is registered). */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

class Utils {
    static long getCurrentHomeId() {
        AbsBizBundleFamilyService service = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return service == null ? 0 : service.getCurrentHomeId();
    }
}
