/*
 * Stand-in for the SDK's panel UI info: which panel UI to open; the project reads none of its
 * members.
 */
package com.calverex.smart.sdk.bean;

public class UiInfo {
}
