/*
 * Shared state of the sweeper map: the scale (in dp, 0 or 1 meaning "fit the view") and the point
 * it is applied about, and the state views (overlays) drawn over each map, redrawn together by
 * drawAllStateView.
 */
package com.calverex.reactnativesweeper.manager;

import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SweeperMapStateManager {
    /**
     * Created eagerly, so every caller shares one scale, one point and one view registry for the
     * whole process.
     */
    private static final SweeperMapStateManager INSTANCE = new SweeperMapStateManager();

    private float scale = 1;
    private PointF scalePoint;
    /**
     * Keyed by map id; the list can hold the same view more than once when addStateView is called
     * twice for it.
     */
    private final Map<String, List<View>> stateViews = new HashMap<>();

    public static SweeperMapStateManager getInstance() {
        return INSTANCE;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public PointF getScalePoint() {
        return scalePoint;
    }

    public void setScalePoint(PointF scalePoint) {
        this.scalePoint = scalePoint;
    }

    /**
     * Each call also adds a new attach listener, so after that the view's list entry follows the
     * view being attached to and detached from the window.
     */
    public synchronized void addStateView(String mapId, View view) {
        List<View> views = stateViews.get(mapId);
        // The list is created on first use for a map id.
        if (views == null) stateViews.put(mapId, views = new ArrayList<>());
        views.add(view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                reattachStateView(mapId, v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                detachStateView(mapId, v);
            }
        });
    }

    private synchronized void reattachStateView(String mapId, View view) {
        List<View> views = stateViews.get(mapId);
        if (views == null) stateViews.put(mapId, views = new ArrayList<>());
        // Reattaching adds the view only if absent, so it comes back once even if it was added
        // several times before.
        if (!views.contains(view)) views.add(view);
    }

    private synchronized void detachStateView(String mapId, View view) {
        List<View> views = stateViews.get(mapId);
        if (views == null) return;
        // remove drops one copy per call and returns true while one was found, so the loop clears
        // every duplicate.
        while (views.remove(view)) { }
        // An empty list is removed, so drawAllStateView finds no entry and returns at once for a
        // map with no views.
        if (views.isEmpty()) stateViews.remove(mapId);
    }

    public synchronized void drawAllStateView(String mapId) {
        List<View> views = stateViews.get(mapId);
        if (views == null) return;
        // postInvalidate only queues a redraw on the UI thread, so this can be called from any
        // thread.
        for (View view : views) view.postInvalidate();
    }
}
