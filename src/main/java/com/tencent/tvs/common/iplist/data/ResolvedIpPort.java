/*
 * Describes one endpoint chosen for a domain, plus the protocol name of the resolver that produced
 * it in source. HostPortProvider uses source to send failure reports back to that resolver.
 * fromJson and toJson use the same five keys, so a value written by one can be read by the other.
 */
package com.tencent.tvs.common.iplist.data;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolvedIpPort {
    public final String domain;
    public final String ip;
    public final String isp;
    public final int port;
    public final String source;

    public ResolvedIpPort(String domain, String ip, int port, String isp, String source) {
        this.domain = domain;
        this.ip = ip;
        this.port = port;
        this.isp = isp;
        this.source = source;
    }

    public static ResolvedIpPort fromJson(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        // All five keys are required, and "port" must be readable as an int; anything else throws
        // JSONException instead of returning a partial object.
        return new ResolvedIpPort(jSONObject.getString("domain"), jSONObject.getString("ip"), jSONObject.getInt("port"), jSONObject.getString("isp"), jSONObject.getString("source"));
    }

    public static String toJson(ResolvedIpPort resolvedIpPort) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // JSONObject.put with a null value removes the key, so an object with a null string field
        // produces JSON that fromJson rejects.
        jSONObject.put("domain", resolvedIpPort.domain);
        jSONObject.put("ip", resolvedIpPort.ip);
        jSONObject.put("port", resolvedIpPort.port);
        jSONObject.put("isp", resolvedIpPort.isp);
        jSONObject.put("source", resolvedIpPort.source);
        return jSONObject.toString();
    }

    @Override
    @NonNull
    public final String toString() {
        return "ResolvedIpPort[" + this.ip + ":" + this.port + ":" + this.isp + ",domain=" + this.domain + ",source=" + this.source + "]";
    }
}
