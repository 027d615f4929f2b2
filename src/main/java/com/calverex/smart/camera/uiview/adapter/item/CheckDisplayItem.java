/*
 * A settings row that is one choice of a list: a title, checked when it is the current choice.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class CheckDisplayItem implements IDisplayableItem<Boolean> {
    private final String id;
    private final String title;
    private final boolean checked;

    public CheckDisplayItem(String id, String title, boolean checked) {
        this.id = id;
        this.title = title;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getData() {
        return checked;
    }
}
