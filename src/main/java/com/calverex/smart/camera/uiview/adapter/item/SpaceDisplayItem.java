/*
 * A blank spacer row of a settings list.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class SpaceDisplayItem implements IDisplayableItem<Void> {
    public String getId() {
        return "space";
    }

    public Void getData() {
        return null;
    }
}
