/* Stand-in for the qrom WUP component's connection endpoint (not served). */
package qrom.component.wup.transport.connection;

public class ConnectionParams {
    public final String ip;
    public final int port;

    public ConnectionParams(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
