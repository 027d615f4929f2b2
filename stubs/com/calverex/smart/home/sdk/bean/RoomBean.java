/*
 * Stand-in for the SDK's room bean: a room of a home and the ids of the devices placed in it.
 */
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomBean {
    public long roomId;
    public String name;
    public List<String> devIds = new ArrayList<>();
}
