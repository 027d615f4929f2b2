/*
 * Stand-in for the SDK stencil's tablet style of a page (how a page is framed on a tablet).
 */
package com.calverex.stencil.base.activity;

public interface PadStyleAdapter {
}
