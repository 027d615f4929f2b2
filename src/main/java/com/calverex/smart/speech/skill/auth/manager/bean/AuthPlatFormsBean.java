/*
 * One voice platform whose skill the user can authorise, as the cloud lists it.
 */
package com.calverex.smart.speech.skill.auth.manager.bean;

public class AuthPlatFormsBean {
}
