/*
 * Wraps the entries parsed for one service; the given list is stored as is, not copied.
 */
package com.tencent.tvs.common.iplist.data;

import java.util.List;

public final class IpEntryList {
    public final List<IpListEntry> entries;
    public IpEntryList(List list) {
        this.entries = list;
    }
}
