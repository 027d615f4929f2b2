/*
 * Answer channel of the mini-app container APIs (INavigatorSpec's navigation calls report through it).
 */
package com.zenlanex.smart.gzlminiapp.core.api.callback

interface IChannelCallback
