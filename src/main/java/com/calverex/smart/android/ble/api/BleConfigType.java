/*
 * Maps each Bluetooth provisioning mode to a fixed string key, read back through getType; the
 * first two constants name providers and the rest name configuration types.
 */
package com.calverex.smart.android.ble.api;

/**
 * 蓝牙配网类型
 */
public enum BleConfigType {
    PROVIDER_SINGLE_BLE("SingleBleProvider"),//>单蓝牙配网
    PROVIDER_MESH("MeshProvider"),//>蓝牙mesh配网

    CONFIG_TYPE_SINGLE("config_type_single"),//>单bt配网
    CONFIG_TYPE_WIFI("config_type_wifi"),//>wifi配网
    CONFIG_TYPE_ZIG_BEE("config_type_zigbee"),//>zigbee配网
    CONFIG_TYPE_CAT1("config_type_cat1"),//>Cat1配网
    CONFIG_TYPE_TOGETHER("config_type_together"),//>双bt配网
    CONFIG_TYPE_SIG_TOGETHER("config_type_together_sig"),//>sig双bt配网
    CONFIG_TYPE_BEACON("config_type_beacon"),//>单bt+beacon
    CONFIG_TYPE_WIFI_P3_PLUS_BLE_FIRST("config_type_wifi_p3_plus_ble_first"),//>WiFi（配网方式p3蓝牙优先）
    CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST("config_type_wifi_p4_plus_ble_first"),//>WiFi（配网方式p4蓝牙优先）
    CONFIG_TYPE_BEACON_MESH("config_type_beacon_mesh");//>beacon mesh

    /**
     * Set once per constant by the constructor; the enum has no setter, so it never changes
     * afterwards.
     */
    private String type;

    private BleConfigType(String type) {
        this.type = type;
    }

    /**
     * Returns the key given at declaration, e.g. CONFIG_TYPE_WIFI yields config_type_wifi.
     */
    public String getType() {
        return type;
    }
}
