/*
 * Optional answer of a NavigationBarProtocol operation that returns no value.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

interface VoidCallBack
