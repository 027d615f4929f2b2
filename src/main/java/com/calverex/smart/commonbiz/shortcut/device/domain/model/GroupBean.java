/*
 * The family (home) a device belongs to, as the shortcut data source answers it.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.model;

public class GroupBean {
}
