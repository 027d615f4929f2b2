/*
 * Extra data a scene condition or action item may carry beyond its data components.
 */
package com.calverex.smart.scene.model.ext

open class ExtendItem
