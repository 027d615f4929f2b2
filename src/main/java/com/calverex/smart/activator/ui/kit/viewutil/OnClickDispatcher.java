/*
 * Single click listener shared by many screens: the kind fixed at construction selects which
 * static handler receives the click, and target is the object that handler works on. Kinds 0 to 28
 * each map to one handler, and any other kind dismisses a MaterialDialog target. Each case casts
 * target to its own type, so the kind and target passed to the constructor must match that case,
 * or the click throws ClassCastException.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calverex.smart.album.adapter.AlbumContentAdapter;
import com.calverex.smart.album.adapter.RoundAlbumContentAdapter;
import com.calverex.smart.album.view.AlbumVideoView;
import com.calverex.smart.camera.wifiswitch.activity.WifiLinkingActivity;
import com.calverex.smart.camera.wifiswitch.activity.WifiSwitchActivity;
import com.calverex.smart.camera.wifiswitch.adapter.WifiListAdapter;
import com.calverex.smart.device.restart.TimerOptionActivity;
import com.calverex.smart.family.roomwithtag.adapter.DevChooseRoomsAdapter;
import com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment;
import com.calverex.smart.familylist.ui.HomeFuncManager;
import com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;
import com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskManagerActivity;
import com.calverex.smart.ipc.camera.doorbellpanel.popwindow.DoorbellVoiceReplyPopWindow;
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter;
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView;
import com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter;
import com.calverex.smart.ipc.recognition.activity.FaceRecordDetailActivity;
import com.calverex.smart.ipc.station.activity.CameraStationActivity;
import com.calverex.smart.location.plug.CheckBoxTextUIDelegate;
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity;
import com.calverex.smart.ota.ui.kit.widget.FirmwareInfoCard;
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker;
import com.calverex.smart.panelcaller.PanelCallerLoadingActivity;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.materialclearedittext.ThingCommonMaterialClearEditText;
import com.calverex.smart.widget.common.searchview.ThingCommonSearchViewSupernatant;
import com.calverex.utilscore.ThingFileDownloader;

import zallario.android.feature.home.VpBaseRoomFragment;
import zallario.android.feature.setting.script.ManagerScriptActivity;

public final class OnClickDispatcher implements View.OnClickListener {
    /**
     * Selects the case in onClick and stays fixed for the listener's lifetime.
     */
    public final int kind;
    /**
     * Object the chosen handler acts on; its runtime type must match the cast used in the case for
     * kind.
     */
    public final Object target;

    /**
     * Takes target first and kind second, the reverse of the field order.
     */
    public OnClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // WifiChooseAndInputPasswordView has no import, so it is the class of that name in
                // this package.
                WifiChooseAndInputPasswordView.onViewClick((WifiChooseAndInputPasswordView) this.target, view);
                return;
            case 1:
                // Cases 1, 2 and 14 hand the click to a view holder nested in an album adapter, so
                // target is the holder rather than the adapter.
                AlbumContentAdapter.VideoViewHolder.onViewClick((AlbumContentAdapter.VideoViewHolder) this.target, view);
                return;
            case 2:
                RoundAlbumContentAdapter.RoundVideoViewHolder.onViewClick((RoundAlbumContentAdapter.RoundVideoViewHolder) this.target, view);
                return;
            case 3:
                AlbumVideoView.onViewClick((AlbumVideoView) this.target, view);
                return;
            case 4:
                WifiLinkingActivity.onViewClick((WifiLinkingActivity) this.target, view);
                return;
            case 5:
                WifiSwitchActivity.onViewClick((WifiSwitchActivity) this.target, view);
                return;
            case 6:
                WifiListAdapter.onViewClick((WifiListAdapter) this.target, view);
                return;

            case 7:
                // Kind 7 uses the TimerOptionActivity imported from device.restart.
                TimerOptionActivity.onViewClick((TimerOptionActivity) this.target, view);
                return;
            case 8:
                // Here the target type differs from the class that owns the handler: a
                // RoomChooseViewHolder is passed to DevChooseRoomsAdapter's static method.
                DevChooseRoomsAdapter.onViewClick((DevChooseRoomsAdapter.RoomChooseViewHolder) this.target, view);
                return;
            case 9:
                DevChooseRoomFragment.onViewClick((DevChooseRoomFragment) this.target, view);
                return;
            case 10:
                // Kind 10 calls onFamilyManagerClicked rather than an onViewClick method.
                HomeFuncManager.onFamilyManagerClicked((HomeFuncManager) this.target, view);
                return;
            case 11:
                CameraCloudDiskActivity.onViewClick((CameraCloudDiskActivity) this.target, view);
                return;
            case 12:
                CameraCloudDiskManagerActivity.onViewClick((CameraCloudDiskManagerActivity) this.target, view);
                return;
            case 13:
                DoorbellVoiceReplyPopWindow.onViewClick((DoorbellVoiceReplyPopWindow) this.target, view);
                return;
            case 14:
                LocalAlbumContentAdapter.VideoViewHolder.onViewClick((LocalAlbumContentAdapter.VideoViewHolder) this.target, view);
                return;
            case 15:
                // Kind 15 sends clicks to LocalAlbumVideoView, the same class that the completion
                // dispatcher's default kind goes to.
                LocalAlbumVideoView.onViewClick((LocalAlbumVideoView) this.target, view);
                return;
            case 16:
                AiTagsFlowLayoutAdapter.onViewClick((AiTagsFlowLayoutAdapter) this.target, view);
                return;
            case 17:
                FaceRecordDetailActivity.onViewClick((FaceRecordDetailActivity) this.target, view);
                return;
            case 18:
                CameraStationActivity.onViewClick((CameraStationActivity) this.target, view);
                return;
            case 19:
                CheckBoxTextUIDelegate.onViewClick((CheckBoxTextUIDelegate) this.target, view);
                return;
            case 20:
                DeviceOtaListActivity.onViewClick((DeviceOtaListActivity) this.target, view);
                return;
            case 21:
                FirmwareInfoCard.onViewClick((FirmwareInfoCard) this.target, view);
                return;
            case 22:
                // The target is a ThingFileDownloader.DownloadTask, not an
                // ApConnectionOtaAutoChecker.
                ApConnectionOtaAutoChecker.onViewClick((ThingFileDownloader.DownloadTask) this.target, view);
                return;
            case 23:
                // The target is a plain LinearLayout rather than the activity.
                PanelCallerLoadingActivity.onViewClick((LinearLayout) this.target, view);
                return;
            case 24:
                // Written out in full because the simple name TimerOptionActivity already refers
                // to the device.restart class imported above.
                com.calverex.smart.timer.ui.activity.TimerOptionActivity.onViewClick((com.calverex.smart.timer.ui.activity.TimerOptionActivity) this.target, view);
                return;
            case 25:
                ThingCommonClearEditText.onViewClick((ThingCommonClearEditText) this.target, view);
                return;
            case 26:
                ThingCommonMaterialClearEditText.onViewClick((ThingCommonMaterialClearEditText) this.target, view);
                return;
            case 27:
                ThingCommonSearchViewSupernatant.onViewClick((ThingCommonSearchViewSupernatant) this.target, view);
                return;
            case 28:
                // Kind 28 passes only the fragment; the clicked view is not forwarded.
                VpBaseRoomFragment.handleOpenAction((VpBaseRoomFragment) this.target);
                return;
            default:
                // Reached for every kind outside 0 to 28, including negative ones. The target must
                // be a MaterialDialog, which the click closes.
                MaterialDialog dialog = (MaterialDialog) this.target;
                int requestCode = ManagerScriptActivity.requestCode;
                dialog.dismiss();
                return;
        }
    }
}
