/*
 * Extends Glide's RequestManager so that the builders it hands out are GlideRequest instances and
 * the options it stores are always GlideOptions, the way Glide's generated request manager does.
 * as is the factory for new builders, and setRequestOptions normalises options before storing
 * them.
 */
package zallario.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return this.asDrawable().load(resourceId);
    }

    /**
     * Every builder made here has this manager as its owner. The casts to GlideRequest elsewhere
     * in this class only hold for builders that come from this factory.
     */
    @Override
    @CheckResult
    @NonNull
    public final <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequest<Drawable> load(@Nullable Drawable bitmapModel) {
        return this.asDrawable().load(bitmapModel);
    }

    /**
     * A GlideOptions is passed on as is. Any other RequestOptions is merged into a fresh
     * GlideOptions through withOptions, so the superclass never receives a plain RequestOptions
     * from this method.
     */
    @Override
    protected final void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().withOptions(toSet));
        }
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }
}
