/*
 * What Glide's annotation processor generates for the app's @GlideModule (HgGlideAppModule): Glide
 * loads this class by name, applies the app module through it and builds GlideRequests, the app's
 * RequestManager, so GlideApp.with and the (GlideRequests) casts work.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.manager.RequestManagerRetriever;
import java.util.Collections;
import java.util.Set;
import zallario.android.common.GlideRequests;
import zallario.android.common.HgGlideAppModule;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final HgGlideAppModule appGlideModule = new HgGlideAppModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
