/*
 * Extends Glide's RequestOptions so that every chained option call returns this subtype. Each
 * override forwards to the same method in RequestOptions and casts the result back to
 * GlideOptions, which keeps fluent chains typed for callers. GlideRequests.setRequestOptions
 * relies on withOptions to turn a plain RequestOptions into a GlideOptions before storing it.
 */
package zallario.android.common;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    @CheckResult
    @NonNull
    public final GlideOptions withOptions(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    @NonNull
    public final GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @NonNull
    public final GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }
}
