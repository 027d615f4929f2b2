/*
 * Bundles twelve wrapper interfaces into one concrete class. The class body is empty, so it
 * compiles only because every member of these interfaces has a default implementation, and all of
 * its behaviour comes from those defaults. Adding an abstract member, or having two interfaces
 * give defaults to one signature, would require overrides here.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DeviceCoreWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DomainServiceWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EnvSettingWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EventLogReportWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MMKVWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MarketingBoothWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkHighWayWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.RouterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ThemeWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ToolsWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.UserWrapper

class GZLWrapper:DeviceCoreWrapper,DomainServiceWrapper,EnvSettingWrapper,EventLogReportWrapper,MarketingBoothWrapper,
MMKVWrapper,NetworkHighWayWrapper,NetworkWrapper,RouterWrapper,ThemeWrapper,ToolsWrapper,UserWrapper{
}
