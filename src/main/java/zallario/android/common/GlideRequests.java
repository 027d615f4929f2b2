/*
 * Extends Glide's RequestManager so that the builders it hands out are GlideRequest instances and
 * the options it stores are always GlideOptions. a is the factory for new builders. The loader
 * shortcuts start from k and continue on GlideRequest, and p normalises options before storing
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager{
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId){
        return (GlideRequest) this.k().J(resourceId);
    }

    /**
     * Every builder made here has this manager as its owner. The casts to GlideRequest elsewhere
     * in this class only hold for builders that come from this factory.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder a(@NonNull Class resourceClass){
        return new GlideRequest(glide, this, resourceClass, context);
    }
    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<Bitmap> e(){
        return (GlideRequest<Bitmap>) super.e();
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder m(@Nullable Drawable bitmapModel) {
        return (GlideRequest) this.k().H(bitmapModel);
    }

    /**
     * A GlideOptions is passed on as is. Any other RequestOptions is merged into a fresh
     * GlideOptions through withOptions, so the superclass never receives a plain RequestOptions
     * from this method.
     */
    @Override
    public final void p(@NonNull RequestOptions toSet) {
        if(toSet instanceof GlideOptions){
            super.p(toSet);
        }else{
            super.p(new GlideOptions().withOptions(toSet));
        }
    }


    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder k(){
        return (GlideRequest) super.k();
    }
}
