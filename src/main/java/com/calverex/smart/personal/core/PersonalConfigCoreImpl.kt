/*
 * Answers the personal-center configuration questions of the app: which menu entries, privacy
 * defaults, third-party binding switches, links and hotlines to show. Most methods read a packed
 * configuration key through PackConfig and pass a bundled resource value as the default. Some read
 * resources alone. Others combine that with runtime state: the logged-in user's region or phone
 * code, the account's extras JSON for MFA, or a value from the TangramApiService config tree. The
 * only shared state is the lazily fetched application Resources, so the methods can be called in
 * any order once MicroContext has an application.
 */
package com.calverex.smart.personal.core

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum
import java.io.IOException

class PersonalConfigCoreImpl : IPersonalConfigCore {
    /**
     * Resolved on first access, not at construction, so the application must be registered with
     * MicroContext before any method that reads resources runs.
     */
    private val resources: Resources by lazy {
        MicroContext.getApplication().resources
    }

    private fun existFile(context: Context, target: String): Boolean {
        val assetManager: AssetManager = context.assets
        try {
            val targetFile = target.replace("file:///android_asset/", "")
            assetManager.open(targetFile).close()
            return true
        } catch (e: IOException) {
            return false
        }
    }

    private fun isChina(): Boolean {
        // With no logged-in user the result is false, and so is a user without a domain.
        val user: User = ThingHomeSdk.getUserInstance().getUser() ?: return false
        return user.domain?.let {
            val directRegionEnum = "AY"
            // True only when the domain's regionCode equals the literal "AY" exactly. A null
            // regionCode compares unequal.
            directRegionEnum == it.regionCode
        } ?: false
    }

    /**
     * Picks the language-specific local asset and packed link, then prefers the link. A non-empty
     * link is returned even if the asset is missing. With an empty link and the asset present, the
     * asset URL is returned. Null comes back only when both are absent. Both branches fall back to
     * the same string resource.
     */
    override fun getAboutUsUrl(): String? {
        val context: Context = MicroContext.getApplication()
        val aboutUsUrl: String
        val localAboutUsUrl: String
        if (ThingUtil.isZh(context)) {
            localAboutUsUrl = "file:///android_asset/custom_manufactory_intro.html"
            aboutUsUrl = PackConfig.getString(
                "custom_manufactory_intro_link",
                resources.getString(R.string.custom_manufactory_intro_link)
            )
        } else {
            localAboutUsUrl = "file:///android_asset/custom_manufactory_intro_en.html"
            aboutUsUrl = PackConfig.getString(
                "custom_manufactory_intro_link_en",
                resources.getString(R.string.custom_manufactory_intro_link)
            )
        }
        var result: String?
        if (!existFile(context, localAboutUsUrl) && TextUtils.isEmpty(aboutUsUrl)) {
            result = null
        } else {
            result = localAboutUsUrl
            if (!TextUtils.isEmpty(aboutUsUrl)) {
                result = aboutUsUrl
            }
        }
        return result
    }

    override fun getAboutCompanyName(): String? {
        return resources.getString(R.string.company_name)
    }

    /**
     * Both branches return the same packed hotline. In the common app it is shown only to users
     * whose phone code is exactly "86"; a missing IBaseUser service yields null. In other apps any
     * non-foreign account gets it. Every other case returns null.
     */
    override fun getCustomerServiceHotline(): String? {
        if (ThingCommonUtil.isThingCommonApp(MicroContext.getApplication())) {
            val user = PluginManager.service(IBaseUser::class.java)
            if ("86" == user?.phoneCode()) {
                return PackConfig.getString(
                    "customer_service_hotline",
                    resources.getString(R.string.customer_service_hotline)
                )
            }
        } else if (!ThingBaseSdk.isForeignAccount()) {
            return PackConfig.getString(
                "customer_service_hotline",
                resources.getString(R.string.customer_service_hotline)
            )
        }
        return null
    }

    /**
     * Maps the packed "isBindedLine" value: "2" gives OPEN, "3" gives CLOSE_AGAIN, and anything
     * else, including an empty or unknown value, gives CLOSE.
     */
    override fun getLineBindSwitch(): ThirdBindSwitch {
        val switch = PackConfig.getString(
            "isBindedLine",
            MicroContext.getApplication().getString(R.string.isBindedWechat)
        )
        var enum: ThirdBindSwitch = ThirdBindSwitch.CLOSE
        if ("2" == switch) {
            enum = ThirdBindSwitch.OPEN
        } else if ("3" == switch) {
            enum = ThirdBindSwitch.CLOSE_AGAIN
        }
        return enum
    }

