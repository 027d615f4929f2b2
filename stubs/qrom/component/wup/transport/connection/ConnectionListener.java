/* Stand-in for the qrom WUP component's connection listener (not served). */
package qrom.component.wup.transport.connection;

public interface ConnectionListener {
    void onConnected(ConnectionBase connection);

    void onError(ConnectionBase connection, int errorCode, String errorMsg);
}
