/*
 * Stand-in for the SDK's app region types.
 */
package com.calverex.utilscore.config;

public enum ThingRegionEnum {
    CHINA, INTERNATION
}
