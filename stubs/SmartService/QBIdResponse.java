/* Stand-in for the TVS cloud's JCE struct QBIdResponse (WUP protocol, not served): plain fields. */
package SmartService;

public class QBIdResponse {
    public IDCenterResponseHeader stRspHeader;
    public QBId stQBId;
}
