/*
 * Binds views of the home screen layout into the activity's fields and wires the settings view,
 * following ButterKnife's unbinder contract. The constructor needs a root view that already holds
 * the layout, because each view is found by id in it and cast to its field type. a() undoes the
 * binding: it clears every field and the click listener and drops the target, so a second call
 * throws.
 */
package zallario.android.feature.home;

import zallario.android.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity target;
    public View viewSetting;

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity homeActivity, View view) {
        this.target = homeActivity;
        homeActivity.vpHome = (ViewPager2) Utils.castView(Utils.findRequiredView(view, R.id.vpHome, "field 'vpHome'"), R.id.vpHome, "field 'vpHome'", ViewPager2.class);
        homeActivity.overlayLoading = (RelativeLayout) Utils.castView(Utils.findRequiredView(view, R.id.overlayLoading, "field 'overlayLoading'"), R.id.overlayLoading, "field 'overlayLoading'", RelativeLayout.class);
        homeActivity.backgroundOverlay = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.backgroundOverlay, "field 'backgroundOverlay'"), R.id.backgroundOverlay, "field 'backgroundOverlay'", ImageView.class);
        homeActivity.homeSelectView = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.homeSelectView, "field 'homeSelectView'"), R.id.homeSelectView, "field 'homeSelectView'", LinearLayout.class);
        homeActivity.arrowHomeTv = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.arrowHomeTv, "field 'arrowHomeTv'"), R.id.arrowHomeTv, "field 'arrowHomeTv'", ImageView.class);
        homeActivity.titleHomeTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.titleHomeTv, "field 'titleHomeTv'"), R.id.titleHomeTv, "field 'titleHomeTv'", TextView.class);
        View b = Utils.findRequiredView(view, R.id.imgSetting, "method 'onSetting'");
        this.viewSetting = b;
        // ButterKnife's debouncing listener suppresses repeated clicks that come in quick
        // succession, then forwards the click to onSetting.
        b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                homeActivity.onSetting();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeActivity homeActivity = this.target;
        // The target doubles as the bound flag. It is nulled first, so any later call falls
        // through to the exception.
        if (homeActivity != null) {
            this.target = null;
            homeActivity.vpHome = null;
            homeActivity.overlayLoading = null;
            homeActivity.backgroundOverlay = null;
            homeActivity.homeSelectView = null;
            homeActivity.arrowHomeTv = null;
            homeActivity.titleHomeTv = null;
            // Removing the listener releases the anonymous listener, which holds a reference to
            // the activity, from the view.
            this.viewSetting.setOnClickListener(null);
            this.viewSetting = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
