/*
 * Click listener bound to sceneRead: when the debouncing base listener calls doClick(), it forwards the
 * click to onSceneRead() on the activity captured at construction.
 */
package zallario.android.feature.control;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class LightControlActivity_ViewBinding$9 extends DebouncingOnClickListener {
    public final LightControlActivity val$lightControlActivity;

    public LightControlActivity_ViewBinding$9(LightControlActivity lightControlActivity) {
        this.val$lightControlActivity = lightControlActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        this.val$lightControlActivity.onSceneRead();
    }
}
