/*
 * Consumer routed by kind. Kind 1 makes each operator image of the slider dialog a selector
 * option (Functions.bindSelectorView with the image list in target and the label in data). Kind 2
 * takes an outstanding "$aws/things/<topic>/get/accepted" topic of DataManager (target), queues
 * <topic> again in shadowTopics and records the accepted topic in the set given as data, so the
 * caller can drop it from submittedTopics before the queue runs again.
 */
package chipstate;

import android.widget.ImageView;
import android.widget.TextView;

import zallario.android.common.Functions;
import zallario.android.database.DataManager;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class ChipStateConsumer implements Consumer<Object> {
    public final Object target;
    public final Object data;
    public final int kind;

    public ChipStateConsumer(Object target, Object data, int kind) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 1:
                Functions.bindSelectorView((List<ImageView>) target, (TextView) data, (ImageView) item);
                return;
            default:
                DataManager manager = (DataManager) target;
                String accepted = (String) item;
                String topic = accepted.substring("$aws/things/".length(), accepted.length() - "/get/accepted".length());
                if (!manager.shadowTopics.contains(topic)) {
                    manager.shadowTopics.add(topic);
                }
                ((Set<String>) data).add(accepted);
        }
    }
}
