/*
 * Collects static helpers that shorten common steps: mostly string building that may log through
 * L, plus intents, parcels, maps, lists and device-cache lookups. Helpers that take a
 * StringBuilder change it in place, so the caller's builder keeps everything they append. As a
 * MediaCodecSelector, the object answers decoder queries by passing the query arguments straight
 * to MediaCodecUtil.
 */
package com.google.android.exoplayer2.mediacodec

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.text.TextUtils
import com.google.android.gms.dynamic.IObjectWrapper
import com.calverex.sdk.mdns.dnsjava.TextParseException
import com.calverex.sdk.mdns.dnsjava.Tokenizer
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

object b_2 : MediaCodecSelector {

    @JvmStatic
    fun newIntent(context: Context, target: Class<*>, key: String?, value: String?): Intent {
        // Builds an explicit intent for the target class, carrying value as a string extra under
        // key.
        val intent = Intent(context, target)
        intent.putExtra(key, value)
        return intent
    }

    // Reads a binder from the parcel, wraps it and recycles the parcel.
    @JvmStatic
    fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        // The parcel is recycled after the read, so the caller must not use it again.
        parcel.recycle()
        return wrapper
    }

    @JvmStatic
    fun tokenizerException(prefix: String?, suffix: String?, tokenizer: Tokenizer): TextParseException {
        // The two parts are joined with Kotlin string concatenation, so a null part shows up as
        // the text null in the message.
        return tokenizer.exception(prefix + suffix)
    }

     @JvmStatic
     fun getDeviceBean2(deviceId: String?):  DeviceBean?{
        // Reads from the injected device core cache, and the result is typed nullable for an id
        // with no cached bean.
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
    }

     @JvmStatic
     fun getGroupBean2(groupId: Long):  GroupBean?{
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
    }

    @JvmStatic
    fun formatTime(time: Long, format: SimpleDateFormat): String {
        // time is in epoch milliseconds, and the output follows the pattern and time zone already
        // set on format.
        return format.format(Date(time))
    }

    @JvmStatic
    fun appendException(e: Exception, builder: StringBuilder): String {
        builder.append(e.toString())
        // Returns the builder's full text, including anything the caller appended earlier.
        return builder.toString()
    }

    @JvmStatic
    fun joinWithNumber(first: String?, number: Int, second: String?, third: String?, fourth: String?): String {
        // For example, ("a", 3, "b", null, "c") gives "a3bnullc", because null parts concatenate
        // as the text null.
        return first + number + second + third + fourth
    }

    @JvmStatic
    fun prependToBuilder(prefix: String?, builder: StringBuilder?): String {
        // A null prefix or builder contributes the text null.
        return prefix + builder
    }

    @JvmStatic
    fun appendLongAndChar(builder: StringBuilder, value: Long, c: Char): String {
        builder.append(value)
        builder.append(c)
        return builder.toString()
    }

    // Formats with the first count arguments; message only names the result for callers.
    @JvmStatic
    fun formatWith(args: Array<Any?>, count: Int, format: String, message: String): String {
        // copyOf pads with nulls when count exceeds args.size and throws when count is negative.
        // For example, three args with count 2 let the format see only the first two.
        val formatted = String.format(format, *args.copyOf(count))
        return formatted
    }

    @JvmStatic
    fun printAndStartBuilder(e: Exception, text: String?): StringBuilder {
        // Starts a fresh builder instead of reusing one, and a null text appends as null.
        e.printStackTrace()
        return StringBuilder().append(text)
    }

    // parameterName only names the checked context for callers.
    @JvmStatic
    fun newList(context: Context, parameterName: String): ArrayList<Any?> {
        // context is never read, and every call returns a new empty list.
        return ArrayList()
    }

    @JvmStatic
    fun newSynchronizedList(): MutableList<Any?> {
        // The wrapper locks single calls only, so iterating it still requires the caller to
        // synchronize on the list.
        return Collections.synchronizedList(ArrayList())
    }

    @JvmStatic
    fun appendSubstring(text: String, start: Int, end: Int, builder: StringBuilder, suffix: String?) {
        // substring excludes end, so start 1 and end 3 on "abcd" append "bc". Bad indices throw
        // before the suffix is appended.
        builder.append(text.substring(start, end))
        builder.append(suffix)
    }

    @JvmStatic
    fun logInfo(prefix: String?, flag: Boolean, tag: String?) {
        L.i(tag, prefix + flag)
    }

    @JvmStatic
    fun appendIntAndLogDebug(builder: StringBuilder, value: Int, tag: String?) {
        builder.append(value)
        // Logs the whole builder text, not only the appended number.
        L.d(tag, builder.toString())
    }

    @JvmStatic
    fun appendIntAndTexts(builder: StringBuilder, value: Int, first: String?, second: String?, third: String?) {
        // Values are appended in parameter order, and null texts append as null.
        builder.append(value)
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    fun appendTextAndLogDebug(builder: StringBuilder, text: String?, tag: String?) {
        builder.append(text)
        L.d(tag, builder.toString())
    }

    // Appends the current time and the suffix, then stores the result under key.
    @JvmStatic
    fun putTimestamped(builder: StringBuilder, suffix: String?, map: MutableMap<String?, String?>, key: String?) {
        builder.append(System.currentTimeMillis())
        builder.append(suffix)
        map.put(key, builder.toString())
    }

    @JvmStatic
    fun putTextAndNumber(map: HashMap<String?, Any?>, textKey: String?, text: String?, number: Int, numberKey: String?) {
        // If textKey equals numberKey, the number replaces the text.
        map.put(textKey, text)
        map.put(numberKey, number)
    }

    @JvmStatic
    fun logListSize(list: List<*>, builder: StringBuilder, tag: String?) {
        builder.append(list.size)
        L.i(tag, builder.toString())
    }

    @JvmStatic
    fun logDebugAndIsEmpty(prefix: String?, text: String?, tag: String?, checked: String?): Boolean {
        // The log is written no matter what checked holds, and the result is true when checked is
        // null or has no characters.
        L.d(tag, prefix + text)
        return TextUtils.isEmpty(checked)
    }

    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override  fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<MediaCodecInfo> {
        // The three flags are passed unchanged, and a DecoderQueryException raised by the query
        // propagates to the caller.
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }


}