    /**
     * Returns an empty string, never null, when the key is not packed; callers must treat "" as
     * unset.
     */
    override fun getLineNotifyCallbackURL(): String {
        return PackConfig.getString("lineNotifyCallbackURL", "")
    }

    /**
     * Same contract as the callback URL: "" when the client ID is not packed.
     */
    override fun getLineNotifyClientId(): String {
        return PackConfig.getString("lineNotifyClientID", "")
    }

    /**
     * "0" selects TAKE_PHOTO and "1" selects DEFAULT_ICON. Any other value disables avatar
     * editing.
     */
    override fun getUserAvatarMode(): UserAvatarMode {
        val headPortrait = PackConfig.getString(
            "portrait_edit_mode",
            MicroContext.getApplication().resources
                .getString(R.string.portrait_edit_mode)
        )
        return if ("0" == headPortrait) UserAvatarMode.TAKE_PHOTO
        else if ("1" == headPortrait) UserAvatarMode.DEFAULT_ICON
        else UserAvatarMode.DISABLE
    }

    /**
     * Same mapping as the Line switch, read from the "isBindedWechat" key: "2" is OPEN, "3" is
     * CLOSE_AGAIN, otherwise CLOSE.
     */
    override fun getWechatBindSwitch(): ThirdBindSwitch {
        val switch = PackConfig.getString(
            "isBindedWechat",
            MicroContext.getApplication().getString(R.string.isBindedWechat)
        )
        var enum: ThirdBindSwitch = ThirdBindSwitch.CLOSE
        if ("2" == switch) {
            enum = ThirdBindSwitch.OPEN
        } else if ("3" == switch) {
            enum = ThirdBindSwitch.CLOSE_AGAIN
        }
        return enum
    }

    override fun isDataAuthDefaultOpen(): Boolean {
        return PackConfig.getBoolean(
            "privacy_settings_data_analysis_checked",
            resources.getBoolean(R.bool.privacy_settings_data_analysis_checked)
        )
    }

    override fun isMarketPushDefaultOpen(): Boolean {
        return PackConfig.getBoolean(
            "privacy_settings_personalized_push_checked",
            resources.getBoolean(R.bool.privacy_settings_personalized_push_checked)
        )
    }

    /**
     * True only when every step holds. "passwordSet" must stringify to "1", so a number 1 or a
     * string "1" both pass. "setting" must parse as JSON with an "mfa" object whose "personOpen"
     * is 1. For example, extras {passwordSet: 1, setting: "{\"mfa\":{\"personOpen\":1}}"} give
     * true. A missing plugin, user or key, or a parse failure, gives false; exceptions are only
     * logged.
     */
    override fun isMfaUserSettingOpen(): Boolean {
        var isOpen = false
        val userAggregationStrategy = PluginManager.service(IThingUserAggregationPlugin::class.java)
        val user = userAggregationStrategy?.userCoreManager?.getUser()
        val extras = user?.extras
        if (extras != null && extras.containsKey("passwordSet") && extras.get(
                "passwordSet"
            ).toString() == "1"
        ) {
            if (extras.containsKey("setting")) {
                try {
                    val setting = JSON.parseObject(extras.get("setting").toString())
                    if (setting.getJSONObject("mfa") != null) {
                        val isOpenInteger = setting.getJSONObject("mfa").getInteger("personOpen")
                        if (isOpenInteger != null && isOpenInteger.toInt() == 1) {
                            isOpen = true
                        }
                    }
                } catch (e: Exception) {
                    L.e("PersonalAccountCoreImpl", e.message)
                }
            }
        }
        return isOpen
    }

    /**
     * Same chain as isMfaUserSettingOpen, but it reads "mfa.appOpen" instead of "personOpen". A
     * value of 1 means supported, and every missing piece or exception yields false.
     */
    override fun isMfaUserSettingSupport(): Boolean {
        var isSupport = false
        val userAggregationStrategy = PluginManager.service(IThingUserAggregationPlugin::class.java)
        val user = userAggregationStrategy?.userCoreManager?.getUser()
        val extras = user?.extras
        if (null != extras && extras.containsKey("passwordSet") && extras.get(
                "passwordSet"
            ).toString() == "1"
        ) {
            if (extras.containsKey("setting")) {
                try {
                    val setting = JSON.parseObject(extras.get("setting").toString())
                    if (setting.getJSONObject("mfa") != null) {
                        val isSupportInteger =
                            setting.getJSONObject("mfa").getInteger("appOpen")
                        if (isSupportInteger != null && isSupportInteger.toInt() == 1) {
                            isSupport = true
                        }
                    }
                } catch (e: Exception) {
                    L.e("PersonalAccountCoreImpl", e.message)
                }
            }
        }
        return isSupport
    }

