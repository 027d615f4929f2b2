/*
 * The personal centre's configuration: which menu entries, links, switches and defaults it shows.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode

interface IPersonalConfigCore {
    /**
     * The about-us link, company name and hotline are nullable, unlike the Line Notify callback
     * URL and client id, which are declared non-null.
     */
    fun getAboutUsUrl(): String?
    fun getAboutCompanyName(): String?
    fun getCustomerServiceHotline(): String?
    fun getLineBindSwitch(): ThirdBindSwitch
    fun getLineNotifyCallbackURL(): String
    fun getLineNotifyClientId(): String
    /**
     * One of TAKE_PHOTO, DEFAULT_ICON or DISABLE; DISABLE means the user cannot change the avatar.
     */
    fun getUserAvatarMode(): UserAvatarMode
    fun getWechatBindSwitch(): ThirdBindSwitch
    /**
     * The two default-open answers give starting states; they do not say whether the entries are
     * shown.
     */
    fun isDataAuthDefaultOpen(): Boolean
    fun isMarketPushDefaultOpen(): Boolean
    fun isMfaUserSettingOpen(): Boolean
    fun isMfaUserSettingSupport(): Boolean
    fun isOpenHomeDeviceDiscover(): Boolean
    fun isShowAboutUs(): Boolean
    fun isShowInformationExport(): Boolean
    fun isShowOpenSource(): Boolean
    fun isShowWithdrawConsent(): Boolean
    fun isSupportChangeBoundAccount(): Boolean
    fun isSupportChildPrivacy(): Boolean
    fun isSupportDeviceList(): Boolean
    fun isSupportGesture(): Boolean
    fun isSupportHelpCenter(): Boolean
    fun isSupportHomeManager(): Boolean
    fun isSupportIfttt(): Boolean
    fun isSupportLineNotify(): Boolean
    fun isSupportOnlineCustomer(): Boolean
    fun isSupportOutdoorOfflineStore(): Boolean
    fun isSupportRecommendService(): Boolean
    fun isSupportScan(): Boolean
    fun isSupportThirdSdk(): Boolean
}
