/*
 * Response-shaped value object with a code, message, request id, optional byte payload, home id,
 * options and an end flag. It overrides equals and hashCode so that the payload is compared by its
 * bytes.
 */
package com.calverex.smart.ws.channel.api.bean

data class WSChannelMessage(
    val code: String = "",
    val message: String = "",
    val requestId: String = "",
    val data: ByteArray?,
    val homeId: Long = 0L,
    val options: Map<String, String> = HashMap(),
    val end: Boolean = false
) {

    // Compares the data by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WSChannelMessage

        if (code != other.code) return false
        if (message != other.message) return false
        if (requestId != other.requestId) return false
        // The nullable contentEquals treats two nulls as equal and null against non-null as
        // unequal.
        if (!data.contentEquals(other.data)) return false
        if (homeId != other.homeId) return false
        if (end != other.end) return false
        // Leaving options out of hashCode is still consistent: instances that differ only in
        // options simply share a hash.
        if (options != other.options) return false

        return true
    }

    // options is not part of the hash
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + data.contentHashCode()
        result = 31 * result + homeId.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }
}
