/*
 * Builds, once when the class is loaded, a fixed lookup table from product key strings to
 * Constant.DEVICE_HOMEGY device kinds, held in the public static productTypes map. The static
 * block fills the map entry by entry and reuses one local variable per device kind for a run of
 * keys that share it. Several keys are put more than once. HashMap.put replaces the earlier value,
 * so the last put in source order decides what a lookup returns. Callers read the map directly
 * with exact, case-sensitive string keys.
 */
package zallario.android.common.utils;

import zallario.android.common.Constant;

import java.util.HashMap;

/**
 * Has no methods or constructor of its own; the only member is the shared table, so all use goes
 * through productTypes.
 */
public class ProductMappingUtils {
    /**
     * Declared as a raw HashMap, so get returns Object and callers must cast to
     * Constant.DEVICE_HOMEGY. Every stored value is an enum constant and never null, so a null
     * from get means the key is absent, not that it maps to nothing.
     */
    public static final HashMap productTypes;

    static {
        // Built as a typed map and published through the field before it is filled. Both refer to
        // the same object, so every later put is visible through productTypes.
        HashMap<String, Constant.DEVICE_HOMEGY> hashMap = new HashMap<>();
        productTypes = hashMap;
        // Each device_homegyN local only holds one enum constant so that a run of keys can share
        // it.
        Constant.DEVICE_HOMEGY device_homegy = Constant.DEVICE_HOMEGY.SWITCH_1;
        hashMap.put("kk8jpgptphwqodtk", device_homegy);
        hashMap.put("cpvrcp9ieloevx1m", device_homegy);
        hashMap.put("nhhywagfagwe0czy", device_homegy);
        hashMap.put("BLEHGAA0101", device_homegy);
        // This key is put again in the GATE_WAY block below. The later put replaces this one, so a
        // lookup returns GATE_WAY, and only four keys end up as SWITCH_1.
        hashMap.put("BLEHGAA0601", device_homegy);
        // All four SWITCH_2 keys keep this value; none of them is put again later.
        Constant.DEVICE_HOMEGY device_homegy2 = Constant.DEVICE_HOMEGY.SWITCH_2;
        hashMap.put("jyzfmy2ua7efmt54", device_homegy2);
        hashMap.put("nvh2neae0bu4r9yf", device_homegy2);
        hashMap.put("BLEHGAA0102", device_homegy2);
        hashMap.put("BLEHGAA0602", device_homegy2);
        hashMap.put("BLEHGAA0108", Constant.DEVICE_HOMEGY.SWITCH_2_PIR);
        Constant.DEVICE_HOMEGY device_homegy3 = Constant.DEVICE_HOMEGY.SWITCH_3;
        // This key is put twice more in the AUTO_GATE_DOOR block. The last of those puts wins, so
        // a lookup returns AUTO_GATE_DOOR_50 rather than SWITCH_3, and SWITCH_3 keeps three keys.
        hashMap.put("ypiuzogrmvcyfuu1", device_homegy3);
        hashMap.put("zdytpmzacqzor2tr", device_homegy3);
        hashMap.put("BLEHGAA0103", device_homegy3);
        hashMap.put("BLEHGAA0603", device_homegy3);
        Constant.DEVICE_HOMEGY device_homegy4 = Constant.DEVICE_HOMEGY.SWITCH_4;
        hashMap.put("znumyo6fnij6pmtf", device_homegy4);
        hashMap.put("aehchaikr9lleeh1", device_homegy4);
        hashMap.put("BLEHGAA0104", device_homegy4);
        hashMap.put("ub7urdza", Constant.DEVICE_HOMEGY.SCENARIOS_BUTTON);
        Constant.DEVICE_HOMEGY device_homegy5 = Constant.DEVICE_HOMEGY.CURTAIN;
        hashMap.put("550grkojy40jodv0", device_homegy5);
        hashMap.put("uklvgdubissenm2s", device_homegy5);
        hashMap.put("tooki4o4vw11csik", device_homegy5);
        hashMap.put("81yz6mzadbcqxyuh", device_homegy5);
        hashMap.put("f4jrc6yn2pfqhnco", device_homegy5);
        // Keys here mix upper and lower case. HashMap compares with String.equals, so a caller
        // passing a lower-cased form of this key gets null.
        hashMap.put("XS76BY5Q1uKO6gjC", device_homegy5);
        hashMap.put("ua8uj3eddhiuwztg", device_homegy5);
        hashMap.put("6xcxkh0u2uvfhrog", device_homegy5);
        hashMap.put("aafiu1igahq1yafi", device_homegy5);
        hashMap.put("jajzq6xzk6r2etxg", device_homegy5);
        hashMap.put("ol5jlkkr", device_homegy5);
        hashMap.put("0000003nzf", device_homegy5);
        hashMap.put("0000003nzg", device_homegy5);
        hashMap.put("b9oa3zocv4qq47iy", device_homegy5);
        hashMap.put("3ylew7b4", device_homegy5);
        hashMap.put("4ha1598tkq4dh2yx", device_homegy5);
        hashMap.put("4D47uCTGNqKBSdHm", device_homegy5);
        hashMap.put("BLEHGAA0501", device_homegy5);
        hashMap.put("BLEHGAA0105", device_homegy5);
        // Reassigned to SWITCH_CURTAIN near the end of the block, so this CURTAIN entry never
        // reaches a lookup.
        hashMap.put("yrsze7apv1yfryor", device_homegy5);
        // DOUBLE_CURTAIN and, two entries on, ROLLING_CURTAIN sit inside the CURTAIN run.
        // Insertion order has no effect on lookups; it matters only where a key repeats.
        hashMap.put("BLEHGAA0107", Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN);
        hashMap.put("wKIbgibLBL7vdEA3", device_homegy5);
        hashMap.put("BLEHGAA0106", Constant.DEVICE_HOMEGY.ROLLING_CURTAIN);
        // Of this block's three puts, the first and third use the same key, so that key ends as
        // AUTO_GATE_DOOR_50 and only the remaining key stays AUTO_GATE_DOOR.
        Constant.DEVICE_HOMEGY device_homegy6 = Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR;
        hashMap.put("ypiuzogrmvcyfuu1", device_homegy6);
        hashMap.put("BLEHGAA0503", device_homegy6);
        // Final put for this key, replacing both the AUTO_GATE_DOOR entry just above and the
        // earlier SWITCH_3 entry.
        hashMap.put("ypiuzogrmvcyfuu1", Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50);
        Constant.DEVICE_HOMEGY device_homegy7 = Constant.DEVICE_HOMEGY.ROLLING_DOOR;
        hashMap.put("BLEHGAA0605", device_homegy7);
        hashMap.put("BLEHGAA0109", device_homegy7);
        Constant.DEVICE_HOMEGY device_homegy8 = Constant.DEVICE_HOMEGY.LIGHT_RGB;
        hashMap.put("lqezswimvgrha0fm", device_homegy8);
        hashMap.put("WVy6k8Lc6g0sHYC5", device_homegy8);
        hashMap.put("bcuobg1jjmtxmesx", device_homegy8);
        hashMap.put("uuA2N4dyCeYlcvqA", device_homegy8);
        hashMap.put("bIovIDMEC0SdkqZD", device_homegy8);
        // Both key styles in the table, BLEH-prefixed ones and the others, can map to the same
        // kind, so callers cannot tell the kind from the key's format.
        hashMap.put("BLEHGAA0202", device_homegy8);
        hashMap.put("BLEHG010401", device_homegy8);
        hashMap.put("BLEHG010402", device_homegy8);
        Constant.DEVICE_HOMEGY device_homegy9 = Constant.DEVICE_HOMEGY.LIGHT_WHITE;
        hashMap.put("uyaenrl6qdapsclz", device_homegy9);
        hashMap.put("qil8rhfmzguzxchz", device_homegy9);
        hashMap.put("zfbj19qm", device_homegy9);
        hashMap.put("szfpeatw", device_homegy9);
        hashMap.put("ijsj2evj", device_homegy9);
        hashMap.put("ewbkuuofvof2nyf5", device_homegy9);
        hashMap.put("nvaik6gk", device_homegy9);
        hashMap.put("8evra4gu", device_homegy9);
        hashMap.put("BLEHGAA0201", device_homegy9);
        hashMap.put("BLEHG01020D", device_homegy9);
        hashMap.put("BLEHG01020B", device_homegy9);
        hashMap.put("BLEHG01020A", device_homegy9);
        hashMap.put("BLEHG010201", device_homegy9);
        hashMap.put("BLEHG010202", device_homegy9);
        hashMap.put("BLEHG010204", device_homegy9);
        hashMap.put("BLEHG010205", device_homegy9);
        hashMap.put("BLEHG010206", device_homegy9);
        hashMap.put("BLEHG010207", device_homegy9);
        Constant.DEVICE_HOMEGY device_homegy10 = Constant.DEVICE_HOMEGY.SENSOR_DOOR;
        hashMap.put("oSQljE9YDqwCwTUA", device_homegy10);
        hashMap.put("iae6aybq", device_homegy10);
        hashMap.put("epni2jgy", device_homegy10);
        hashMap.put("BLEHG030601", device_homegy10);
        hashMap.put("BLEHGAA0404", device_homegy10);
        Constant.DEVICE_HOMEGY device_homegy11 = Constant.DEVICE_HOMEGY.SENSOR_SMOKE;
        hashMap.put("2szo322m", device_homegy11);
        hashMap.put("brbvmrovwjnqehxx", device_homegy11);
        hashMap.put("BLEHG030301", device_homegy11);
        hashMap.put("BLEHGAA0406", device_homegy11);
        Constant.DEVICE_HOMEGY device_homegy12 = Constant.DEVICE_HOMEGY.SENSOR_MOVE;
        hashMap.put("Okurono2XLVRV0fB", device_homegy12);
        hashMap.put("zn9wyqtr", device_homegy12);
        hashMap.put("u6uejz21", device_homegy12);
        hashMap.put("vabmu0bo", device_homegy12);
        hashMap.put("no6i4e8u", device_homegy12);
        hashMap.put("BLEHG030201", device_homegy12);
        hashMap.put("BLEHGAA0401", device_homegy12);
        Constant.DEVICE_HOMEGY device_homegy13 = Constant.DEVICE_HOMEGY.SENSOR_LIFE_BEING;
        hashMap.put("kagkgk0i", device_homegy13);
        hashMap.put("i0b1dbqu", device_homegy13);
        hashMap.put("9xejegcy", device_homegy13);
        hashMap.put("BLEHGAA0606", device_homegy13);
        Constant.DEVICE_HOMEGY device_homegy14 = Constant.DEVICE_HOMEGY.SMART_IR;
        hashMap.put("x7zjh2yj6qpkqcsz", device_homegy14);
        hashMap.put("aivw0u9azqc1lzni", device_homegy14);
        hashMap.put("u2lqzbfqthwulaa5", device_homegy14);
        hashMap.put("il7dykijrpe6wh7f", device_homegy14);
        hashMap.put("r1c3ema099ia5no3", device_homegy14);
        hashMap.put("f1ndwqgiiywxlb4m", device_homegy14);
        hashMap.put("cgrtspzf0sycdcpp", device_homegy14);
        hashMap.put("gtsoaalgwjxuz6rl", device_homegy14);
        hashMap.put("j2n1pttd32fequga", device_homegy14);
        hashMap.put("BLEHGAA0301", device_homegy14);
        // All seven keys in this run keep GATE_WAY, including one that was first given SWITCH_1 at
        // the start of the block.
        Constant.DEVICE_HOMEGY device_homegy15 = Constant.DEVICE_HOMEGY.GATE_WAY;
        hashMap.put("7zjewx91", device_homegy15);
        hashMap.put("egz7wwabtvauzccb", device_homegy15);
        hashMap.put("ohwalrf2", device_homegy15);
        hashMap.put("gzvra5f9z8qdfb1f", device_homegy15);
        hashMap.put("ap7gmhs21yelurbn", device_homegy15);
        // Second put of this key; it replaces the SWITCH_1 value set at the start of the block.
        hashMap.put("BLEHGAA0601", device_homegy15);
        hashMap.put("maqcxptkjbsu0adz", device_homegy15);
        hashMap.put("BLEHGAA0607", Constant.DEVICE_HOMEGY.SENSOR_MULTI);
        // Replaces the CURTAIN value put for the same key in the curtain run, so this key resolves
        // to SWITCH_CURTAIN.
        hashMap.put("yrsze7apv1yfryor", Constant.DEVICE_HOMEGY.SWITCH_CURTAIN);
        Constant.DEVICE_HOMEGY device_homegy16 = Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN;
        hashMap.put("BLEHGAA0609", device_homegy16);
        hashMap.put("BLEHGAA0608", device_homegy16);
        hashMap.put("BLEHGAA010A", Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED);
        hashMap.put("BLEHGCH0101", Constant.DEVICE_HOMEGY.CAMERA);
        Constant.DEVICE_HOMEGY device_homegy17 = Constant.DEVICE_HOMEGY.AIRCONDITIONAL;
        hashMap.put("jllh2kdbGM0QTdf1", device_homegy17);
        hashMap.put("Cq7kteEtZRAaWlGA", device_homegy17);
        hashMap.put("qzktzhehinzsz2je", device_homegy17);
        hashMap.put("a70p8mjapkeroczi", device_homegy17);
        // Keys that differ only in their last character map to different kinds. This one gives
        // AIRCONDITIONAL, while the matching TELEVISION and FAN keys end in z and s, so a near
        // match never resolves to a neighbour's kind.
        hashMap.put("0000005g2y", device_homegy17);
        hashMap.put("000000ey2b", device_homegy17);
        hashMap.put("tvdnv2rbndpqhjfj", device_homegy17);
        hashMap.put("000000eqxk", device_homegy17);
        hashMap.put("BLEHGAA0304", device_homegy17);
        Constant.DEVICE_HOMEGY device_homegy18 = Constant.DEVICE_HOMEGY.TELEVISION;
        hashMap.put("ZAx1jolkKaiu8JtM", device_homegy18);
        hashMap.put("lplun31mo1xaonwz", device_homegy18);
        hashMap.put("0000005g2z", device_homegy18);
        hashMap.put("000000ey2c", device_homegy18);
        hashMap.put("000000eqxl", device_homegy18);
        hashMap.put("BLEHGAA0302", device_homegy18);
        Constant.DEVICE_HOMEGY device_homegy19 = Constant.DEVICE_HOMEGY.FAN;
        hashMap.put("80qAxMh5FekucSKw", device_homegy19);
        hashMap.put("afn1fbbvbbnalqba", device_homegy19);
        hashMap.put("0000005g2s", device_homegy19);
        hashMap.put("000000ey25", device_homegy19);
        hashMap.put("000000eqxe", device_homegy19);
        hashMap.put("0000008sff", device_homegy19);
        hashMap.put("BLEHGAA0303", device_homegy19);
        Constant.DEVICE_HOMEGY device_homegy20 = Constant.DEVICE_HOMEGY.SENSOR_ENVIRONMENT;
        hashMap.put("ylmlfvh9vn5cxoi0", device_homegy20);
        hashMap.put("a476raq2", device_homegy20);
        hashMap.put("cbiezpds", device_homegy20);
        hashMap.put("BLEHG030801", device_homegy20);
        hashMap.put("BLEHGAA0405", device_homegy20);
        Constant.DEVICE_HOMEGY device_homegy21 = Constant.DEVICE_HOMEGY.SMART_LOCK;
        hashMap.put("savpjtaek9dzzaie", device_homegy21);
        hashMap.put("9dpghf9dyny8wauq", device_homegy21);
        hashMap.put("1lwyew0ter9op6ar", device_homegy21);
        hashMap.put("xz46bzasg7uv8a0", device_homegy21);
        hashMap.put("1y5ccwwkraao6gsc", device_homegy21);
        hashMap.put("bljvjx2nsv02dhao", device_homegy21);
        hashMap.put("mgexxncmvikfxwpr", device_homegy21);
        hashMap.put("kpzxogftyxo5vnjj", device_homegy21);
        hashMap.put("u3c8ep3b1farvrad", device_homegy21);
        hashMap.put("nbncgju4wsaj1k3c", device_homegy21);
        hashMap.put("0waxzacfsinrk2f9", device_homegy21);
        hashMap.put("y5cqzem4b7kh1avd", device_homegy21);
        hashMap.put("7u5xxt6ab4h7bxxc", device_homegy21);
        hashMap.put("umca8uiv2203ua3k", device_homegy21);
        Constant.DEVICE_HOMEGY device_homegy22 = Constant.DEVICE_HOMEGY.SDK_REMOTE;
        hashMap.put("X54enXVZyZCvH0Ar", device_homegy22);
        hashMap.put("3k8dzii12knkbesg", device_homegy22);
        hashMap.put("91aksdftymyl3bol", device_homegy22);
        hashMap.put("nmpejc607a8u1cim", device_homegy22);
        hashMap.put("000000ey20", device_homegy22);
        hashMap.put("0000003o5p", device_homegy22);
        hashMap.put("BLEHGAA0305", device_homegy22);
        Constant.DEVICE_HOMEGY device_homegy23 = Constant.DEVICE_HOMEGY.ATOMAT;
        hashMap.put("tl998i0qoddyufp5", device_homegy23);
        hashMap.put("syrn8n4e1jsrt7ru", device_homegy23);
        hashMap.put("llcobqwii9fc9y73", device_homegy23);
        hashMap.put("aynmagfq01aq70he", device_homegy23);
        Constant.DEVICE_HOMEGY device_homegy24 = Constant.DEVICE_HOMEGY.ALARM;
        hashMap.put("9banba9gl2bm0u52", device_homegy24);
        hashMap.put("ycb5bynctn1clibx", device_homegy24);
        hashMap.put("hmwihz7cv14xuhdj", device_homegy24);
        Constant.DEVICE_HOMEGY device_homegy25 = Constant.DEVICE_HOMEGY.ROBOT;
        hashMap.put("zlxrskpxkuwxwjae", device_homegy25);
        hashMap.put("xvupws5l7u1lhnes", device_homegy25);
        hashMap.put("jd2hpvaijdpqr6nk", device_homegy25);
        hashMap.put("egjnybqi0m6umamk", device_homegy25);
        hashMap.put("ni9c3fn9spagiavt", device_homegy25);
        hashMap.put("5ajei2afwuyqfqs4", device_homegy25);
        hashMap.put("bvcx2bum8jsb4zra", device_homegy25);
        hashMap.put("qexns2fc14oqvy4s", device_homegy25);
        hashMap.put("91pqkkdieba3hd3q", device_homegy25);
        hashMap.put("mxo74s0uyx9zzdyl", device_homegy25);
        // Kinds with a single key are put with the constant inline instead of a local, as here and
        // for APTOMAT_NORMAL and REPEATER_ZIGBEE below.
        hashMap.put("lb1kmdfc", Constant.DEVICE_HOMEGY.SENSOR_WATER);
        Constant.DEVICE_HOMEGY device_homegy26 = Constant.DEVICE_HOMEGY.SMART_PLUG;
        hashMap.put("l9fqxqiijqolbtdu", device_homegy26);
        hashMap.put("rpvbmmhxjekuildw", device_homegy26);
        Constant.DEVICE_HOMEGY device_homegy27 = Constant.DEVICE_HOMEGY.SDK_SPEAKER;
        hashMap.put("vnrlxgzz8hsbjp0o", device_homegy27);
        hashMap.put("g4epfqle2vmfaxb8", device_homegy27);
        Constant.DEVICE_HOMEGY device_homegy28 = Constant.DEVICE_HOMEGY.SDK_DVB;
        hashMap.put("hb4CGjpjH3hfWcEY", device_homegy28);
        hashMap.put("000000ey28", device_homegy28);
        hashMap.put("lt8nxkaulzsxmj0u", Constant.DEVICE_HOMEGY.APTOMAT_NORMAL);
        hashMap.put("m0vaazab", Constant.DEVICE_HOMEGY.REPEATER_ZIGBEE);
        Constant.DEVICE_HOMEGY device_homegy29 = Constant.DEVICE_HOMEGY.SMART_DOOR_BELL;
        hashMap.put("svharw66thosbyvn", device_homegy29);
        // Last entry. A key added after this point would override any earlier put of the same
        // string, so check for repeats before adding one.
        hashMap.put("0knv5isuqihv4ok1", device_homegy29);
    }
}
