/*
 * Nullable code and message pair; inside this package the name Error resolves here rather than to
 * kotlin.Error, which SocketResponse relies on.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class Error(
    val code: String?,
    val message: String?,
)
