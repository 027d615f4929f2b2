/*
 * Sets up Glide's network loading with an OkHttp client whose connect and read timeouts are both
 * 15 seconds. An OkHttpUrlLoader.Factory built on that client replaces the registry's
 * GlideUrl to InputStream loader. The @GlideModule annotation lets Glide's annotation processor find this
 * module.
 */
package zallario.android.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@GlideModule
public class HgGlideAppModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry){
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(15,TimeUnit.SECONDS).connectTimeout(15, TimeUnit.SECONDS).build();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(okHttpClient);
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }
}
