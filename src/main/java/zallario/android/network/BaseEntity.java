/*
 * Empty class that RequestService uses as the Gson target when checking a response body.
 */
package zallario.android.network;

public class BaseEntity {
}
