/*
 * ThingSplitController's default rule container: no split, so nothing is intercepted, the router
 * request passes unchanged and an activity may finish.
 */
package com.calverex.basic.split

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder

object NoSplit : SplitRuleContainer {
    override fun interceptStartActivity(intent: Intent, requestCode: Int, bundle: Bundle?): Boolean = false

    override fun interceptRouter(origin: UrlBuilder): UrlBuilder = origin

    override fun interceptNewIntent(intent: Intent, top: Int): Boolean = false

    override fun canFinish(): Boolean = true

    override fun destroy() {}
}
