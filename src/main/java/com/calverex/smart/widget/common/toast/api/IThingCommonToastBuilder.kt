/*
 * A toast builder that starts from one of the preset styles.
 */
package com.calverex.smart.widget.common.toast.api

import com.calverex.smart.widget.toast.api.IThingToastBuilder

interface IThingCommonToastBuilder {
    fun style(style: ThingCommonToastStyleEnum): IThingToastBuilder
}
