/*
 * A Glide request listener whose methods only log and return false. The second method writes the
 * string forms of the drawable and its second argument to the error log under the tag
 * onResourceReady.
 */
package zallario.android.feature.home;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import textutil.LogMessageBuilder;

class VpHomeFragment$4 implements RequestListener<Drawable> {
    VpHomeFragment$4() {
    }

    @Override
    public final boolean a(@Nullable GlideException glideException) {
        return false;
    }

    @Override
    public final boolean e(Object obj, Object obj2) {
        // Both arguments are dereferenced for logging, so a null value here throws.
        Drawable drawable = (Drawable) obj;
        StringBuilder builder = LogMessageBuilder.startWith("Drawale: ");
        builder.append(drawable.toString());
        builder.append("Object: ");
        builder.append(obj2.toString());
        Log.e("onResourceReady", builder.toString());
        return false;
    }
}
