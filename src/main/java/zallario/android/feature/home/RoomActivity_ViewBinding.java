/*
 * Binds the room screen's pager and title into RoomActivity and sends clicks on the back view to
 * onBack through ButterKnife. unbind() clears both fields, removes the listener and forgets the target.
 * A second call throws, because the nulled target marks the binding as released.
 */
package zallario.android.feature.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class RoomActivity_ViewBinding implements Unbinder {
    public RoomActivity target;
    public View viewBack;

    @UiThread
    public RoomActivity_ViewBinding(final RoomActivity roomActivity, View view) {
        this.target = roomActivity;
        roomActivity.vpRoom = (ViewPager) Utils.castView(Utils.findRequiredView(view, R.id.vpRoom, "field 'vpRoom'"), R.id.vpRoom, "field 'vpRoom'", ViewPager.class);
        // The title's id comes from the imported R class, while the other views use literal ids.
        roomActivity.nameRoom = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.textView, "field 'nameRoom'"), R.id.textView, "field 'nameRoom'", TextView.class);
        View b = Utils.findRequiredView(view, R.id.imgBack, "method 'onBack'");
        this.viewBack = b;
        b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                roomActivity.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        RoomActivity roomActivity = this.target;
        if (roomActivity != null) {
            this.target = null;
            roomActivity.vpRoom = null;
            roomActivity.nameRoom = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
