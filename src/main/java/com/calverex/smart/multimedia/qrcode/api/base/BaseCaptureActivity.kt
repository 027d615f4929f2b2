/*
 * Abstract scanner screen that hosts a camera preview and a viewfinder overlay, which subclasses
 * supply through addPreviewView and addFinderView, while it handles the window setup, the camera
 * permission flow and picking an image from the album. onCreate inflates the layout, looks up the
 * views, registers with ScanQRCodeManager, creates the BeepManager and then asks for the camera
 * permission. The permission result either resumes the preview or shows a bottom panel that leads
 * to the app's system settings. Subclasses implement decoding, scan type and flash control, and
 * decoded text flows through dealDecodeMsg to resultListener. scanOptions must be set only after
 * onCreate, because its setter uses the lateinit actionContainer.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.AlbumContact
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.view.ActionItemContainer
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.stencil.base.activity.BaseActivity

abstract class BaseCaptureActivity : BaseActivity() {

    companion object{
        private val TAG = "BaseCaptureActivity"
    }

    /**
     * These lateinit views are assigned in initView, so reading them before onCreate has run
     * throws.
     */
    private lateinit var previewLayout: FrameLayout

    private lateinit var viewfinderLayout: FrameLayout

    private var scanTipView: ThingTextView? = null

    private lateinit var actionContainer: ActionItemContainer

    private var inactivityTimer: InactivityTimer? = null

    private var beepManager: BeepManager? = null

    /**
     * This is the backing value for scanOptions; writing it directly skips the setter's UI binding
     * and the setScanType call.
     */
    var options: ScanQRCodeOptions? = null

    var resultListener: ScanResultListener? = null

    override fun getPageName(): String = TAG

    private var requestTime : Long = 0

    private fun denyWithoutAsk(): Boolean {
        val requestUntilResultTime = System.currentTimeMillis() - requestTime
        val result = requestUntilResultTime < 700
        L.d(TAG, "deny permission interval:${requestUntilResultTime} result:${result}")
        return result
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires. The request tip is
     * hidden first; if permission is granted the preview resumes, and if it is denied the settings
     * panel is shown.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            findViewById<LinearLayout>(R.id.ll_permission_request).visibility = View.GONE
            if (it) {
                resumePreview()
            } else {
                showPermissionDialog()
            }
        }

    /**
     * A null result (for example, the picker was cancelled) is ignored, so decodePic only ever
     * receives a non-null Uri.
     */
    private val choosePicLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(AlbumContact()) {
            it?.let { decodePic(it) }
        }

    private var mBackView: ThingImageView? = null

    override fun needLogin(): Boolean {
        return false
    }

    override fun initSystemBarColor() {
    }

    /**
     * Setting null only clears options. A non-null value binds actions only when actionItems is
     * non-null and replaces the tip only when tips is non-empty, so an empty tips string keeps the
     * current text; setScanType is always called.
     */
    var scanOptions: ScanQRCodeOptions?
        get() = options
        internal set(scanOption) {
            options = scanOption
            scanOption?.let {
                if (it.actionItems != null) {
                    actionContainer.bindActions(it.displayActionTitle, it.actionItems)
                }
                if (!it.tips.isNullOrEmpty()) {
                    scanTipView?.text = it.tips
                }
                setScanType(it.supportType)
            }
        }

    /**
     * On API 30 and above, setDecorFitsSystemWindows(false) lets content draw under the system
     * bars; older versions use the layout-fullscreen flag instead. The insets listener then pads
     * the top of viewfinder_container_ll by the status bar height so the overlay sits below it.
     */
    private fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        actionBar?.hide()
        window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            val statusBarHeight = insets.systemWindowInsetTop
            findViewById<View>(R.id.viewfinder_container_ll).setPadding(
                0,
                statusBarHeight,
                0,
                0
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun initView(){
        mBackView = findViewById(R.id.iv_back)
        mBackView?.setOnClickListener {
            finish()
        }
        previewLayout = findViewById(R.id.preview_layout)
        viewfinderLayout = findViewById(R.id.viewfinder_layout)
        scanTipView = findViewById(R.id.tv_tip)
        actionContainer = findViewById(R.id.action_container)
    }

    /**
     * setContentView must run before hideStatusBar and initView, because both look up views; the
     * permission request comes last because its callback touches ll_permission_request.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_base_capture)
        hideStatusBar()
        initView()
        ScanQRCodeManager.onCreate(this)

        beepManager = BeepManager(this)

        requestCameraPermission()
        L.i(TAG, "onCreate:${this} savedInstanceState:${savedInstanceState}")
    }

    public override fun onDestroy() {
        L.i(TAG, "onDestroy:${this}")
        // The listener is dropped so that no result is delivered to a destroyed activity.
        inactivityTimer?.shutdown()
        resultListener = null
        super.onDestroy()
    }

    public override fun onResume() {
        super.onResume()
        // resumePreview does nothing without the camera permission, so a resume before the grant
        // has no effect; the permission callback calls it again once access is granted.
        resumePreview()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        L.i(TAG, "onSaveInstanceState:${outState}")
        super.onSaveInstanceState(outState)
        ScanQRCodeManager.onSaveInstanceState(this)
    }

    abstract fun setScanType(type: ScanType)

    /**
     * Set by checkFlashPermission from the device's hardware feature list, not from a runtime
     * permission, on each resumePreview that has camera access.
     */
    open var isFeatureCameraFlash = false

    /**
     * Whether to show the scan tip
     */
    open var tipViewVisibility = true
        set(value) {
            field = value
            // Before initView, scanTipView is null, so only the field changes and the view is not
            // updated.
            scanTipView?.visibility = if (value) View.VISIBLE else View.GONE
        }

    fun checkPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun openAlbum() {
        choosePicLauncher.launch("image/*")
    }

    fun choosePic() {
        openAlbum()
    }

    abstract fun decodePic(uri: Uri)

    /**
     * A null finder is ignored. Each call adds another full-size child without removing earlier
     * ones, so repeated calls stack overlays.
     */
    fun addFinderView(finder: View?) {
        finder?.let {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            viewfinderLayout.addView(it, params)
        }
    }

    fun requestCameraPermission(){
        if (!checkPermission(Manifest.permission.CAMERA)) {
            // The request start time is recorded just before the system dialog is launched.
            requestTime = System.currentTimeMillis()
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }else{
            // If permission is already held, the launcher never fires, so the request tip is
            // hidden here instead.
            dismissPermissionTipShow()
        }
    }

    /**
     * The close button simply finishes the screen. The next button opens this app's details page
     * in system settings through a package: Uri, using NEW_TASK so settings runs in its own task,
     * and then finishes this screen.
     */
    private fun showPermissionDialog(){
        dismissPermissionTipShow()
        findViewById<RelativeLayout>(R.id.rl_permission_bottom).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_close).setOnClickListener {
            finish()
        }
        findViewById<ThingCommonButton>(R.id.btn_next).setOnClickListener {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
            finish()
        }
    }

    fun addPreviewView(preview: View?) {
        preview?.let {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            previewLayout.addView(it, params)
        }
    }

    fun dealDecodeMsg(rawResultText: String?) {
        // The beep and vibration always play, even when no listener is attached; the listener
        // receives this activity and the raw text, which may be null.
        beepManager?.playBeepSoundAndVibrate()
        L.i(TAG, "dealDecodeMsg: $rawResultText, resultListener: $resultListener")
        resultListener?.dealDecodeMsg(this, rawResultText)
    }

    override fun finish() {
        L.i(TAG, "finish:${this}")
        super.finish()
    }

    /**
     * Because this method is open, an override that skips super loses the beep preference refresh
     * and the flash feature check.
     */
    open fun resumePreview(){
        if (checkPermission(Manifest.permission.CAMERA)){
            beepManager?.updatePrefs()
            inactivityTimer?.onResume()
            checkFlashPermission()
        }
    }

    private fun checkFlashPermission(){
        this.isFeatureCameraFlash = this.packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    abstract fun restartScan()

    abstract fun getFlashLightState(): Boolean

    abstract fun switchFlashLight()

    private fun dismissPermissionTipShow(){
        findViewById<LinearLayout>(R.id.ll_permission_request).visibility = View.GONE
    }
}
