/* Stand-in for the TVS cloud's JCE struct AIPushMapInfoReq (WUP protocol, not served): plain fields. */
package SmartService;

public class AIPushMapInfoReq {
    public int eAcctType;
    public String strAcctId;
    public String strAcctAppId;
    public int ePlatformType;
    public int eBindState;
    public int eIdType;
    public String strId;
    public String strIdExtra;
    public AIDeviceInfo devInfo;
}
