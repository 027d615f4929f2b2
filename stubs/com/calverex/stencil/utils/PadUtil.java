/*
 * Stand-in for the SDK stencil's tablet check: the same test as ThingPadUtil (smallest width 600 dp).
 */
package com.calverex.stencil.utils;

import com.calverex.basic.pad.ThingPadUtil;

public class PadUtil {
    public static boolean isPad() {
        return ThingPadUtil.isPad();
    }
}
