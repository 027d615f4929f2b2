package com.tencent.ai.tvs.base.wup;

import qrom.component.wup.apiv2.IWupResponseParser;

/**
 * The response parser every WupManager call uses (the WUP component's default one).
 */
public class WupDefaultParser implements IWupResponseParser {
}