    override fun isOpenHomeDeviceDiscover(): Boolean {
        return PackConfig.getBoolean(
            "is_open_home_device_discover",
            resources.getBoolean(R.bool.is_open_home_device_discover)
        )
    }

    /**
     * Reads the resource only, so the packed configuration cannot override it; the same holds for
     * the other resource-only flags below.
     */
    override fun isShowAboutUs(): Boolean {
        return resources.getBoolean(R.bool.is_show_about_us)
    }

    override fun isShowInformationExport(): Boolean {
        return resources.getBoolean(R.bool.is_show_person_info_export)
    }

    override fun isShowOpenSource(): Boolean {
        return resources.getBoolean(R.bool.need_open_source)
    }

    override fun isShowWithdrawConsent(): Boolean {
        return PackConfig.getBoolean(
            "is_privacy_withdraw_enable",
            resources.getBoolean(R.bool.is_privacy_withdraw_enable)
        )
    }

    /**
     * Defaults to true. It is overridden only when the TangramApiService is registered and the
     * "LoginSDK:ChangeBindSwitch" path returns a getter. Even then, a missing "ChangeBindSwitch"
     * value falls back to true.
     */
    override fun isSupportChangeBoundAccount(): Boolean {
        var isSupport = true
        val service = MicroContext.findServiceByInterface(TangramApiService::class.java.getName()) as TangramApiService?
        service?.let {
            val configValueGetter = service.path("LoginSDK:ChangeBindSwitch")
            if (configValueGetter != null) {
                isSupport = configValueGetter.valueBoolean("ChangeBindSwitch", true)
            }
        }
        return isSupport
    }

    override fun isSupportChildPrivacy(): Boolean {
        return PackConfig.getBoolean(
            "is_child_privacy_enable",
            resources.getBoolean(R.bool.is_child_privacy_enable)
        )
    }

    override fun isSupportDeviceList(): Boolean {
        return resources.getBoolean(R.bool.is_usercenter_show_devicelist)
    }

    override fun isSupportGesture(): Boolean {
        return PackConfig.getBoolean("is_gesture_support", resources.getBoolean(R.bool.is_gesture_support))
    }

    override fun isSupportHelpCenter(): Boolean {
        return PackConfig.getBoolean("is_about_menu_faq_need", resources.getBoolean(R.bool.is_about_menu_faq_need))
    }

    override fun isSupportHomeManager(): Boolean {
        return resources.getBoolean(R.bool.is_support_home_manager)
    }

    override fun isSupportIfttt(): Boolean {
        return resources.getBoolean(R.bool.is_ifttt_support)
    }

    /**
     * Requires the packed flag and a region that is not the "AY" one checked by isChina. Without a
     * logged-in user isChina is false, so the flag alone decides.
     */
    override fun isSupportLineNotify(): Boolean {
        return PackConfig.getBoolean(
            "isSupportLineNotify", MicroContext.getApplication().getResources().getBoolean(
                R.bool.isSupportLineNotify
            )
        ) && !isChina()
    }

    override fun isSupportOnlineCustomer(): Boolean {
        return PackConfig.getBoolean(
            "is_online_customer_service_support",
            resources.getBoolean(R.bool.is_online_customer_service_support)
        )
    }

    /**
     * All three flags must be true. The outdoor flag comes from resources only, while the other
     * two can be overridden by packed configuration.
     */
    override fun isSupportOutdoorOfflineStore(): Boolean {
        val supportOfflineStore = PackConfig.getBoolean(
            "is_support_outdoor_offline_store",
            resources.getBoolean(R.bool.is_support_outdoor_offline_store)
        )
        val builtInMap = PackConfig.getBoolean(
            "is_support_builtin_map",
            resources.getBoolean(R.bool.is_support_builtin_map)
        )
        val isOutdoorSupport = resources.getBoolean(R.bool.is_outdoor_support)
        return supportOfflineStore && builtInMap && isOutdoorSupport
    }

    override fun isSupportRecommendService(): Boolean {
        // Only the international region consults the packed flag. Every other region type always
        // returns true.
        if (ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()) {
            return PackConfig.getBoolean(
                "is_recommend_service_support",
                resources.getBoolean(R.bool.is_recommend_service_support)
            )
        }
        return true
    }

    override fun isSupportScan(): Boolean {
        return PackConfig.getBoolean("is_scan_support", resources.getBoolean(R.bool.is_scan_support))
    }

    override fun isSupportThirdSdk(): Boolean {
        return PackConfig.getBoolean("is_third_sdk_enable", resources.getBoolean(R.bool.is_third_sdk_enable))
    }
}
