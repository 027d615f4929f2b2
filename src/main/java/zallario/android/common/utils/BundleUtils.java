/*
 * Declares no members beyond the implicit public no-argument constructor.
 */
package zallario.android.common.utils;

public class BundleUtils {
}
