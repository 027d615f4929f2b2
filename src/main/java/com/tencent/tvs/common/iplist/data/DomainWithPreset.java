/*
 * One domain handed to HostPortProvider.setupDomains: its name, the port its endpoints answer on
 * (DnsResolver pairs it with each resolved ip) and the preset endpoint list that PresetResolver
 * serves and rotates in place.
 */
package com.tencent.tvs.common.iplist.data;

import java.util.List;

public class DomainWithPreset {
    public final String domain;
    public final int presetId;
    public final List<IpListEntry> presetIps;

    public DomainWithPreset(String domain, int presetId, List<IpListEntry> presetIps) {
        this.domain = domain;
        this.presetId = presetId;
        this.presetIps = presetIps;
    }
}
