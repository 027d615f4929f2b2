/* Stand-in for the qrom component's package-name holder (not served): keeps the host package name. */
package qrom.component.config;

public final class PackageNameHolder {
    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }
}
