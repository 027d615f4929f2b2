/* Stand-in for the TVS cloud's JCE struct UpdateDeviceInfoRsp (WUP protocol, not served): plain fields. */
package SmartService;

public class UpdateDeviceInfoRsp {
    public int retCode;
    public String errMsg = "";
}
