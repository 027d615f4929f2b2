/*
 * Declares an empty class with no fields or methods.
 */
package zallario.android.common;

public class FontManager {
}
