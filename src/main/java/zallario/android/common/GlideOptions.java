/*
 * Extends Glide's RequestOptions so that every chained option call returns this subtype. Each
 * override forwards to the same method in RequestOptions and casts the result back to
 * GlideOptions, which keeps fluent chains typed for callers. h is the exception: it changes this
 * instance in place. GlideRequests.p relies on withOptions to turn a plain RequestOptions into a
 * GlideOptions before storing it.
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

public final class GlideOptions extends RequestOptions {
    /**
     * Forwards to the same superclass a as the override below, but is declared to return
     * GlideOptions, so callers such as GlideRequests.p need no cast of their own.
     */
    @CheckResult
    @NonNull
    public final GlideOptions withOptions(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions a(@NonNull BaseRequestOptions options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    @NonNull
    public final BaseRequestOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    @CheckResult
    public final BaseRequestOptions c_4() {
        return (GlideOptions) super.c_4();
    }

    /**
     * Routes clone through the superclass c_4 rather than Object.clone, so both copying entry
     * points share one path. The cast throws ClassCastException if c_4 ever yields another type.
     */
    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        return (GlideOptions) super.c_4();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions d(@NonNull Class resourceClass) {
        return (GlideOptions) super.d(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions e(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.e(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions f(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.f(strategy);
    }

    /**
     * Unlike the other overrides, this sets the inherited flag t on the current instance and
     * returns it without calling the superclass. No copy is made, so the change is visible to
     * every holder of this object.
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
        return (GlideOptions) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions k() {
        return (GlideOptions) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions l() {
        return (GlideOptions) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions n(int width, int height) {
        return (GlideOptions) super.n(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions o() {
        return (GlideOptions) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions p(@NonNull Priority priority) {
        return (GlideOptions) super.p(priority);
    }

    /**
     * The option and value are forwarded as a pair, untouched; nothing here checks the value's
     * type against the option.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r(@NonNull Option option, @NonNull Object value) {
        return (GlideOptions) super.r(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions s(@NonNull Key key) {
        return (GlideOptions) super.s(key);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions t() {
        return (GlideOptions) super.t();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions u() {
        return (GlideOptions) super.u();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions x() {
        return (GlideOptions) super.x();
    }
}
