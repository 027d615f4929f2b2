/*
 * The family bizbundle's business service, found by its interface name in the service registry:
 * shows the invitation dialog of a home the user was invited to.
 */
package com.calverex.smart.family.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyBusinessService extends MicroService {
    public abstract void showInviteDialog(Activity activity, long homeId, String homeName, DialogInterface.OnDismissListener listener);
}
