/*
 * Stand-in for the SDK's micro service base class (services found through MicroServiceManager).
 */
package com.calverex.smart.api.service;

public abstract class MicroService {
}
