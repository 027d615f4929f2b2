/*
 * Stand-in for the common widget kit's toolbar action kinds.
 */
package com.calverex.smart.widget.common.toolbar.bean;

public enum ToolbarActionType {
    Icon, Text
}
