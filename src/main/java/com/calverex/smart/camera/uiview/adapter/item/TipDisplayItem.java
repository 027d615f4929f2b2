/*
 * A settings row holding an explanatory text.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A settings list row whose data is its explanatory text; id and text are set once in the
 * constructor and returned unchanged.
 */
public class TipDisplayItem implements IDisplayableItem<String> {
    private final String id;
    private final String text;

    public TipDisplayItem(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return text;
    }
}
