/*
 * Long-click listener that starts a scene from a BaseMainActivity (the kind 0 branch, which
 * forwarded to the SDK's DragRoomTextAdapter, is gone: nothing uses it). In the scene case target must be a BaseMainActivity and
 * data a SceneBean. The scene path acts only once DataManager reports loaded.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import zallario.android.database.DataManager;
import zallario.android.feature.home.BaseMainActivity;
import zallario.android.feature.setting.script.add.AddScriptActivity;

public final class AdapterLongClickListener implements View.OnLongClickListener
{

    public final int kind;
    public final Object target ;
    public  final Object data;

    @Override
    public final boolean onLongClick(View view)
    {
        switch (kind)
        {
            default:
                BaseMainActivity activity = ((BaseMainActivity) this.target);
                SceneBean scene = (SceneBean) this.data;

                int zero = BaseMainActivity.zero;
                if (DataManager.getInstance().loaded) {
                    // Scenes with local linkage run at once. Other scenes open AddScriptActivity
                    // with type 1 and the scene id, started from the activity's currentActivity.
                    if (scene.isLocalLinkage()) {
                        activity.runScene(scene);
                    } else {
                        Intent intent = new Intent(activity.currentActivity, AddScriptActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("sceneInfoId", scene.getId());
                        activity.currentActivity.startActivity(intent);
                    }

                    return true;
                } else {
                    // Returning false leaves the long press unconsumed, so Android may also
                    // deliver a normal click.
                    return false;
                }


        }
    }

    public AdapterLongClickListener(Object m_target, Object m_data,int i) {
        kind = i;
        this.target = m_target;
        this.data = m_data;
    }
}
