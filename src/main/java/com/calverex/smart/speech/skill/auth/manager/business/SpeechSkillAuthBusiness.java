/*
 * Issues two cloud API requests for speech-skill authorization data. Each request is built as
 * version "1.0" and passed to the inherited asyncArrayList, so the response reaches the caller's
 * listener as a list of the given bean class.
 */
package com.calverex.smart.speech.skill.auth.manager.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;

import textutil.LogMessageBuilder;

import java.util.ArrayList;

public class SpeechSkillAuthBusiness extends Business {

    private static final String ATOP_CLOUD_AUTH_MANAGE_PLATFORMS = "thing.proxy.auth.manage.platforms";
    private static final String ATOP_CLOUD_THIRD_PARTY_INFO = "m.voice.app.third.party.info";

    public void getAuthManagePlatForms(ResultListener<ArrayList<AuthPlatFormsBean>> authManagePlatForms) {
        ThingApiParams req = LogMessageBuilder.createApiParams(ATOP_CLOUD_AUTH_MANAGE_PLATFORMS, "1.0", true);
        asyncArrayList(req, AuthPlatFormsBean.class, authManagePlatForms);
    }

    public void getThirdPartyInfo(int type, ResultListener<ArrayList<ThirdPartyInfoBean>> authManagePlatForms) {
        ThingApiParams req = LogMessageBuilder.createApiParams(ATOP_CLOUD_THIRD_PARTY_INFO, "1.0", true);
        // The caller's type is sent as the "source" post field; the platforms request carries no
        // parameters.
        req.putPostData("source", type);
        asyncArrayList(req, ThirdPartyInfoBean.class, authManagePlatForms);
    }
}
