/* Stand-in for the TVS cloud's JCE struct FileBaseInfo (WUP protocol, not served): plain fields. */
package SmartService;

public class FileBaseInfo {
    public String fileName = "";
    public byte[] data;
    public String description = "";
    public int totalFragment;
    public int curFragment;
}
