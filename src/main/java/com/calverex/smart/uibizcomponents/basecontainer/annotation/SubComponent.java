/*
 * Marks a view field of a UI component as its sub-component with a key, so the component's parts
 * can be looked up by that key.
 */
package com.calverex.smart.uibizcomponents.basecontainer.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SubComponent {
    String key();
}
