/*
 * Stand-in for the SDK's global key/value table: values kept in the encrypted database stand-in.
 */
package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.ThingEncryptedDatabase;

public class KeyAssignmentsSetSync {
    public static void putGlobal(String key, Object value) {
        synchronized (ThingEncryptedDatabase.keyValues) {
            ThingEncryptedDatabase.keyValues.put(key, value);
        }
    }

    public static String getStringGlobal(String key, String defaultValue) {
        synchronized (ThingEncryptedDatabase.keyValues) {
            Object value = ThingEncryptedDatabase.keyValues.get(key);
            return value instanceof String ? (String) value : defaultValue;
        }
    }

    public static boolean getBooleanGlobal(String key, boolean defaultValue) {
        synchronized (ThingEncryptedDatabase.keyValues) {
            Object value = ThingEncryptedDatabase.keyValues.get(key);
            return value instanceof Boolean ? (Boolean) value : defaultValue;
        }
    }
}
