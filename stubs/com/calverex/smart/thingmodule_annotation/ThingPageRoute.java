/*
 * Stand-in for the SDK module annotation that names the router path of a page.
 */
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThingPageRoute {
    String path() default "";
}
