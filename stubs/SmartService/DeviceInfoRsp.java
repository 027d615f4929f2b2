/* Stand-in for the TVS cloud's JCE struct DeviceInfoRsp (WUP protocol, not served): plain fields. */
package SmartService;

public class DeviceInfoRsp {
    public int retCode;
    public String errMsg = "";
    public java.util.ArrayList<DeviceInfo> deviceInfoList = new java.util.ArrayList<>();
}
