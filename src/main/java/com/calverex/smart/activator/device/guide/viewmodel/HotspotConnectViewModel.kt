/*
 * What the hotspot and router pages of one pairing share: the link mode, the Wi-Fi the device is to
 * join, the pairing token the cloud gives for the home, and the pairing time left, counted down
 * each second from the token's arrival until destroy.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingActivatorGetToken

class HotspotConnectViewModel : ViewModel() {
    var linkMode: ConfigModeEnum? = null
    var ssid: String? = null
    var pass: String? = null
    var token: String? = null
    var surplusTime: Long = ACTIVE_TIME

    /** The cloud's answer to the token request: null while none came, else the error or "". */
    val tokenError = MutableLiveData<String?>()

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (surplusTime > 0) {
                surplusTime--
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun fetchToken(homeId: Long) {
        ThingHomeSdk.getActivatorInstance().getActivatorToken(homeId, object : IThingActivatorGetToken {
            override fun onSuccess(token: String) {
                this@HotspotConnectViewModel.token = token
                surplusTime = ACTIVE_TIME
                handler.removeCallbacks(tick)
                handler.postDelayed(tick, 1000)
                tokenError.value = ""
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                tokenError.value = errorMsg
            }
        })
    }

    fun destroy() {
        handler.removeCallbacks(tick)
    }

    override fun onCleared() {
        destroy()
    }

    companion object {
        const val ACTIVE_TIME = 120L
    }
}
