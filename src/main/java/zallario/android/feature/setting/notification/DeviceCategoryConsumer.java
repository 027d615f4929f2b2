/*
 * Acts as a Consumer with two behaviours, chosen by the constructor that built it. Kind 0 receives
 * DeviceBean objects and sorts them into the activity's categoryMap. It creates default
 * notification options the first time a category appears. Kind 1 receives NOTIFICATION_OPTION
 * values and turns each one off for a single category in the shared options map.
 */
package zallario.android.feature.setting.notification;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Constant;
import zallario.android.common.DeviceCategoryHelper;
import zallario.android.common.utils.ProductMappingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public final class DeviceCategoryConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Map options;

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0: {
                // Groups a device under its category and fills default options for new categories
                NotificationManagerActivity activity = (NotificationManagerActivity) owner;
                Map options = this.options;
                DeviceBean dev = (DeviceBean) item;
                Objects.requireNonNull(activity);
                String pid = dev.getProductId();
                // Product ids missing from productTypes map to UNKNOW. Any device whose category
                // then comes out as UNKNOWN is never added to categoryMap.
                Constant.DEVICE_HOMEGY homegy = (Constant.DEVICE_HOMEGY) (ProductMappingUtils.productTypes.containsKey(pid) ? ProductMappingUtils.productTypes.get(pid) : Constant.DEVICE_HOMEGY.UNKNOW);
                Constant.HOMEGY_DEVICE_CATEGORY category = DeviceCategoryHelper.toCategory(homegy);
                if (category != Constant.HOMEGY_DEVICE_CATEGORY.UNKNOWN) {
                    if (activity.categoryMap.containsKey(category)) {
                        ((List) activity.categoryMap.get(category)).add(dev);
                    } else {
                        // Example: the first device of a category creates a one-element list here
                        // and may fill options. A second device of that category takes only the
                        // add branch above, so defaults are never filled twice.
                        List<DeviceBean> devList = new ArrayList();
                        devList.add(dev);
                        activity.categoryMap.put(category, devList);
                        // Options already stored under the category id stay as they are, so
                        // fillCategoryOptions only adds defaults for categories that have none
                        // yet.
                        if (!options.containsKey(category.getId())) {
                            activity.fillCategoryOptions(category, options);
                        }
                    }
                }
                return;
            }
            default: {
                // Turns the given option off for the category
                Map categoryOpts = this.options;
                Constant.HOMEGY_DEVICE_CATEGORY category = (Constant.HOMEGY_DEVICE_CATEGORY) owner;
                Constant.NOTIFICATION_OPTION opt = (Constant.NOTIFICATION_OPTION) item;
                ((Map) categoryOpts.get(category.getId())).put(opt.getOptId(), Boolean.FALSE);
                return;
            }
        }
    }

    public DeviceCategoryConsumer(NotificationManagerActivity owner, Map options) {
        kind = 0;
        this.owner = owner;
        this.options = options;
    }

    public DeviceCategoryConsumer(Map options, Constant.HOMEGY_DEVICE_CATEGORY category) {
        kind = 1;
        this.options = options;
        this.owner = category;
    }
}
