/*
 * Extends Glide's RequestBuilder so that load and option calls return GlideRequest and keep fluent
 * chains typed, the way Glide's generated request class does. Every override forwards to the same
 * method of RequestBuilder and casts the result. GlideRequests.as creates these builders, and
 * GlideRequests.loadResource and load(Drawable) go through them.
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Arguments pass straight to RequestBuilder. GlideRequests.as supplies its own Glide, itself
     * as the request manager, the resource class and its context.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Same as load(Bitmap): RequestBuilder loads a bitmap model without a disk cache.
     */
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    public final GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Applies the transformation as a required one (transform).
     */
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> applyTransformation(@NonNull Transformation<Bitmap> transformations) {
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Always passes 100 for both width and height to override; call override directly for any
     * other size.
     */
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> overrideSize100() {
        return (GlideRequest<TranscodeType>) super.override(100, 100);
    }

    /**
     * Same as dontAnimate.
     */
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> withoutAnimation() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * Same as dontTransform.
     */
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> withoutTransition() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> load(@Nullable Object obj) {
        return (GlideRequest<TranscodeType>) super.load(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> load(@Nullable String str) {
        return (GlideRequest<TranscodeType>) super.load(str);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> decode(@NonNull Class<?> cls) {
        return (GlideRequest<TranscodeType>) super.decode(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    @NonNull
    public final GlideRequest<TranscodeType> lock() {
        return (GlideRequest<TranscodeType>) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y obj) {
        return (GlideRequest<TranscodeType>) super.set(option, obj);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> signature(@NonNull Key key) {
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }
}
