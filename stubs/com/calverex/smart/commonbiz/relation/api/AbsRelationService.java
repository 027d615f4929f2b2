/*
 * Stand-in for the SDK's relation service API: which home (gid) is current.
 */
package com.calverex.smart.commonbiz.relation.api;

public abstract class AbsRelationService {
    public abstract long getCurrentGid();
}
