/*
 * Stand-in for the SDK's component annotation: the interface a component service is handed out for.
 */
package com.calverex.smart.components.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingComponentsService {
    Class<?> value();
}
