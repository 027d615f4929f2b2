/*
 * The hooks ThingSplitController forwards to its rule container: activity starts, router
 * requests, new intents, finishing and teardown.
 */
package com.calverex.basic.split

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder

interface SplitRuleContainer {
    fun interceptStartActivity(intent: Intent, requestCode: Int, bundle: Bundle?): Boolean

    fun interceptRouter(origin: UrlBuilder): UrlBuilder

    fun interceptNewIntent(intent: Intent, top: Int): Boolean

    fun canFinish(): Boolean

    fun destroy()
}
