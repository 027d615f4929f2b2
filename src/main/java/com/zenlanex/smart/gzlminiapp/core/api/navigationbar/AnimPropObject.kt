/*
 * Animation properties that NavigationBarProtocol's colour setters take.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

class AnimPropObject
