/*
 * Click listener bound to sceneRed: when the debouncing base listener calls doClick(), it forwards the
 * click to onSceneRed() on the activity captured at construction.
 */
package zallario.android.feature.control;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class LightControlActivity_ViewBinding$10 extends DebouncingOnClickListener {
    public final LightControlActivity val$lightControlActivity;

    public LightControlActivity_ViewBinding$10(LightControlActivity lightControlActivity) {
        this.val$lightControlActivity = lightControlActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        this.val$lightControlActivity.onSceneRed();
    }
}
