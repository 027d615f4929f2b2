/*
 * Connects ControlCurtainActivity's layout to the activity. The constructor fills its four
 * ImageView fields and gives seven views a DebouncingOnClickListener whose override calls the
 * matching @OnClick method. unbind undoes both the fields and the listeners. Each clicked view is
 * kept in its own field only so unbind can detach its listener later.
 */
package zallario.android.feature.control;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class ControlCurtainActivity_ViewBinding implements Unbinder {
    /**
     * Nulled first in unbind, so a second unbind throws.
     */
    public ControlCurtainActivity target;

    public View viewControlCurtain;

    public View viewPlaySecond;

    public View viewOnDouble;

    public View viewOffDouble;

    public View viewBack;

    public View viewCurtainOn;

    public View viewCurtainOff;

    @UiThread
    public ControlCurtainActivity_ViewBinding(final ControlCurtainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_control_curtain, "field 'btnControlCurtain' and method 'onCurtainPlay'");
        target.btnControlCurtain = Utils.castView(view, R.id.btn_control_curtain, "field 'btnControlCurtain'", ImageView.class);
        viewControlCurtain = view;
        // The anonymous listener captures target, so the activity stays reachable from this view
        // until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCurtainPlay();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_curtain_play_second, "field 'imgCurtainPlaySecond' and method 'onCurtainplayDouble'");
        target.imgCurtainPlaySecond = Utils.castView(view, R.id.img_curtain_play_second, "field 'imgCurtainPlaySecond'", ImageView.class);
        viewPlaySecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCurtainplayDouble();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_curtain_on_double, "field 'imgCurtainOnDouble' and method 'onCurtainOnDouble'");
        target.imgCurtainOnDouble = Utils.castView(view, R.id.img_curtain_on_double, "field 'imgCurtainOnDouble'", ImageView.class);
        viewOnDouble = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCurtainOnDouble();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_curtain_off_double, "field 'imgCurtainOffDouble' and method 'onCurtainOffDouble'");
        target.imgCurtainOffDouble = Utils.castView(view, R.id.img_curtain_off_double, "field 'imgCurtainOffDouble'", ImageView.class);
        viewOffDouble = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCurtainOffDouble();
            }
        });
        // No field is assigned for this id; only the click handler is wired.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.curtain_on, "method 'onCurtainOn'");
        viewCurtainOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCurtainOn();
            }
        });
        view = Utils.findRequiredView(source, R.id.curtain_off, "method 'onCurtainOff'");
        viewCurtainOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCurtainOff();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ControlCurtainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnControlCurtain = null;
        target.imgCurtainPlaySecond = null;
        target.imgCurtainOnDouble = null;
        target.imgCurtainOffDouble = null;

        viewControlCurtain.setOnClickListener(null);
        viewControlCurtain = null;
        viewPlaySecond.setOnClickListener(null);
        viewPlaySecond = null;
        viewOnDouble.setOnClickListener(null);
        viewOnDouble = null;
        viewOffDouble.setOnClickListener(null);
        viewOffDouble = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCurtainOn.setOnClickListener(null);
        viewCurtainOn = null;
        viewCurtainOff.setOnClickListener(null);
        viewCurtainOff = null;
    }
}
