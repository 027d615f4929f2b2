/* Stand-in for the TVS cloud's JCE struct LastActionInfo (WUP protocol, not served): plain fields. */
package SmartService;

public class LastActionInfo {
    public String lastResultStr = "";
}
