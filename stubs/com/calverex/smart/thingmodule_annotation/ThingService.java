/*
 * Stand-in for the SDK's module annotation: marks a service implementation with the name of the
 * service interface it serves, which the module registry registers it under.
 */
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThingService {
    String value();
}
