/*
 * A settings row with a title and an on/off switch.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A settings list row with an id, a title and an on/off state fixed at construction; getData
 * returns that state boxed as a Boolean.
 */
public class SwitchDisplayItem implements IDisplayableItem<Boolean> {
    private final String id;
    private final String title;
    private final boolean open;

    public SwitchDisplayItem(String id, String title, boolean open) {
        this.id = id;
        this.title = title;
        this.open = open;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getData() {
        return open;
    }
}
