/*
 * A single Consumer class whose accept action is chosen by kind. Each public constant is the
 * shared instance for one kind, so callers pass these rather than building new ones. The actions
 * range from view styling and per-device broadcasts to quietly closing resources and polling a
 * file observer. (Kind 6, which ran a failable task through a commons library internal, is gone:
 * nothing used it.)
 */
package zallario.android.common;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import zallario.android.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.database.DataManager;

import java.io.Closeable;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.monitor.FileAlterationObserver;

import qrom.component.wup.base.ContextHolder;

public final class CommonConsumer implements Consumer {
    /**
     * The constants map to kinds 0 to 5 in the switch below. A new kind needs both a constant and
     * its own case, or it falls into default.
     */
    public static final CommonConsumer BACKGROUND_TINT = new CommonConsumer(0);
    public static final CommonConsumer BROADCAST_DEVICE_CHANGE = new CommonConsumer(1);
    public static final CommonConsumer CLOSE_FILE_CHANNEL = new CommonConsumer(2);
    public static final CommonConsumer CLOSE_STREAM = new CommonConsumer(3);
    public static final CommonConsumer CLOSE_RESOURCE = new CommonConsumer(4);
    public static final CommonConsumer CHECK_AND_NOTIFY = new CommonConsumer(5);
    public final int kind;

    public CommonConsumer(int kind){
        this.kind=kind;
    }
    @Override
    public void accept(Object obj){
        switch (this.kind){
            case 0:
                View imageView=(ImageView)obj;
                HashSet productIds = Functions.specialProductIds;
                // The color is resolved through the view's own context with Context.getColor,
                // which needs API level 23 or higher.
                imageView.setBackgroundColor(imageView.getContext().getColor(R.color.gray_70));
                return;
            case 1:
                DeviceBean dev=(DeviceBean)obj;
                DataManager instance=DataManager.instance;
                // The Intent's action is the device id, so only receivers filtering on that exact
                // id are matched.
                LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent(dev.getDevId()));
                return;
            case 2:
                // closeQuietly ignores an IOException thrown by close, so a failing close never
                // reaches the caller. Kinds 2 to 4 differ only in the cast.
                IOUtils.closeQuietly((FileChannel)obj);
                return;
            case 3:
                IOUtils.closeQuietly((Closeable)obj);
                return;
            case 4:
                IOUtils.closeQuietly((Closeable)obj);
                return;
            default:
                ((FileAlterationObserver)obj).checkAndNotify();
                return;
        }
    }
}
