package com.tencent.ai.tvs.core.account;

/**
 * Profile of the logged-in user (nickname, avatar, sex, phone number), kept per platform by
 * UserInfoManagerImpl.
 */
public abstract class UserInfoManager {
}
