/* Stand-in for the TVS cloud's JCE struct DeviceInfo (WUP protocol, not served): plain fields. */
package SmartService;

public class DeviceInfo {
    public AIDeviceInfo deviceExtra;
    public BoundItem bindInfo;
}
