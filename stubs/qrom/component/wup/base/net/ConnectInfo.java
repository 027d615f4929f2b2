/* Stand-in for the qrom WUP component's network description (not served): the kind of network a connection goes over. */
package qrom.component.wup.base.net;

public class ConnectInfo {
    public String apnName;
    public boolean wifi;
}
