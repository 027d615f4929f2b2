/*
 * Stand-in for the common widget kit's popover option: listeners/AdapterClickListener only carries
 * it to ThingCommonPopoverAdapter.
 */
package com.calverex.smart.widget.common.popover.option;

public class ThingCommonPopoverOption {
}
