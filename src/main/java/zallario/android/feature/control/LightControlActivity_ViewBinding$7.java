/*
 * Click listener bound to sceneLeisure: when the debouncing base listener calls doClick(), it forwards
 * the click to onSceneLeisure() on the activity captured at construction.
 */
package zallario.android.feature.control;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class LightControlActivity_ViewBinding$7 extends DebouncingOnClickListener {
    public final LightControlActivity val$lightControlActivity;

    public LightControlActivity_ViewBinding$7(LightControlActivity lightControlActivity) {
        this.val$lightControlActivity = lightControlActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        this.val$lightControlActivity.onSceneLeisure();
    }
}
