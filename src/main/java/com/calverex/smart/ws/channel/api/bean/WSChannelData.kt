/*
 * Value object holding request and session ids, a type, an optional byte payload, a home id and
 * string options. equals and hashCode are overridden because a data class compares ByteArray
 * fields by reference. Both use the same fields, so equal instances always hash equally.
 */
package com.calverex.smart.ws.channel.api.bean

data class WSChannelData(
    val requestId: String = "",
    val sessionId: String = "",
    val type: String = "",
    val block: ByteArray?,
    val homeId: Long = 0L,
    val options: Map<String, String> = HashMap()
) {

    // Compares the block by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WSChannelData

        if (requestId != other.requestId) return false
        if (sessionId != other.sessionId) return false
        if (type != other.type) return false
        // Two null blocks count as equal. A null block never equals a non-null one, even an empty
        // one.
        if (block != null) {
            if (other.block == null) return false
            if (!block.contentEquals(other.block)) return false
        } else if (other.block != null) return false
        if (homeId != other.homeId) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual 31 multiplier, so field order matters: swapping
        // the requestId and sessionId values changes the hash.
        var result = requestId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + type.hashCode()
        // A null block adds 0, matching equals, which treats two null blocks as equal.
        result = 31 * result + (block?.contentHashCode() ?: 0)
        result = 31 * result + homeId.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }
}
