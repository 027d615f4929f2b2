/*
 * A gateway (HC) of the home as the gateWay section of accountInfo describes it: its address,
 * name, local IP, versions, master flag and the mesh keys and indexes. DataManager.updateGateway
 * fills it.
 */
package zallario.android.model;

/**
 * A plain holder with no checks. Each setter stores the given value as is, null included.
 */
public class GatewayModel {

    private String address;
    private String name;
    /**
     * Starts as an empty string, so getIplocal returns "" rather than null until a value is set.
     * The other String fields start as null.
     */
    private String iplocal = "";
    private String gwVersion;
    private String hcVersion;
    /**
     * Stays false until setMaster(true) is called, so a gateway that is never marked counts as not
     * master.
     */
    private boolean master;
    /**
     * The key fields are kept as strings, exactly as given. Nothing here parses or checks them.
     */
    private String deviceGW2Key;
    private String netkey;
    private String appkey;
    /**
     * The three index fields are also strings, not numbers. Any caller that needs a number must
     * convert them itself.
     */
    private String ivIndex;
    private String netkeyIndex;
    private String appkeyIndex;
    private String deviceKey;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Can return null only after setIplocal(null), because the field starts as "".
     */
    public String getIplocal() {
        return iplocal;
    }

    public void setIplocal(String iplocal) {
        this.iplocal = iplocal;
    }

    public String getGwVersion() {
        return gwVersion;
    }

    public void setGwVersion(String gwVersion) {
        this.gwVersion = gwVersion;
    }

    public String getHcVersion() {
        return hcVersion;
    }

    public void setHcVersion(String hcVersion) {
        this.hcVersion = hcVersion;
    }

    /**
     * Only reflects what was last passed to setMaster. Nothing else in the class sets it.
     */
    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public String getDeviceGW2Key() {
        return deviceGW2Key;
    }

    public void setDeviceGW2Key(String deviceGW2Key) {
        this.deviceGW2Key = deviceGW2Key;
    }

    public String getNetkey() {
        return netkey;
    }

    public void setNetkey(String netkey) {
        this.netkey = netkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getIvIndex() {
        return ivIndex;
    }

    public void setIvIndex(String ivIndex) {
        this.ivIndex = ivIndex;
    }

    public String getNetkeyIndex() {
        return netkeyIndex;
    }

    public void setNetkeyIndex(String netkeyIndex) {
        this.netkeyIndex = netkeyIndex;
    }

    public String getAppkeyIndex() {
        return appkeyIndex;
    }

    public void setAppkeyIndex(String appkeyIndex) {
        this.appkeyIndex = appkeyIndex;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
}
