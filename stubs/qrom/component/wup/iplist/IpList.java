/*
 * Stand-in for the qrom WUP component's ip list (not served): the endpoints of a servant, the one
 * currently selected, and the list's connection config.
 */
package qrom.component.wup.iplist;

import java.util.ArrayList;
import java.util.List;

public class IpList {
    public static class IpPort {
        public final String ip;
        public final int port;

        public IpPort(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }
    }

    public static class Selector {
        public final List<IpPort> entries = new ArrayList<>();
        public IpPort current;
    }

    public static class Config {
        public int connectTimeoutMs = 10000;
        public int readTimeoutMs = 10000;
    }

    public final Selector selector = new Selector();
    public final Config config = new Config();
}
