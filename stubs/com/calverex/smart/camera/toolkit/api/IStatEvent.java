/*
 * Stand-in for the camera SDK toolkit's statistics hook (no member is called here).
 */
package com.calverex.smart.camera.toolkit.api;

public interface IStatEvent {
}
