/*
 * Stand-in for JCE's WUP packet (not served): named values of one call. The real one encodes
 * them to JCE bytes; here the stand-in cloud reads and writes the objects themselves.
 */
package com.qq.jce.wup;

import java.util.HashMap;
import java.util.Map;

public class UniPacket {
    private final Map<String, Object> values = new HashMap<>();
    private String servantName;
    private String funcName;

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public <T> void put(String name, T value) {
        values.put(name, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        return (T) values.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        Object value = values.get(name);
        return proto == null || proto.getClass().isInstance(value) ? (T) value : null;
    }
}
