/*
 * Stand-in for the SDK's loading-toast controller API; the project calls none of its members.
 */
package com.calverex.smart.widget.loading.api;

public interface IThingLoadingToastController {
}
