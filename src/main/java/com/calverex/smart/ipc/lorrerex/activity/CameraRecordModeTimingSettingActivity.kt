/*
 * Lets the user choose continuous or event recording and mark time slots on a calendar view, then
 * saves that calendar data through the presenter. The selected state of the two mode tabs is the
 * only record of the current mode. It is turned into a mode character and pushed to the calendar
 * whenever a tab is tapped. Every tab tap, calendar selection or data load recomputes whether the
 * select-all and clear buttons are enabled. Data loading waits until the calendar has been laid
 * out. Saving starts from the toolbar menu or from the back-press prompt, and the activity
 * finishes only in the save callback.
 */
package com.calverex.smart.ipc.lorrerex.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.extend.enableWithGray
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityRecordTimingSettingBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.ipc.lorrerex.contract.CameraRecordModeTimingSettingContract
import com.calverex.smart.ipc.lorrerex.presenter.CameraRecordModeTimingSettingPresenter

class CameraRecordModeTimingSettingActivity : BaseCameraActivity(),
    CameraRecordModeTimingSettingContract.View {
    // '1' = continuous recording, '2' = event recording, '0' = none selected
    private fun currentMode(): Char =
        if (binding.tvRecordCont.isSelected) {
            '1'
        } else if (binding.tvRecordEvent.isSelected) {
            '2'
        } else {
            '0'
        }

    /**
     * Continuous is the default tab, so the first setCurrentMode call below passes '1'. From then
     * on one tab is always selected, because each click handler selects its own tab and clears the
     * other.
     */
    @SuppressLint
    private fun initView() {
        binding.tvRecordCont.isSelected = true
        binding.tvRecordCont.setOnClickListener {
            binding.tvRecordCont.isSelected = true
            binding.tvRecordEvent.isSelected = false
            binding.viewCalendar.setCurrentMode(currentMode())
            updateBottomOption()
        }

        binding.tvRecordEvent.setOnClickListener {
            binding.tvRecordEvent.isSelected = true
            binding.tvRecordCont.isSelected = false
            binding.viewCalendar.setCurrentMode(currentMode())
            updateBottomOption()
        }
        binding.viewCalendar.setCurrentMode(currentMode())
        binding.viewCalendar.setOnSelectedCallback {
            updateBottomOption()
        }
        // The posted block runs after onCreate returns, so initPresenter has already assigned
        // mPresenter even though initView runs first. Loading after layout also lets the calendar
        // receive data once it is measured.
        binding.viewCalendar.post {
            mPresenter?.getData { data ->
                binding.viewCalendar.setData(data)
                updateBottomOption()
            }
        }

        // Any mode other than '1' picks the event string, and that mode's name is formatted into
        // the select-all reminder.
        binding.tvSelectAll.setOnClickListener {
            val modeName = getString(
                if (currentMode() == '1') R.string.ipc_sdcard_record_mode_ctns else R.string.ipc_sdcard_record_mode_event
            )
            val hint = getString(R.string.ipc_record_timing_set_select_all_remind).format(
                modeName
            )
            showConfirmAndCancelDialog(hint, onConfirm = {

            }, onCancel = null)
        }

        binding.tvSelectClear.setOnClickListener {
            val hint = getString(R.string.ipc_record_timing_set_clear_remind)
            showConfirmAndCancelDialog(hint, onConfirm = {}, onCancel = null)

        }

        updateBottomOption()
    }

    /**
     * 自定义弹出dialog框
     *
     * @param hint      提示/标题
     * @param onConfirm 确定的回调
     * @param onCancel  取消的回调
     */
    private fun showConfirmAndCancelDialog(
        hint: String?, onConfirm: () -> Unit,
        onCancel: (() -> Unit)? = null
    ) {
        // The dialog is shown only if the utility returns one. Confirm runs onConfirm, cancel runs
        // onCancel if one was given, and every other click type is ignored.
        val dialog: IDialog? =
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                hint,
                "",
                getString(R.string.thing_cancel),
                getString(R.string.thing_confirm),
                ContextCompat.getColor(this, R.color.orange_58),
                ContextCompat.getColor(
                    this,
                    R.color.uispecs_text_color_title_second
                ),
                true,
                false
            ) { _: DialogBuilder?, click: DialogBuilder.CLICK? ->
                when (click) {
                    DialogBuilder.CLICK.TYPE_CONFIRM -> {
                        onConfirm()
                    }

                    DialogBuilder.CLICK.TYPE_CANCEL -> {
                        onCancel?.invoke()
                    }

                    else -> {}
                }
                true
            }
        dialog?.show()
    }

    /**
     * Select-all stays enabled while a full selection could still change. Example: every slot is
     * marked as event and the continuous tab is on. didSelectedAll() is true, but the continuous
     * tab is selected and didSelectedEvent() is true, so the button stays enabled. With the event
     * tab on instead, all three terms are false and the button is grayed. Clear is enabled
     * whenever anything is selected.
     */
    private fun updateBottomOption() {
        enableWithGray(
            binding.tvSelectAll,
            !binding.viewCalendar.didSelectedAll() || binding.tvRecordCont.isSelected && binding.viewCalendar.didSelectedEvent() || binding.tvRecordEvent.isSelected && binding.viewCalendar.didSelectedCont()
        )
        enableWithGray(binding.tvSelectClear, binding.viewCalendar.didSelected())
    }

    /**
     * The default navigation icon and listener are removed so that the cancel action goes through
     * onBackPressed, where unsaved calendar changes trigger the save prompt.
     */
    override fun initToolbar() {
        super.initToolbar()
        mToolBar?.navigationIcon = null
        mToolBar?.setNavigationOnClickListener(null)

        setDisplayHomeAsCancel {
            onBackPressed()
        }
        // The menu action saves the calendar data and finishes only when the presenter calls back.
        // Its item is retitled with the finish string.
        setMenu(R.menu.camera_localvideo_menu_toolbar) {
            mPresenter?.save(binding.viewCalendar.getData()) { finish() }
            true
        }
        mToolBar?.getMenu()?.findItem(R.id.action_choice)?.setTitle(getString(R.string.finish))
    }

    /**
     * Discarding calls super.onBackPressed rather than this method, so the activity exits without
     * showing the change check again.
     */
    override fun onBackPressed() {
        if (binding.viewCalendar.didChanged()) {
            val remind = getString(R.string.ipc_record_timing_set_save_remind)
            showConfirmAndCancelDialog(
                remind,
                onConfirm = { mPresenter?.save(binding.viewCalendar.getData()) { finish() } },
                onCancel = { super.onBackPressed() }
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * The binding must be inflated before initToolbar and initView, because both read the lateinit
     * binding. The presenter is created last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = CameraActivityRecordTimingSettingBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        initToolbar()
        initView()
        initPresenter()
    }

    /**
     * Lifecycle events are forwarded to the presenter, and null-safe calls cover the case where it
     * was never created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    lateinit var binding: CameraActivityRecordTimingSettingBinding

    private var mPresenter: CameraRecordModeTimingSettingPresenter? = null

    private fun initPresenter() {
        mPresenter = CameraRecordModeTimingSettingPresenter(this, mDevId, this)
    }

    companion object {
        private const val TAG: String = "CameraRecordModeTimingSettingActivity"
        /**
         * Builds the launch intent with the device id stored under the camera uuid extra key.
         */
        @JvmStatic
        fun getRecordModeTimingSettingActivityIntent(devId: String?, context: Context?): Intent {
            return Intent(
                context,
                CameraRecordModeTimingSettingActivity::class.java
            ).putExtra(
                "extra_camera_uuid",
                devId
            )
        }
    }
}
