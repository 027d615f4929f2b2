/* Stand-in for the TVS cloud's JCE struct LogReportRsp (WUP protocol, not served): plain fields. */
package SmartService;

public class LogReportRsp {
    public int result;
    public String description = "";
}
