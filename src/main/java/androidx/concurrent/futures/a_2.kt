/*
 * Small stateless helpers that wrap common platform and standard-library calls: string and
 * StringBuilder concatenation, a ByteBuffer position move, Bundle creation, view inflation,
 * activity-scoped ViewModel lookups from a fragment, and short integer, float and double formulas.
 * Each function stands alone and keeps no state. The StringBuilder helpers write into the builder
 * the caller passes, so its earlier contents stay in front of the new text.
 */
@file:JvmName("a_2")

package androidx.concurrent.futures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import java.io.File
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Appends in argument order, and StringBuilder.append writes a null argument as the text "null".
 */
fun appendStrings(builder: StringBuilder, str1: String?, str2: String?, str3: String?) {
    builder.append(str1)
    builder.append(str2)
    builder.append(str3)
}

/**
 * The offset may be negative to move backward, but Buffer.position throws IllegalArgumentException
 * when the result is below zero or past the limit; for example position 4, limit 6 and factor 3
 * give 7, which throws.
 */
fun advancePosition(bytes: ByteBuffer, factor: Int) {
    val length = ((bytes.position() + factor))
    // Called through Buffer so the call binds to Buffer.position(int)
    (bytes as Buffer).position(length)
}

fun createStringBundle(key: String?, value: String?): Bundle {
    val bundle = Bundle()
    bundle.putString(key, value)
    return bundle
}

fun inflateView(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attToRoot: Boolean): View {
    val inflater = LayoutInflater.from(parent.context)
    return inflater.inflate(layoutRes, root, attToRoot)
}

/**
 * Returns the hosting activity's factory, not the fragment's own. With getViewModelStore2 and
 * getDefaultCreationExtras it supplies the activity's store, factory and extras, which a
 * ViewModelProvider needs to share ViewModels across that activity's fragments. requireActivity
 * throws IllegalStateException if the fragment is not attached.
 */
fun getDefaultViewModelFactory(view: Fragment, label: String?): ViewModelProvider.Factory {
    return view.requireActivity().defaultViewModelProviderFactory
}

fun getViewModelStore2(fragment: Fragment, tag2: String?): ViewModelStore{
    return fragment.requireActivity().viewModelStore
}

fun getDefaultCreationExtras(view: Fragment, owner: String?): CreationExtras{
    return view.requireActivity().defaultViewModelCreationExtras
}

/**
 * Kotlin's String?.plus turns a null name into "null", so appendChar(null, 'x') returns "nullx".
 */
fun appendChar(name: String?, symbol: Char): String{
    val newName = name + symbol
    return newName
}

/**
 * The end index is target.length + totalLength, so totalLength must lie between index - length and
 * 0, or substring throws StringIndexOutOfBoundsException; for example "abcdef" with totalLength -2
 * and index 1 gives substring(1, 4) = "bcd".
 */
fun substringRange(target: String, totalLength: Int, index: Int): String {
    val chunk = target.substring(index, target.length + totalLength)
    return chunk
}

/**
 * Null strings are written as "null", so concatStringInt("id", 7, null) gives "id7null".
 */
fun concatStringInt(name: String?, id: Int, suffix: String?): String{
    val concat = name + id + suffix
    return concat
}

fun concatStringIntStringInt(name: String?, id: Int, type: String?, size: Int): String {
    val concat = name + id + type + size
    return concat
}

fun concatStringLongStrings(name: String?, id: Long, role: String?, form: String?): String{
    val concat = name + id + role + form
    return concat
}

/**
 * The fragment is rendered through its toString(), or as "null" when absent.
 */
fun concatStringFragment(name: String?, fragment: Fragment?, nick: String?): String{
    val concat = name + fragment + nick
    return concat
}

fun concatStringFile(name: String?, id: File?): String{
    val concat = name + id
    return concat
}

/**
 * Class.toString() adds a "class " or "interface " prefix, unlike appendClassName, which writes
 * Class.name.
 */
fun concatStringClass(name: String?, id: Class<*>?): String{
    val concat = name + id
    return concat
}

fun concatFiveStrings(name: String?, prefix: String?, first: String?, last: String?, suffix: String?): String {
    val concat = ( name + prefix + first + last + suffix )
    return concat
}

fun concatStringType(name: String?, kit: Type?): String{
    val concat = name + kit
    return concat
}

/**
 * Returns the builder's whole contents, including any text it held before this call, and leaves
 * that text in the builder.
 */
fun appendIntStringIntToString(builder: StringBuilder, length: Int, suffix: String?, limit: Int): String {
    builder.append((length))
    builder.append(suffix)
    builder.append((limit))
    return builder.toString()
}

fun appendObjectStringToString(builder: StringBuilder, name: Any?, suffix: String?): String {
    builder.append(name)
    builder.append(suffix)
    return builder.toString()
}

fun appendFourStringsToString(builder: StringBuilder, node1: String?, node2: String?, node3: String?, node4: String?): String {
    builder.append(node1)
    builder.append(node2)
    builder.append(node3)
    builder.append(node4)
    return builder.toString()
}

/**
 * A negative capacity throws NegativeArraySizeException. The returned builder is the same
 * instance, because append returns this.
 */
fun newBuilderWithCapacity(capacity: Int, name: String?): StringBuilder {
    val builder = StringBuilder(capacity)
    val append = builder.append(name)
    return append
}

fun newBuilderAppendMixed(a1: String?, limit: Int, suffix: String?, push: Int, type: String?): StringBuilder {
    val builder = StringBuilder().append(a1).append(limit).append(suffix).append(push).append(type)
    return builder
}

/**
 * Class.name is the binary name, so nested classes appear as "Outer$Inner" and arrays as "[I".
 */
fun appendClassName(name: Class<*>, builder: StringBuilder, suffix: String?) {
    builder.append(name.name).append(suffix)
}

fun appendStringLongString(builder: StringBuilder, prefix: String?, id: Long, suffix: String?) { builder.append(prefix).append(id).append(suffix) }

/**
 * The product is computed in Int and wraps on overflow, integer division truncates toward zero,
 * and num3 = 0 throws ArithmeticException; for example (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 =
 * 11.
 */
fun multiplyDivideAdd(num1: Int, num2: Int, num3: Int, num4: Int): Int{
    val product = ((num1 * num2))
    val quotient = product / num3
    val total = quotient + (num4)
    return total
}

/**
 * For example, (2, 3, 4, 1) gives 2 * 3 * 4 + 1 = 25.
 */
fun multiplyAddDouble(num1: Double, num2: Double, num3: Double, num4: Double): Double {
    val product1 = num1 * num2
    val product2 = product1 * num3
    val total = product2 + (num4)
    return total
}

/**
 * For example, (10, 2, 4, 1) gives (10 - 2) / 4 + 1 = 3. An x1 of 0 yields Infinity or NaN instead
 * of throwing.
 */
fun scaleFloatOffset(number: Float, x2: Float, x1: Float, y1: Float): Float {
    val difference = (number - x2)
    val quotient = difference / x1
    val total = quotient + (y1)
    return total
}

/**
 * For example, (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10, computed in Int and wrapping on overflow.
 */
fun diffScaleOffset(x: Int, x1: Int, y1: Int, y: Int): Int{
    val difference = (x - x1)
    val product = difference * y1
    val total = product + (y)
    return total
}

/**
 * For example, a list of size 4 with factor 3 and offset 2 gives 14.
 */
fun sizeScaleOffset(list: List<*>, factor: Int, offset: Int): Int {
    val product = ( ( list ).size * factor )
    return product + ( offset )
}
