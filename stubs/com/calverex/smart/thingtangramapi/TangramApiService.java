/*
 * Stand-in for the SDK's Tangram config service: a config tree (JSON) whose nodes are reached by a
 * path of names joined by ':'. Whoever registers the service hands it the tree.
 */
package com.calverex.smart.thingtangramapi;

import com.alibaba.fastjson.JSONObject;

public class TangramApiService {
    private final JSONObject tree;

    public TangramApiService(JSONObject tree) {
        this.tree = tree;
    }

    /** The node at path, or null when a name on the way is missing. */
    public ValueGetter path(String path) {
        JSONObject node = tree;
        for (String name : path.split(":")) {
            node = node.getJSONObject(name);
            if (node == null) return null;
        }
        return new ValueGetter(node);
    }

    public static class ValueGetter {
        private final JSONObject node;

        ValueGetter(JSONObject node) {
            this.node = node;
        }

        public boolean valueBoolean(String key, boolean def) {
            Boolean value = node.getBoolean(key);
            return value == null ? def : value;
        }
    }
}
