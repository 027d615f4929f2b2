/*
 * Builds a connection from the ip and port currently selected in an ip list, and keeps the list so
 * later code can reach its selector and config.
 */
package qrom.component.wup.transport.connection;

import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.iplist.IpList;
import qrom.component.wup.transport.connection.ConnectionBase;
import qrom.component.wup.transport.connection.ConnectionListener;
import qrom.component.wup.transport.connection.ConnectionParams;

public class ConnectionTask extends ConnectionBase {

    /**
     * Kept after construction; the super call reads the selector and config only once, while the
     * object is being built.
     */
    public IpList ipList;

    public ConnectionTask(IpList ipList, ConnectInfo connectInfo, ConnectionListener connectionListener) {
        // connection parameters come from the endpoint currently selected in the ip list
        super(connectInfo, new ConnectionParams(ipList.selector.current.ip, ipList.selector.current.port), ipList.config, connectionListener);
        this.ipList = ipList;
    }
}
