/*
 * One home the account can open: the AWS shadow id (awsHomeID), the cloud home id, its name
 * and its kind. DataManager.parseHomes and the sharehome listHomes handler fill it.
 */
package zallario.android.model;

import zallario.android.common.Constant;

public class HomeModel {

    private long homeId;
    private long awsHomeID;
    private String name;
    private Constant.TYPE_HOME typeHome;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getAwsHomeID() {
        return awsHomeID;
    }

    public void setAwsHomeID(long awsHomeID) {
        this.awsHomeID = awsHomeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Constant.TYPE_HOME getTypeHome() {
        return typeHome;
    }

    public void setTypeHome(Constant.TYPE_HOME typeHome) {
        this.typeHome = typeHome;
    }
}
