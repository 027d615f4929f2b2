/*
 * Listener for three resolver change events from the ip list code that turns each one into an
 * onUpdate call on a HostPortProvider resolver callback.
 */
package ui.dispatch;

import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.resolver.DnsResolver;
import com.tencent.tvs.common.iplist.resolver.OnlineResolver;
import com.tencent.tvs.common.iplist.resolver.PresetResolver;

public final class ResolverUpdateCallback implements DnsResolver.InvalidationListener, OnlineResolver.DomainChangeListener, PresetResolver.PresetChangeListener {
    public final HostPortProvider.OnResolverUpdateCallback callback;
    public final int id;

    @Override // com.tencent.tvs.common.iplist.resolver.PresetResolver.PresetChangeListener
    public final void onDomainChanged(String str) {
        // Both branches run the same null-checked call, so id does not change the result here.
        int kind = this.id;
        if (kind == 1) {
            HostPortProvider.OnResolverUpdateCallback onResolverUpdateCallback = this.callback;
            if (onResolverUpdateCallback != null) {
                onResolverUpdateCallback.onUpdate();
            }
        } else {
            HostPortProvider.OnResolverUpdateCallback onResolverUpdateCallback2 = this.callback;
            if (onResolverUpdateCallback2 != null) {
                onResolverUpdateCallback2.onUpdate();
            }
        }
    }

    @Override // com.tencent.tvs.common.iplist.resolver.DnsResolver.InvalidationListener
    public final void onInvalidated(String str) {
        // The invalidated name is not passed on, since onUpdate takes no arguments.
        HostPortProvider.OnResolverUpdateCallback onResolverUpdateCallback = this.callback;
        if (onResolverUpdateCallback != null) {
            onResolverUpdateCallback.onUpdate();
        }
    }

    /**
     * Builds with the callback field null; each listener method checks for null before calling
     * onUpdate, so no event reaches a callback through an instance from this constructor.
     */
    public ResolverUpdateCallback(int id) {
        this.id = id;
        this.callback = null;
    }
}
