/*
 * Builds the Matter pipeline's commands and reads their answers: a read_attributes command for a
 * list of attribute paths (each send takes the next sequence number, kept in currentSeqStr), the
 * Basic Information cluster's paths (cluster 0x28 on endpoint 0), a list cut into groups, and the
 * basic info gathered from read attributes (null when none was read).
 */
package com.calverex.sdk.matter.presenter.pipeline;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class MatterCommandUtils {
    public static final MatterCommandUtils INSTANCE = new MatterCommandUtils();
    public static volatile String currentSeqStr = "0";
    private static final AtomicLong SEQ = new AtomicLong();
    /** Basic Information attribute ids: vendor name and id, product name and id, node label, location,
     * hardware version and its string, software version and its string, product URL and label,
     * serial number, unique id. */
    private static final int[] BASIC_INFO_ATTRIBUTES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15, 18};

    public JSONObject createReadCommand(JSONArray attributes) {
        String seq = String.valueOf(SEQ.incrementAndGet());
        currentSeqStr = seq;
        JSONObject data = new JSONObject();
        data.put("command", "read_attributes");
        data.put("attributes", attributes);
        JSONObject command = new JSONObject();
        command.put("data", data);
        command.put("seq", seq);
        return command;
    }

    public JSONArray getBasicInfoData() {
        JSONArray paths = new JSONArray();
        for (int attributeId : BASIC_INFO_ATTRIBUTES) {
            JSONObject path = new JSONObject();
            path.put("endpointId", 0);
            path.put("clusterId", 0x28);
            path.put("attributeId", attributeId);
            paths.add(path);
        }
        return paths;
    }

    public List<JSONArray> groupJSONArray(JSONArray array, int size) {
        List<JSONArray> groups = new ArrayList<>();
        for (int i = 0; i < array.size(); i += size) {
            groups.add(new JSONArray(new ArrayList<>(array.subList(i, Math.min(i + size, array.size())))));
        }
        return groups;
    }

    public ThingMatterAttributeBasicInfo warpBaseAttributes(JSONArray attributes) {
        if (attributes == null || attributes.isEmpty()) {
            return null;
        }
        ThingMatterAttributeBasicInfo info = new ThingMatterAttributeBasicInfo();
        for (int i = 0; i < attributes.size(); i++) {
            JSONObject attribute = attributes.getJSONObject(i);
            String text = attribute.getString("payload");
            switch (attribute.getIntValue("attributeId")) {
                case 1: info.setVendorName(text); break;
                case 2: info.setVendorId(attribute.getIntValue("payload")); break;
                case 3: info.setProductName(text); break;
                case 4: info.setProductId(attribute.getLongValue("payload")); break;
                case 5: info.setNodeLabel(text); break;
                case 6: info.setLocation(text); break;
                case 7: info.setHardwareVersion(attribute.getLongValue("payload")); break;
                case 8: info.setHardwareVersionString(text); break;
                case 9: info.setSoftwareVersion(attribute.getLongValue("payload")); break;
                case 10: info.setSoftwareVersionString(text); break;
                case 13: info.setProductURL(text); break;
                case 14: info.setProductLabel(text); break;
                case 15: info.setSerialNumber(text); break;
                case 18: info.setUniqueId(text); break;
                default: break;
            }
        }
        return info;
    }
}
