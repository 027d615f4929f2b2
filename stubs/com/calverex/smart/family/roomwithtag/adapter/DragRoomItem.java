/*
 * Stand-in for the family module's draggable room item: listeners/AdapterClickListener only
 * carries it to DragRoomTextAdapter.
 */
package com.calverex.smart.family.roomwithtag.adapter;

public class DragRoomItem {
}
