/*
 * Runs once a second while a QR single BLE activation waits; when the seconds counted reach the
 * use case's time allowed, it reports the timeout (TimeoutCallback) once and stops the use case.
 */
package unnamed

import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener

class CountDownTask(
    val useCase: QRCodeSingleBleDeviceActiveUseCase,
    val listener: IThingDeviceActiveListener,
    private var seconds: Int
) : Runnable {

    override fun run() {
        if (seconds++ < useCase.timeoutSeconds) return
        QRCodeSingleBleDeviceActiveUseCase.TimeoutCallback(listener, useCase)()
        useCase.stop()
    }
}
