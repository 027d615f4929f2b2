/*
 * A client registered as provisioner in the home's accountInfo (provision section): its id (the
 * client id that sends commands) and its name. DataManager.updateUsers and provisionAddress fill
 * it; the sensor history names an app-control cause by it.
 */
package zallario.android.model;

public class DeviceUser {

    public String id;
    public String name;
}
