/*
 * Wires DimLedControlActivity's layout. The constructor finds each required view by id and assigns
 * it to the activity's field; for clickable views it also installs a debouncing listener that
 * calls the matching activity handler. Each clickable view is kept in a field of this binder so
 * unbind can detach its listener. unbind clears the activity's fields and the listeners and may
 * run only once.
 */
package zallario.android.feature.control;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class DimLedControlActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a second unbind is detected.
     */
    public DimLedControlActivity target;
    /**
     * These views hold click listeners and are kept only so unbind can remove them.
     */
    public View whiteButtonView;
    public View backView;
    public View sceneButtonView;
    public View turnImageView;
    public View light20View;
    public View light40View;
    public View light60View;
    public View light80View;
    public View light100View;

    @UiThread
    public DimLedControlActivity_ViewBinding(DimLedControlActivity activity, View view) {
        target = activity;
        // findRequiredView fails with the given description if the layout lacks the id, so every
        // view bound here must exist in the activity's layout.
        View view2 = Utils.findRequiredView(view, R.id.btnWhite, "field 'btnWhite' and method 'onClickButtonWhite'");
        activity.btnWhite = Utils.castView(view2, R.id.btnWhite, "field 'btnWhite'", Button.class);
        whiteButtonView = view2;
        // Clicks on the white segment reach onClickButtonWhite, which selects segment 0 via
        // setColourMode.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onClickButtonWhite();
            }
        });
        // The scene segment button drives yellow mode through onClickButtonYellow, i.e.
        // setColourMode(1).
        View view3 = Utils.findRequiredView(view, R.id.btnScene, "field 'btnScene' and method 'onClickButtonYellow'");
        activity.btnScene = Utils.castView(view3, R.id.btnScene, "field 'btnScene'", Button.class);
        sceneButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onClickButtonYellow();
            }
        });
        activity.titleActivity = Utils.castView(Utils.findRequiredView(view, R.id.textView, "field 'titleActivity'"), R.id.textView, "field 'titleActivity'", TextView.class);
        // colourView is the layout's R.id.progress view; the activity changes its background per
        // mode and its alpha per step.
        activity.colourView = Utils.castView(Utils.findRequiredView(view, R.id.progress, "field 'colourView'"), R.id.progress, "field 'colourView'", RelativeLayout.class);
        activity.overlayView = Utils.castView(Utils.findRequiredView(view, R.id.view_full, "field 'overlayView'"), R.id.view_full, "field 'overlayView'", FrameLayout.class);
        // Tapping turnImage toggles power through setTurnOn, and the same view shows the power
        // icon.
        View view4 = Utils.findRequiredView(view, R.id.turn_image, "field 'turnImage' and method 'setTurnOn'");
        activity.turnImage = Utils.castView(view4, R.id.turn_image, "field 'turnImage'", ImageView.class);
        turnImageView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.setTurnOn();
            }
        });
        activity.segmentControl = Utils.castView(Utils.findRequiredView(view, R.id.segment_control, "field 'segmentControl'"), R.id.segment_control, "field 'segmentControl'", LinearLayout.class);
        // nextButton's id comes from a different R class than the other views.
        activity.nextButton = Utils.castView(Utils.findRequiredView(view, R.id.btnNext, "field 'nextButton'"), R.id.btnNext, "field 'nextButton'", TextView.class);
        // The five step buttons map to setBrightness steps 1 to 5 in the activity, from btnLight20
        // up to btnLight100.
        View view5 = Utils.findRequiredView(view, R.id.btn_light_20, "field 'btnLight20' and method 'onClickLight20'");
        activity.btnLight20 = Utils.castView(view5, R.id.btn_light_20, "field 'btnLight20'", Button.class);
        light20View = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onClickLight20();
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.btn_light_40, "field 'btnLight40' and method 'onClickLight40'");
        activity.btnLight40 = Utils.castView(view6, R.id.btn_light_40, "field 'btnLight40'", Button.class);
        light40View = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onClickLight40();
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.btn_light_60, "field 'btnLight60' and method 'onClickLight60'");
        activity.btnLight60 = Utils.castView(view7, R.id.btn_light_60, "field 'btnLight60'", Button.class);
        light60View = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onClickLight60();
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.btn_light_80, "field 'btnLight80' and method 'onClickLight80'");
        activity.btnLight80 = Utils.castView(view8, R.id.btn_light_80, "field 'btnLight80'", Button.class);
        light80View = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onClickLight80();
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.btn_light_100, "field 'btnLight100' and method 'onClickLight100'");
        activity.btnLight100 = Utils.castView(view9, R.id.btn_light_100, "field 'btnLight100'", Button.class);
        light100View = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onClickLight100();
            }
        });
        // The back view has only a handler, so it is stored here but never assigned to an activity
        // field.
        View view10 = Utils.findRequiredView(view, R.id.back, "method 'onBack'");
        backView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onBack();
            }
        });
    }

    /**
     * A second call throws IllegalStateException, since target is already null.
     */
    @Override
    @CallSuper
    public final void unbind() {
        DimLedControlActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that the guard above trips on any later call.
        target = null;
        activity.btnWhite = null;
        activity.btnScene = null;
        activity.titleActivity = null;
        activity.colourView = null;
        activity.overlayView = null;
        activity.turnImage = null;
        activity.segmentControl = null;
        activity.nextButton = null;
        activity.btnLight20 = null;
        activity.btnLight40 = null;
        activity.btnLight60 = null;
        activity.btnLight80 = null;
        activity.btnLight100 = null;
        // Removing the listeners keeps clicks from reaching an activity whose view fields are now
        // null.
        whiteButtonView.setOnClickListener(null);
        whiteButtonView = null;
        sceneButtonView.setOnClickListener(null);
        sceneButtonView = null;
        turnImageView.setOnClickListener(null);
        turnImageView = null;
        light20View.setOnClickListener(null);
        light20View = null;
        light40View.setOnClickListener(null);
        light40View = null;
        light60View.setOnClickListener(null);
        light60View = null;
        light80View.setOnClickListener(null);
        light80View = null;
        light100View.setOnClickListener(null);
        light100View = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
