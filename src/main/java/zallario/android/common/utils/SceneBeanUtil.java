/*
 * Declares an empty class with no fields or methods.
 */
package zallario.android.common.utils;

public class SceneBeanUtil {
}
