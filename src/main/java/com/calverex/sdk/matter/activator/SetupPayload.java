/*
 * The setup payload of a Matter device found for commissioning; ThingMatterDiscovery carries it.
 */
package com.calverex.sdk.matter.activator;

import java.io.Serializable;

public class SetupPayload implements Serializable {
}
