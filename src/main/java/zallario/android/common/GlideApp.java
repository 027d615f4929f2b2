/*
 * Returns Glide's request object for a context, cast to GlideRequests for callers.
 */
package zallario.android.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
