/* Stand-in for the TVS cloud's JCE struct QBId (WUP protocol, not served): plain fields. */
package SmartService;

public class QBId {
    public String sQBId = "";
}
