/*
 * Stand-in for the camera SDK's marker of its public API.
 */
package com.calverex.smart.android.camera.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OpenApi {
}
