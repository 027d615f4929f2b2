/*
 * Wraps a Firebase component's factory so that each create call runs inside an Android trace
 * section labelled with the given id.
 */
package component.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracedComponentFactory implements ComponentFactory {
    public final Component component;
    public final String id;

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        String str = this.id;
        Component component = this.component;
        try {
            Trace.beginSection(str);
            return component.getFactory().create(componentContainer);
        } finally {
            Trace.endSection();
        }
    }

    public TracedComponentFactory(String str, Component component) {
        this.id = str;
        this.component = component;
    }
}
