/*
 * Binds the light control screen's views to the fields of a LightControlActivity and routes their
 * clicks to its handler methods, then undoes all of it on unbind. The constructor looks up each
 * view by id in the given root, casts it to the field's type and stores it on the activity. Each
 * view that has a handler also gets its own numbered listener object, and that view is kept in a
 * *Target field here. unbind() may run only once on an instance: it clears the activity fields,
 * then removes each stored listener, and a second call throws instead of repeating the work.
 */
package zallario.android.feature.control;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class LightControlActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind(), which uses a null
     * here to detect a repeated call.
     */
    public LightControlActivity activity;
    /**
     * Each *Target field holds a view that was given a click listener in the constructor, so
     * unbind() can detach it; views bound without a handler get no such field.
     */
    public View backTarget;
    public View colourButtonTarget;
    public View overlayTarget;
    public View sceneBlinkTarget;
    public View sceneButtonTarget;
    public View sceneGreenTarget;
    public View sceneLeisureTarget;
    public View sceneNightTarget;
    public View sceneRainbowTarget;
    public View sceneReadTarget;
    public View sceneRedTarget;
    public View sceneWorkTarget;
    public View turnImageTarget;
    public View whiteButtonTarget;

    /**
     * Must run on the UI thread. If a required id is missing from view, or a view is of the wrong
     * class, the Utils lookup or cast throws, and the activity fields assigned before that point
     * stay set.
     */
    @UiThread
    public LightControlActivity_ViewBinding(LightControlActivity lightControlActivity, View view) {
        this.activity = lightControlActivity;
        // The last argument only names the field and handler in the error raised when the id is
        // absent; it has no effect on a successful lookup.
        View view2 = Utils.findRequiredView(view, R.id.btnWhite, "field 'btnWhite' and method 'onClickButtonWhite'");
        lightControlActivity.btnWhite = Utils.castView(view2, R.id.btnWhite, "field 'btnWhite'", Button.class);
        this.whiteButtonTarget = view2;
        // Each view with a handler gets its own listener instance. The numbered classes differ
        // only in which activity method they call, so pairing the wrong one here would wire a
        // button to the wrong action.
        view2.setOnClickListener(new LightControlActivity_ViewBinding$1(lightControlActivity));
        View view3 = Utils.findRequiredView(view, R.id.btnColour, "field 'btnColour' and method 'onClickButtonColour'");
        lightControlActivity.btnColour = Utils.castView(view3, R.id.btnColour, "field 'btnColour'", Button.class);
        this.colourButtonTarget = view3;
        view3.setOnClickListener(new LightControlActivity_ViewBinding$2(lightControlActivity));
        View view4 = Utils.findRequiredView(view, R.id.btnScene, "field 'btnScene' and method 'onClickButtonScene'");
        lightControlActivity.btnScene = Utils.castView(view4, R.id.btnScene, "field 'btnScene'", Button.class);
        this.sceneButtonTarget = view4;
        view4.setOnClickListener(new LightControlActivity_ViewBinding$3(lightControlActivity));
        // Views with no click handler are looked up and cast in one expression and stored only on
        // the activity, since there is no listener to remove later.
        lightControlActivity.titleActivity = Utils.castView(Utils.findRequiredView(view, R.id.textView, "field 'titleActivity'"), R.id.textView, "field 'titleActivity'", TextView.class);
        lightControlActivity.colourView = Utils.castView(Utils.findRequiredView(view, R.id.colorView, "field 'colourView'"), R.id.colorView, "field 'colourView'", FrameLayout.class);
        // overlayView is both stored on the activity as a FrameLayout and given a click handler,
        // so it appears in both halves of unbind().
        View view5 = Utils.findRequiredView(view, R.id.overlayView, "field 'overlayView' and method 'onClickOverlay'");
        lightControlActivity.overlayView = Utils.castView(view5, R.id.overlayView, "field 'overlayView'", FrameLayout.class);
        this.overlayTarget = view5;
        view5.setOnClickListener(new LightControlActivity_ViewBinding$4(lightControlActivity));
        View view6 = Utils.findRequiredView(view, R.id.turnImage, "field 'turnImage' and method 'onClickButtonTurn'");
        lightControlActivity.turnImage = Utils.castView(view6, R.id.turnImage, "field 'turnImage'", ImageView.class);
        this.turnImageTarget = view6;
        view6.setOnClickListener(new LightControlActivity_ViewBinding$5(lightControlActivity));
        lightControlActivity.seekBarColor = Utils.castView(Utils.findRequiredView(view, R.id.seekBarColor, "field 'seekBarColor'"), R.id.seekBarColor, "field 'seekBarColor'", SeekBar.class);
        lightControlActivity.valueColor = Utils.castView(Utils.findRequiredView(view, R.id.valueColor, "field 'valueColor'"), R.id.valueColor, "field 'valueColor'", TextView.class);
        lightControlActivity.imageColorView = Utils.castView(Utils.findRequiredView(view, R.id.imageColorView, "field 'imageColorView'"), R.id.imageColorView, "field 'imageColorView'", ImageView.class);
        lightControlActivity.seekBarBrightness = Utils.castView(Utils.findRequiredView(view, R.id.seekBarBrightness, "field 'seekBarBrightness'"), R.id.seekBarBrightness, "field 'seekBarBrightness'", SeekBar.class);
        lightControlActivity.valueBrightness = Utils.castView(Utils.findRequiredView(view, R.id.valueBrightness, "field 'valueBrightness'"), R.id.valueBrightness, "field 'valueBrightness'", TextView.class);
        lightControlActivity.seekBarSituration = Utils.castView(Utils.findRequiredView(view, R.id.seekBarSituration, "field 'seekBarSituration'"), R.id.seekBarSituration, "field 'seekBarSituration'", SeekBar.class);
        lightControlActivity.valueSituration = Utils.castView(Utils.findRequiredView(view, R.id.valueSituration, "field 'valueSituration'"), R.id.valueSituration, "field 'valueSituration'", TextView.class);
        lightControlActivity.siturationView = Utils.castView(Utils.findRequiredView(view, R.id.siturationView, "field 'siturationView'"), R.id.siturationView, "field 'siturationView'", LinearLayout.class);
        lightControlActivity.changeColorView = Utils.castView(Utils.findRequiredView(view, R.id.changeColorView, "field 'changeColorView'"), R.id.changeColorView, "field 'changeColorView'", LinearLayout.class);
        lightControlActivity.segmentControl = Utils.castView(Utils.findRequiredView(view, R.id.segmentControl, "field 'segmentControl'"), R.id.segmentControl, "field 'segmentControl'", LinearLayout.class);
        lightControlActivity.sceneView = Utils.castView(Utils.findRequiredView(view, R.id.sceneView, "field 'sceneView'"), R.id.sceneView, "field 'sceneView'", LinearLayout.class);
        // The eight scene images from here to sceneBlink follow the same pattern: a field on the
        // activity, a *Target field here, and listeners $6 through $13 in order.
        View view7 = Utils.findRequiredView(view, R.id.sceneNight, "field 'sceneNight' and method 'onSceneNight'");
        lightControlActivity.sceneNight = Utils.castView(view7, R.id.sceneNight, "field 'sceneNight'", ImageView.class);
        this.sceneNightTarget = view7;
        view7.setOnClickListener(new LightControlActivity_ViewBinding$6(lightControlActivity));
        View view8 = Utils.findRequiredView(view, R.id.sceneLeisure, "field 'sceneLeisure' and method 'onSceneLeisure'");
        lightControlActivity.sceneLeisure = Utils.castView(view8, R.id.sceneLeisure, "field 'sceneLeisure'", ImageView.class);
        this.sceneLeisureTarget = view8;
        view8.setOnClickListener(new LightControlActivity_ViewBinding$7(lightControlActivity));
        View view9 = Utils.findRequiredView(view, R.id.sceneWork, "field 'sceneWork' and method 'onSceneWork'");
        lightControlActivity.sceneWork = Utils.castView(view9, R.id.sceneWork, "field 'sceneWork'", ImageView.class);
        this.sceneWorkTarget = view9;
        view9.setOnClickListener(new LightControlActivity_ViewBinding$8(lightControlActivity));
        View view10 = Utils.findRequiredView(view, R.id.sceneRead, "field 'sceneRead' and method 'onSceneRead'");
        lightControlActivity.sceneRead = Utils.castView(view10, R.id.sceneRead, "field 'sceneRead'", ImageView.class);
        this.sceneReadTarget = view10;
        view10.setOnClickListener(new LightControlActivity_ViewBinding$9(lightControlActivity));
        View view11 = Utils.findRequiredView(view, R.id.sceneRed, "field 'sceneRed' and method 'onSceneRed'");
        lightControlActivity.sceneRed = Utils.castView(view11, R.id.sceneRed, "field 'sceneRed'", ImageView.class);
        this.sceneRedTarget = view11;
        view11.setOnClickListener(new LightControlActivity_ViewBinding$10(lightControlActivity));
        View view12 = Utils.findRequiredView(view, R.id.sceneGreen, "field 'sceneGreen' and method 'onSceneGreen'");
        lightControlActivity.sceneGreen = Utils.castView(view12, R.id.sceneGreen, "field 'sceneGreen'", ImageView.class);
        this.sceneGreenTarget = view12;
        view12.setOnClickListener(new LightControlActivity_ViewBinding$11(lightControlActivity));
        View view13 = Utils.findRequiredView(view, R.id.sceneRainbow, "field 'sceneRainbow' and method 'onSceneRainbow'");
        lightControlActivity.sceneRainbow = Utils.castView(view13, R.id.sceneRainbow, "field 'sceneRainbow'", ImageView.class);
        this.sceneRainbowTarget = view13;
        view13.setOnClickListener(new LightControlActivity_ViewBinding$12(lightControlActivity));
        View view14 = Utils.findRequiredView(view, R.id.sceneBlink, "field 'sceneBlink' and method 'onSceneBlink'");
        lightControlActivity.sceneBlink = Utils.castView(view14, R.id.sceneBlink, "field 'sceneBlink'", ImageView.class);
        this.sceneBlinkTarget = view14;
        view14.setOnClickListener(new LightControlActivity_ViewBinding$13(lightControlActivity));
        // This id comes from a different R class than the rest, but the lookup still searches the
        // same root view, so the layout must contain a view carrying that id or binding fails.
        lightControlActivity.nextButton = Utils.castView(Utils.findRequiredView(view, R.id.btnNext, "field 'nextButton'"), R.id.btnNext, "field 'nextButton'", TextView.class);
        lightControlActivity.sceneRGBView = Utils.castView(Utils.findRequiredView(view, R.id.sceneRGBView, "field 'sceneRGBView'"), R.id.sceneRGBView, "field 'sceneRGBView'", LinearLayout.class);
        // The back button is needed only for its click, so no activity field is set. It is bound
        // last, and its listener is also removed last in unbind().
        View view15 = Utils.findRequiredView(view, R.id.backBtn, "method 'onBack'");
        this.backTarget = view15;
        view15.setOnClickListener(new LightControlActivity_ViewBinding$14(lightControlActivity));
    }

    /**
     * Once this returns, every view field on the activity is null and every listener set here is
     * detached, so the handlers no longer fire and the fields must not be used.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        // Reading activity into a local before clearing it lets the null check and the field
        // clearing use the same reference.
        LightControlActivity lightControlActivity = this.activity;
        // A second call lands here. Throwing before touching anything else also avoids calling
        // setOnClickListener on targets that were already set to null.
        if (lightControlActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing activity first marks the binding as spent, even though the remaining steps run
        // afterwards.
        this.activity = null;
        // Field clearing follows the constructor's order. Every field assigned there must be
        // nulled here, or the activity keeps holding the old view after unbind.
        lightControlActivity.btnWhite = null;
        lightControlActivity.btnColour = null;
        lightControlActivity.btnScene = null;
        lightControlActivity.titleActivity = null;
        lightControlActivity.colourView = null;
        lightControlActivity.overlayView = null;
        lightControlActivity.turnImage = null;
        lightControlActivity.seekBarColor = null;
        lightControlActivity.valueColor = null;
        lightControlActivity.imageColorView = null;
        lightControlActivity.seekBarBrightness = null;
        lightControlActivity.valueBrightness = null;
        lightControlActivity.seekBarSituration = null;
        lightControlActivity.valueSituration = null;
        lightControlActivity.siturationView = null;
        lightControlActivity.changeColorView = null;
        lightControlActivity.segmentControl = null;
        lightControlActivity.sceneView = null;
        lightControlActivity.sceneNight = null;
        lightControlActivity.sceneLeisure = null;
        lightControlActivity.sceneWork = null;
        lightControlActivity.sceneRead = null;
        lightControlActivity.sceneRed = null;
        lightControlActivity.sceneGreen = null;
        lightControlActivity.sceneRainbow = null;
        lightControlActivity.sceneBlink = null;
        lightControlActivity.nextButton = null;
        lightControlActivity.sceneRGBView = null;
        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds a listener object that points back at the activity.
        this.whiteButtonTarget.setOnClickListener(null);
        this.whiteButtonTarget = null;
        this.colourButtonTarget.setOnClickListener(null);
        this.colourButtonTarget = null;
        this.sceneButtonTarget.setOnClickListener(null);
        this.sceneButtonTarget = null;
        this.overlayTarget.setOnClickListener(null);
        this.overlayTarget = null;
        this.turnImageTarget.setOnClickListener(null);
        this.turnImageTarget = null;
        this.sceneNightTarget.setOnClickListener(null);
        this.sceneNightTarget = null;
        this.sceneLeisureTarget.setOnClickListener(null);
        this.sceneLeisureTarget = null;
        this.sceneWorkTarget.setOnClickListener(null);
        this.sceneWorkTarget = null;
        this.sceneReadTarget.setOnClickListener(null);
        this.sceneReadTarget = null;
        this.sceneRedTarget.setOnClickListener(null);
        this.sceneRedTarget = null;
        this.sceneGreenTarget.setOnClickListener(null);
        this.sceneGreenTarget = null;
        this.sceneRainbowTarget.setOnClickListener(null);
        this.sceneRainbowTarget = null;
        this.sceneBlinkTarget.setOnClickListener(null);
        this.sceneBlinkTarget = null;
        this.backTarget.setOnClickListener(null);
        this.backTarget = null;
    }
}
