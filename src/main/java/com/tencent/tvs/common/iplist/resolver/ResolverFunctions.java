/*
 * Implements the Stream library's Function, IntFunction and BiFunction at once. The integer kind
 * fixed at construction picks which body each apply overload runs. The static instances are handed
 * to stream map, sortBy, reduce and toArray calls, and one instance behaves differently depending
 * on which overload the stream invokes. Kinds without a case fall through to each overload's
 * default. Casts are unchecked, so an instance used on elements of the wrong type fails with a
 * ClassCastException at run time.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.annimon.stream.function.BiFunction;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.IntFunction;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpEntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.util.Map;

/**
 * Shared function bodies used by the resolvers; the kind chosen at construction selects which one runs.
 */
public final class ResolverFunctions implements
    Function, IntFunction, BiFunction{

    // Static instance vars
    public static final ResolverFunctions copyEntryToPair = new ResolverFunctions( 0);
    public static final ResolverFunctions pairFirstString = new ResolverFunctions( 2);
    /**
     * Every kind makes a String array from apply(int), so any instance works as a toArray
     * generator. Through apply(Object), kinds 3, 4, 7, 14 and 18 reach the default and return a
     * DomainWithPreset's domain.
     */
    public static final ResolverFunctions presetDomainA = new ResolverFunctions( 3);
    public static final ResolverFunctions presetDomainB = new ResolverFunctions( 4);
    /**
     * Kinds 5 and 10 have identical bodies: the accumulator, then ", ", then the DNS object's
     * string form.
     */
    public static final ResolverFunctions appendDnsToString = new ResolverFunctions( 5);
    public static final ResolverFunctions dnsToIpListEntry = new ResolverFunctions( 6);
    public static final ResolverFunctions presetDomainC = new ResolverFunctions( 7);
    /**
     * Used in ResolveTask with pairFirstDns to sort probe pairs by their Long and then unwrap the
     * DNS.
     */
    public static final ResolverFunctions pairSecondLong = new ResolverFunctions( 8);
    public static final ResolverFunctions pairFirstDns = new ResolverFunctions( 9);
    public static final ResolverFunctions appendDnsLine = new ResolverFunctions(10);
    public static final ResolverFunctions describeDomainIps = new ResolverFunctions(11);
    /**
     * Kinds 12, 16 and 22 join with newlines, and kind 20 joins with ", ". Started with a null
     * identity, reducing "a","b" gives "a\nb", and an empty stream yields null.
     */
    public static final ResolverFunctions joinNewlinesA = new ResolverFunctions(12);
    public static final ResolverFunctions presetDomainValue = new ResolverFunctions(13);
    public static final ResolverFunctions presetDomainD = new ResolverFunctions(14);
    public static final ResolverFunctions describeDomainStreams = new ResolverFunctions(15);
    public static final ResolverFunctions joinNewlinesB = new ResolverFunctions(16);
    public static final ResolverFunctions presetDomainKey = new ResolverFunctions(17);
    public static final ResolverFunctions presetDomainE = new ResolverFunctions(18);
    public static final ResolverFunctions entryAddress = new ResolverFunctions(19);
    public static final ResolverFunctions joinCommaA = new ResolverFunctions(20);
    public static final ResolverFunctions describeDomainList = new ResolverFunctions(21);
    public static final ResolverFunctions joinNewlinesC = new ResolverFunctions(22);
    public static final ResolverFunctions entryAddressAlt = new ResolverFunctions(23);
    /**
     * Used as a BiFunction in kind 21, so it takes the default ", " join.
     */
    public static final ResolverFunctions presetDomainF = new ResolverFunctions(24);
    public static final ResolverFunctions presetDomainG = new ResolverFunctions(25);
    public static final ResolverFunctions presetDomainH = new ResolverFunctions(26);

    // Constant vars
    public final int kind;

    // Constructor
    public ResolverFunctions(final int kind) {
        // Any int is accepted. Unknown kinds simply take each overload's default branch.
        this.kind = kind;
    }

    // region IntFunction
    @Override
    public Object apply(int names) { switch (this.kind) {
    // All branches, default included, build the same String array of the requested length.
    case  3: return new String[names];
    case  4: return new String[names];
    case  7: return new String[names];
    case 14: return new String[names];
    case 18: return new String[names];
    default: return new String[names];
    }}
    // endregion

    // region Function
    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object o) { switch (this.kind) {
    // Pairs the key with a new ServiceEntry built from only the preset id, so the original entry
    // is not modified.
    case  0: {
            Map.Entry<String ,DnsResolver.ServiceEntry> obj = (Map.Entry<String  ,DnsResolver.ServiceEntry>) o;
            return Pair.create(
                obj.getKey(),
                new DnsResolver.ServiceEntry(
                    obj.getValue().presetId
                )
            );
        }
    case  2: {
            Pair<String, ?> obj = (Pair<String, ?>) o;
            return obj.first;
        }
    case  6: {
            IpListResponse.DNS obj = (IpListResponse.DNS)o;
            return new IpListEntry(obj.ip, obj.port, obj.isp);
        }
    case  8: {
            Pair<?, Long> obj = (Pair<?, Long>) o;
            return obj.second;
        }
    case  9: {
            Pair<IpListResponse.DNS, ?> obj = (Pair<IpListResponse.DNS, ?>) o;
            return obj.first;
        }
    case 11: {
            Map.Entry<String, DnsResolver.ServiceEntry> obj =
                (Map.Entry<String, DnsResolver.ServiceEntry>) o;
            return "Domain = " + obj.getKey() + ", IP list = [" +
                (
                    obj.getValue().entry == null ? "null" : obj.getValue().entry.host
                ) +
                "]";
        }
    case 13: return ((DomainWithPreset) o).domain;
    // Hosts are joined with ", ". An empty entries list makes the reduce return null, so the text
    // ends in "[null]".
    case 15: {
            Map.Entry<String, IpEntryList> obj = (Map.Entry<String, IpEntryList>) o;
            return "Domain = " + obj.getKey() + ", IP list = [" +
                Stream.of(
                    obj.getValue().entries
                ).map(
                    entryAddress
                ).reduce(
                    null, joinCommaA
                ) +
                "]";
        }
    case 17: return ((DomainWithPreset) o).domain;
    case 19: return ((IpListEntry) o).host;
    // Same text as kind 15, built through kinds 23 and 24, which also yield hosts joined by ", ".
    case 21: {
            Map.Entry<String, IpEntryList> obj = (Map.Entry<String, IpEntryList>) o;
            return "Domain = " + obj.getKey() + ", IP list = [" +
                Stream.of(
                    obj.getValue().entries
                ).map(
                    entryAddressAlt
                ).reduce(
                    null, presetDomainF
                ) +
                "]";
        }
    case 23: return ((IpListEntry) o).host;
    // Covers kinds 3, 4, 7, 14, 18, 24, 25 and 26, and any unknown kind. Kinds 13 and 17 return
    // the same value explicitly.
    default: return (((DomainWithPreset) o).domain);
    }}
    // endregion

    // region BiFunction
    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object o, Object o2) { switch (this.kind) {
    case  5: return (String)o + ", " + (IpListResponse.DNS)o2;
    case 10: return (String)o + ", " + (IpListResponse.DNS)o2;
    case 12: {
            String v = (String)o;
            String w = (String)o2;
            // A null accumulator means no element yet, so the first string is returned without a
            // separator.
            return (v != null) ? v + "\n" + w : w;
        }
    case 16: {
            String v = (String)o;
            String w = (String)o2;
            return (v != null) ? v + "\n" + w : w;
        }
    case 20: {
            String v = (String)o;
            String w = (String)o2;
            return (v != null) ? v + ", " + w : w;
        }
    case 22: {
            String v = (String)o;
            String w = (String)o2;
            return (v != null) ? v + "\n" + w : w;
        }
    // Covers kind 24 and every kind without its own case, joining with ", " under the same null
    // rule.
    default: {
            String v = (String)o;
            String w = (String)o2;
            return (v != null) ? v + ", " + w : w;
        }
    }}
    // endregion
}
