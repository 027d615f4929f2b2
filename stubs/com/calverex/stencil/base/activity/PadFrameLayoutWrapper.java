/*
 * Stand-in for the SDK stencil's tablet frame of a page: it keeps the frame style it was given.
 */
package com.calverex.stencil.base.activity;

public class PadFrameLayoutWrapper implements PadStyleAdapter {
    public final int style;

    public PadFrameLayoutWrapper(int style) {
        this.style = style;
    }
}
