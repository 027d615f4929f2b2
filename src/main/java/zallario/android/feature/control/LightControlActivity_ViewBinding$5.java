/*
 * Click listener bound to turnImage: when the debouncing base listener calls a(), it forwards the
 * click to onClickButtonTurn() on the activity captured at construction.
 */
package zallario.android.feature.control;

import butterknife.internal.DebouncingOnClickListener;

class LightControlActivity_ViewBinding$5 extends DebouncingOnClickListener {
    public final LightControlActivity val$lightControlActivity;

    public LightControlActivity_ViewBinding$5(LightControlActivity lightControlActivity) {
        this.val$lightControlActivity = lightControlActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void a() {
        this.val$lightControlActivity.onClickButtonTurn();
    }
}
