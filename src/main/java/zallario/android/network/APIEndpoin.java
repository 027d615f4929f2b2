/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package zallario.android.network;

public class APIEndpoin {
}
