/*
 * Wires the air-conditioner screen to its layout. The constructor finds each required view under
 * the given root, stores five of them in the activity's fields, and gives each of six buttons a
 * debouncing click listener that calls the matching handler. The button views are kept so unbind
 * can remove their listeners. unbind clears the activity's fields and may run only once. The title
 * field is bound to the view with id textView.
 */
package zallario.android.feature.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class AirConditionActivity_ViewBinding implements Unbinder {
    public AirConditionActivity target;
    /**
     * Kept only so unbind can detach their listeners and drop the references.
     */
    public View viewTurn, viewIncreaseTemp, viewDegreeTemp, viewMode, viewFan, viewBack;

    @UiThread
    public AirConditionActivity_ViewBinding(final AirConditionActivity target, View view) {
        this.target = target;
        // findRequiredView fails the binding when the layout lacks the id, so every listed view
        // must exist in the activity's layout.
        target.tempuratureTextView = Utils.castView(Utils.findRequiredView(view, R.id.tempuratureTextView, "field 'tempuratureTextView'"), R.id.tempuratureTextView, "field 'tempuratureTextView'", TextView.class);
        target.titleTextView = Utils.castView(Utils.findRequiredView(view, R.id.textView, "field 'titleTextView'"), R.id.textView, "field 'titleTextView'", TextView.class);
        target.modeImage = Utils.castView(Utils.findRequiredView(view, R.id.modeImage, "field 'modeImage'"), R.id.modeImage, "field 'modeImage'", ImageView.class);
        target.fanImage = Utils.castView(Utils.findRequiredView(view, R.id.fanImage, "field 'fanImage'"), R.id.fanImage, "field 'fanImage'", ImageView.class);
        // turnView is both a bound field and the on/off button, so the same view is stored in the
        // activity and in viewTurn.
        View view2 = Utils.findRequiredView(view, R.id.turnView, "field 'turnView' and method 'onSwitchClick'");
        target.turnView = Utils.castView(view2, R.id.turnView, "field 'turnView'", ConstraintLayout.class);
        this.viewTurn = view2;
        // Each listener subclass captures the activity and forwards to one handler, so the view
        // holds a strong reference to the activity until unbind.
        view2.setOnClickListener(new AirConditionActivity_ViewBinding$1(target));
        View view3 = Utils.findRequiredView(view, R.id.increaseTempButton, "method 'onIncreaseTemp'");
        this.viewIncreaseTemp = view3;
        view3.setOnClickListener(new AirConditionActivity_ViewBinding$2(target));
        View view4 = Utils.findRequiredView(view, R.id.degreeTempButton, "method 'onDegreeTemp'");
        this.viewDegreeTemp = view4;
        view4.setOnClickListener(new AirConditionActivity_ViewBinding$3(target));
        View view5 = Utils.findRequiredView(view, R.id.modeButton, "method 'onMode'");
        this.viewMode = view5;
        view5.setOnClickListener(new AirConditionActivity_ViewBinding$4(target));
        View view6 = Utils.findRequiredView(view, R.id.fanButton, "method 'onFan'");
        this.viewFan = view6;
        view6.setOnClickListener(new AirConditionActivity_ViewBinding$5(target));
        View view7 = Utils.findRequiredView(view, R.id.backButton, "method 'onBack'");
        this.viewBack = view7;
        view7.setOnClickListener(new AirConditionActivity_ViewBinding$6(target));
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        // The target is cleared first, so a second unbind finds null and throws instead of
        // clearing views twice.
        AirConditionActivity airConditionActivity = this.target;
        if (airConditionActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        airConditionActivity.tempuratureTextView = null;
        airConditionActivity.titleTextView = null;
        airConditionActivity.modeImage = null;
        airConditionActivity.fanImage = null;
        airConditionActivity.turnView = null;
        // Listeners are removed before the references are dropped so the views no longer reach the
        // activity.
        this.viewTurn.setOnClickListener(null);
        this.viewTurn = null;
        this.viewIncreaseTemp.setOnClickListener(null);
        this.viewIncreaseTemp = null;
        this.viewDegreeTemp.setOnClickListener(null);
        this.viewDegreeTemp = null;
        this.viewMode.setOnClickListener(null);
        this.viewMode = null;
        this.viewFan.setOnClickListener(null);
        this.viewFan = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
