/*
 * Stand-in for the qrom WUP component's connection (not served): what it connects to and over
 * which network, with the list's config and the listener it reports to. It opens nothing.
 */
package qrom.component.wup.transport.connection;

import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.iplist.IpList;

public class ConnectionBase {
    public final ConnectInfo connectInfo;
    public final ConnectionParams params;
    public final IpList.Config config;
    public final ConnectionListener listener;

    public ConnectionBase(ConnectInfo connectInfo, ConnectionParams params, IpList.Config config,
                          ConnectionListener listener) {
        this.connectInfo = connectInfo;
        this.params = params;
        this.config = config;
        this.listener = listener;
    }
}
