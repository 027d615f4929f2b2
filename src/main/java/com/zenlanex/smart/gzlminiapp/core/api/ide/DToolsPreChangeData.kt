/*
 * Mutable holder whose fields all default to null; @Keep keeps its names intact through code
 * shrinking.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class DToolsPreChangeData(
    var key: String? = null,
    var miniAppName: String? = null,
    var goPre: Boolean? = null
)
