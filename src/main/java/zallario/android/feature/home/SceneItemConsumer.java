/*
 * Builds one row of the scene list for a given index and adds it to the activity's scene
 * container. It filters each scene by visibility, type and recommendation code. It skips names
 * already recorded in the activity's sceneViews list, then wires the row's click and long-click
 * handlers.
 */
package zallario.android.feature.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;
import zallario.android.R;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import zallario.android.database.DataManager;

import listeners.AdapterLongClickListener;

import java.util.List;
import java.util.function.IntConsumer;

public final class SceneItemConsumer implements IntConsumer {
    public final BaseMainActivity activity;
    /**
     * A raw list read as SceneBean entries; every index passed to accept must be valid for it.
     */
    public final List scenes;
    /**
     * Drawable resource IDs, indexed by a scene's cover icon number.
     */
    public final int[] icons;

    @Override
    public void accept(int index) {
        BaseMainActivity activity = this.activity;
        List<SceneBean> sceneBeanList = this.scenes;
        int[] intArray = this.icons;
        int zero = BaseMainActivity.zero;

        SceneBean scene = sceneBeanList.get(index);
        // Computed from the unfiltered list, so if the final scene is filtered out, no added row
        // hides its divider.
        boolean isLastScene = index == sceneBeanList.size() - 1;

        String codeScenes = DataManager.getInstance().shareInfo.get("share_scene");
        // A scene is visible when it is pinned or once data has loaded. It must also have no
        // share_scene entry, or that entry must contain the scene's ID.
        boolean isScene = (scene != null && (scene.isStickyOnTop() || DataManager.getInstance().loaded) && (codeScenes == null || codeScenes.contains(scene.getId())));
        // only manual scenes with actions, or new local scenes without conditions
        boolean status = isScene && ((scene.getConditions() == null || scene.getConditions().isEmpty()) && scene.getActions() != null && !scene.getActions().isEmpty()
                || scene.isNewLocalScene() && (scene.getConditions() == null || scene.getConditions().isEmpty()));
        if (!status) return;
        // A missing description becomes "0", which shows the scene for every code; any other
        // description must contain lastCode.
        String recomDescription = (scene.getRecomDescription() != null) ? scene.getRecomDescription() : "0";
        if (recomDescription.equals("0") || recomDescription.contains(DataManager.getInstance().lastCode)) {
            boolean isLast = isLastScene;
            String sceneName = scene.getName();
            // Names stay unique in the container: a scene whose name is already recorded is
            // skipped, so running accept again for the same index adds nothing.
            for (SceneBean scene2 : activity.sceneViews) {
                if (sceneName.equals(scene2.getName())) {
                    return;
                }
            }
            activity.sceneViews.add(scene);
            View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(zallario.android.R.layout.scene_layout_item, null);
            ImageView imageView = view.findViewById(zallario.android.R.id.ivImg);
            TextView name =  view.findViewById(R.id.tvName);
            View divider =  view.findViewById(zallario.android.R.id.line1);
            if (isLast) {
                divider.setVisibility(View.GONE);
            }
            name.setText(sceneName);
            String icon = scene.getCoverIcon();
            // The cover icon must be a decimal integer string. With ten icons, "3" picks icons[3],
            // while "12" leaves the layout's default image.
            int idx = Integer.parseInt(icon);
            if (idx >= 0 && idx < intArray.length) {
                imageView.setImageDrawable(activity.getResources().getDrawable(intArray[idx]));
            }
            view.setOnClickListener(new ActivityClickDispatcher(activity, scene, 24));
            view.setOnLongClickListener(new AdapterLongClickListener(activity, scene, 1));
            activity.sceneContainer.addView(view);
        }
    }

    public SceneItemConsumer(BaseMainActivity activity, List sceneBeanList, int[] intArray) {
        this.activity = activity;
        this.scenes = sceneBeanList;
        this.icons = intArray;
    }
}
