/*
 * One third party of a voice platform, as the cloud lists it for a source.
 */
package com.calverex.smart.speech.skill.auth.manager.bean;

public class ThirdPartyInfoBean {
}
