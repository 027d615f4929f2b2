/* Stand-in for the TVS cloud's JCE struct IDCenterResponseHeader (WUP protocol, not served): plain fields. */
package SmartService;

public class IDCenterResponseHeader {
    public int retCode;
    public int iCode;
    public String sErrMessage = "";
}
