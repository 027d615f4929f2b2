/* Stand-in for the TVS cloud's JCE struct AIDeviceInfo (WUP protocol, not served): plain fields. */
package SmartService;

public class AIDeviceInfo {
    public String strQua;
    public String strIMEI;
    public String strLC;
    public String strMAC;
    public String strQIMEI;
    public long enrollTime;
    public long bindTime;
    public String strDeviceName;
    public String strDeviceOEMUrl;
    public String strDeviceOEM;
    public String strDeviceType;
    public String strDeviceSerial;
    public String strDeviceId;
    public String strDeviceMark;
    public String strProductID;
    public String strDSN;
    public String strDeviceOEMToken;
    public String strDeviceExtra;
    public String strDeviceBusinessExtra;
    public String strDeviceConfigInfo;
}
