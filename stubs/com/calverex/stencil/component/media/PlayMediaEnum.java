/*
 * Stand-in for the SDK stencil's ring tones.
 */
package com.calverex.stencil.component.media;

public enum PlayMediaEnum {
    LONGBELL
}
