/*
 * Holds the list that PlatformService.fetchIpList returns; each DNS item ties one domain to an ip,
 * port and ISP. The list is a raw ArrayList, so element types are not enforced, and all DNS fields
 * stay mutable.
 */
package com.tencent.tvs.common.iplist.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class IpListResponse {
    public ArrayList dnsList;

    public static class DNS {
        public String domain;
        public String ip;
        public int port;
        public String isp;

        @Override
        @NonNull
        public final String toString() {
            return "DNS[" + this.domain + "," + this.ip + ":" + this.port + ":" + this.isp + "]";
        }

        public DNS(String str, String str2, int i, String str3) {
            this.domain = str;
            this.ip = str2;
            this.port = i;
            this.isp = str3;
        }
    }
}
