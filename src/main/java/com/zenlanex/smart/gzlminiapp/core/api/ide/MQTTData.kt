/*
 * Immutable record with a non-null message id and data string, plus integer idx and total.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class MQTTData(
    val id: String,  //消息id
    val data: String,
    val idx: Int,
    val total: Int
)
