/*
 * Stand-in for LibVLC's engine (org.videolan.libvlc, a native player that cannot run here): it
 * keeps the options it was created with so the code and tests can see what was asked.
 */
package org.videolan.libvlc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    public final Context context;
    public final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
        Log.i("LibVLC", "created with options " + this.options);
    }

    public List<String> getOptions() {
        return options;
    }

    public void release() {
        Log.i("LibVLC", "release");
    }
}
