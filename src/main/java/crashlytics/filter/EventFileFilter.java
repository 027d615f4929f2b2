/*
 * Two shared filename filters for event files: EVENT_FILTER also rejects names ending in an
 * underscore, while EVENT_PREFIX_FILTER accepts every name that starts with event.
 */
package crashlytics.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    public static final EventFileFilter EVENT_FILTER = new EventFileFilter(0);
    public static final EventFileFilter EVENT_PREFIX_FILTER = new EventFileFilter(1);
    public final int id;

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        int kind = this.id;
        if (kind == 0) {
            // event files, skipping names that end with "_"
            return str.startsWith("event") && !str.endsWith("_");
        }
        // Any id other than 0 uses the prefix test alone, so event_ passes here.
        return str.startsWith("event");
    }

    public EventFileFilter(int id) {
        this.id = id;
    }
}
