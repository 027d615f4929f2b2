/*
 * Extends Glide's RequestBuilder so that load and option calls return GlideRequest and keep fluent
 * chains typed. Most overrides forward to the superclass and cast the result. The model loaders
 * funnel through M, and bitmap and drawable models are also merged with options built from
 * DiskCacheStrategy.a. GlideRequests.a creates these builders, and GlideRequests.loadResource and
 * m call J and H on them.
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
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The raw RequestBuilder is extended, so TranscodeType is unchecked and the casts to GlideRequest
 * never verify the element type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder {
    /**
     * Arguments pass straight to RequestBuilder. GlideRequests.a supplies its own Glide, itself as
     * the request manager, the resource class and its context.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Bitmap and drawable models share one recipe: M takes the model, then the result of
     * RequestOptions.z for DiskCacheStrategy.a is merged in through a. File, String and Object
     * models skip that second step, so only these two carry the extra options.
     */
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequest) this.M(bitmap).a((BaseRequestOptions)RequestOptions.z(DiskCacheStrategy.a));
    }
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> requestOptions){
        return (GlideRequest)super.a(requestOptions);
    }
    @Override
    @CheckResult
    public final GlideRequest<TranscodeType> c_4(){
        return (GlideRequest) super.c_4();
    }
    /**
     * Forwards the transformation to v with the second argument fixed at true, so callers cannot
     * choose false here.
     */
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> applyTransformation(@NonNull Transformation<Bitmap> transformations) {
        return (GlideRequest) this.v(transformations, true);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> e(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.e(diskCacheStrategy);
    }


    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> G(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.G(requestListener);
    }

    /**
     * Always passes 100 for both width and height to n; call n directly for any other size.
     */
    @CheckResult
    @NonNull
    public final GlideRequest overrideSize100() {
        return (GlideRequest) super.n(100, 100);
    }

    /**
     * Delegates to o with no arguments, the same call the o override further down makes.
     */
    @CheckResult
    @NonNull
    public final GlideRequest withoutAnimation() {
        return (GlideRequest) super.o();
    }

    @CheckResult
    @NonNull
    public final GlideRequest withoutTransition() {
        return (GlideRequest) super.t();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequest u() {
        return (GlideRequest) super.u();
    }

    /**
     * Same two steps as loadBitmap, but declared with the RequestBuilder return type because it
     * overrides the superclass signature.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder H(@Nullable Drawable drawable) {
        return (GlideRequest) this.M(drawable).a((BaseRequestOptions)RequestOptions.z(DiskCacheStrategy.a));
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder I(@Nullable File file) {
        return (GlideRequest) this.M(file);
    }

    /**
     * Unlike the other loaders, this goes to super.J rather than M, so resource IDs follow
     * whatever path RequestBuilder gives them and get no extra options here.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder J(@DrawableRes @Nullable @RawRes Integer drawable) {
        return (GlideRequest) super.J(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder K(@Nullable Object obj) {
        return (GlideRequest) this.M(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder L(@Nullable String str) {
        return (GlideRequest) this.M(str);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder z(@Nullable RequestListener requestListener) {
        return (GlideRequest) super.z(requestListener);
    }

    /**
     * Calls this class's own c_4 rather than super.clone, so the copy comes back already cast to
     * GlideRequest.
     */
    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        return c_4();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions d(@NonNull Class cls) {
        return (GlideRequest) super.d(cls);
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions f(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.f(downsampleStrategy);
    }
    /**
     * Sets the inherited flag t on this builder and returns it directly, with no superclass call
     * and no cast. The change is made in place on the shared instance.
     */
    @Override
    @NonNull
    public final BaseRequestOptions h() {
        t = true;
        return this;
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions j() {
        return (GlideRequest) super.j();
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions k() {
        return (GlideRequest) super.k();
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions l() {
        return (GlideRequest) super.l();
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions n(int width, int height) {
        return (GlideRequest) super.n(width, height);
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions o() {
        return (GlideRequest) super.o();
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions p(@NonNull Priority priority) {
        return (GlideRequest) super.p(priority);
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r(@NonNull Option option, @NonNull Object obj) {
        return (GlideRequest) super.r(option, obj);
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions s(@NonNull Key key) {
        return (GlideRequest) super.s(key);
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions t() {
        return (GlideRequest) super.t();
    }
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions x() {
        return (GlideRequest) super.x();
    }
}
