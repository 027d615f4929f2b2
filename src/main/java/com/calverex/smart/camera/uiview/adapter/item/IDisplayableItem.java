/*
 * One row of a camera settings list: its id and what it shows.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public interface IDisplayableItem<T> {
    String getId();

    T getData();
}
