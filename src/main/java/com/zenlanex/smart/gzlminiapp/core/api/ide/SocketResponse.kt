/*
 * Response envelope whose result is untyped. Like SocketRequest, its constant platform and jsonrpc
 * fields are left out of data-class equality.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class SocketResponse(
    val result: Any? = null,
    val error: Error? = null,
    val id: String? = null
) {
    val platform: String = "Android"
    val jsonrpc: String = "2.0"
}
