/*
 * The profile of a health device's user: sex (1 male, 2 female, 0 unset), birthday, height and
 * weight with their units, time zone, daily jump target, name and avatar; bindUser is the account
 * it belongs to.
 */
package com.calverex.smart.health.bean.user;

public class UserInfo {
    public String id;
    public String devId;
    public String bindUser;
    public int sex;
    public long birthday;
    public float height;
    public String heightUnit;
    public float weight;
    public String weightUnit;
    public String timeZoneId;
    public int jumpRopeTarget;
    public String userName;
    public String avatar;
}
