/*
 * Stand-in for the SDK's source of a published dp event: only the local Matter command.
 */
package com.calverex.smart.sdk.enums;

public enum DPEventSrcEnum {
    MATTER_COMMAND
}
