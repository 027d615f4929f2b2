/*
 * The recording timing screen and its presenter.
 */
package com.calverex.smart.ipc.lorrerex.contract

interface CameraRecordModeTimingSettingContract {
    interface View
}
