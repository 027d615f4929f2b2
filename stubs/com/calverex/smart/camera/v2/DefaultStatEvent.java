/*
 * Stand-in for the camera SDK's default statistics hook: reports nothing.
 */
package com.calverex.smart.camera.v2;

import com.calverex.smart.camera.toolkit.api.IStatEvent;

public class DefaultStatEvent implements IStatEvent {
}
