/*
 * The SDK's cache of relations between its entities: under a parent (its type and id) it keeps the
 * ids of the children of one type, e.g. the devices (child type) of a room (parent type, room id).
 * Each change or read is a CacheOperation run one at a time on the cache's lock; a change answers
 * with the children the parent has after it, a read with the children it has, clearRelations with
 * how many parents lost their children of that type.
 */
package com.calverex.sdk.device.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import devicecache.CacheByteSupplierTask;
import devicecache.CacheRelationArrayTask;
import devicecache.CacheRelationTask;

/**
 * The public methods hand a task to execute; the static methods below take the manager as an
 * argument and change the map themselves, and they are not synchronized, so calling them outside
 * execute skips the lock.
 */
public class SmartCacheRelationManager {
    public interface CacheOperation {
        Object run();
    }

    /**
     * The outer map is concurrent, but each inner set is a plain LinkedHashSet in insertion order,
     * so changes inside a set rely on execute's lock.
     */
    private final Map<String, Set<String>> relations = new ConcurrentHashMap<>();

    /**
     * For example, parent type 1, parent id "r42" and child type 2 give the key "1/r42/2".
     */
    private static String key(int parentType, String parentId, int childType) {
        return parentType + "/" + parentId + "/" + childType;
    }

    /**
     * Synchronized on the manager, so at most one operation runs at a time and a change plus its
     * read of the result happen together.
     */
    private synchronized Object execute(CacheOperation operation) {
        return operation.run();
    }

    /**
     * Returns a copy in insertion order, and an empty list rather than null when the parent has no
     * entry, so callers can change the result without touching the cache.
     */
    private List<String> children(int parentType, String parentId, int childType) {
        Set<String> ids = relations.get(key(parentType, parentId, childType));
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    @SuppressWarnings("unchecked")
    public List<String> addRelation(int parentType, String parentId, int childType, String... childIds) {
        return (List<String>) execute(new CacheRelationArrayTask(this, parentType, parentId, childType, childIds, 0));
    }

    @SuppressWarnings("unchecked")
    public List<String> removeRelations(int parentType, String parentId, int childType, String... childIds) {
        return (List<String>) execute(new CacheRelationArrayTask(this, parentType, parentId, childType, childIds, 1));
    }

    @SuppressWarnings("unchecked")
    public List<String> replaceRelations(int parentType, String parentId, int childType, Set<String> childIds) {
        return (List<String>) execute(new CacheRelationArrayTask(this, parentType, parentId, childType, childIds, 2));
    }

    @SuppressWarnings("unchecked")
    public List<String> queryRelation(int parentType, String parentId, int childType) {
        return (List<String>) execute(new CacheRelationTask(this, parentType, parentId, childType, 0));
    }

    @SuppressWarnings("unchecked")
    public List<String> removeRelation(int parentType, String parentId, int childType) {
        return (List<String>) execute(new CacheRelationTask(this, parentType, parentId, childType, 1));
    }

    public int clearRelations(int parentType, int childType) {
        return (Integer) execute(new CacheByteSupplierTask(this, parentType, childType));
    }

    /**
     * With {a, b} stored, adding b and c gives [a, b, c], because the set drops duplicates and
     * keeps first insertion order.
     */
    public static Object addRelations(SmartCacheRelationManager m, int parentType, String parentId, int childType, String[] childIds) {
        String key = key(parentType, parentId, childType);
        Set<String> ids = m.relations.get(key);
        // An entry is created even when childIds is empty, so a call with no ids still leaves an
        // empty set under the key.
        if (ids == null) {
            ids = new LinkedHashSet<>();
            m.relations.put(key, ids);
        }
        ids.addAll(Arrays.asList(childIds));
        return m.children(parentType, parentId, childType);
    }

    public static Object removeRelations(SmartCacheRelationManager m, int parentType, String parentId, int childType, String[] childIds) {
        Set<String> ids = m.relations.get(key(parentType, parentId, childType));
        // A parent with no entry is left without one and gets an empty list; a set emptied here
        // stays in the map as an empty entry.
        if (ids != null) {
            ids.removeAll(Arrays.asList(childIds));
        }
        return m.children(parentType, parentId, childType);
    }

    public static Object replaceRelations(SmartCacheRelationManager m, int parentType, String parentId, int childType, Set childIds) {
        // Copies the caller's set, so later changes to it do not reach the cache; order follows
        // that set's iteration, and an empty set stores an empty entry.
        m.relations.put(key(parentType, parentId, childType), new LinkedHashSet<String>(childIds));
        return m.children(parentType, parentId, childType);
    }

    public static Object queryRelation(SmartCacheRelationManager m, int parentType, String parentId, int childType) {
        return m.children(parentType, parentId, childType);
    }

    public static Object removeRelation(SmartCacheRelationManager m, int parentType, String parentId, int childType) {
        // The copy is taken before the entry is removed, so the caller gets the children that were
        // dropped, or an empty list if there were none.
        List<String> removed = m.children(parentType, parentId, childType);
        m.relations.remove(key(parentType, parentId, childType));
        return removed;
    }

    public static Object clearRelations(SmartCacheRelationManager m, int parentType, int childType) {
        int cleared = 0;
        for (Iterator<String> it = m.relations.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            // The key is matched by its prefix and suffix: for parent type 1 and child type 2,
            // "1/r42/2" matches but "11/r42/2" does not. Empty entries are counted as well.
            if (key.startsWith(parentType + "/") && key.endsWith("/" + childType)) {
                // Removing through the key-set iterator removes the whole mapping from the map.
                it.remove();
                cleared++;
            }
        }
        return cleared;
    }
}
