/*
 * JSON-RPC 2.0 style request. The fields declared in the body, including the mutable id, are left
 * out of the data class's equals, hashCode and copy.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject

@Keep
data class SocketRequest(
    val method: String?= null,
    val params: JSONObject? = null,
    val desc: String? = null
) {
    var id:String? = null
    val jsonrpc: String = "2.0"
    val platform: String = "Android"
}
