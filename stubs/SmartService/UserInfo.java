/* Stand-in for the TVS cloud's JCE struct UserInfo (WUP protocol, not served): plain fields. */
package SmartService;

public class UserInfo {
    public String strNickName = "";
    public String strHeadImageURL = "";
}
