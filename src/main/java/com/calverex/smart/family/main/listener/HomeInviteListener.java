/*
 * Told when an invitation to join a home arrives: the home's id and name.
 */
package com.calverex.smart.family.main.listener;

public interface HomeInviteListener {
    void onHomeInvite(long homeId, String homeName);
}
