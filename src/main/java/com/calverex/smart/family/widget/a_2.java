/*
 * Save button of MultiAudioActivity's edit dialog: stores the typed name (and, for cameras, the
 * link) in DataManager, sends it, refreshes the list and closes the dialog.
 */
package com.calverex.smart.family.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import zallario.android.database.DataManager;
import zallario.android.feature.setting.device.MultiAudioActivity;
import zallario.android.model.CameraRTSPModel;

import java.util.HashMap;

public final class a_2 implements View.OnClickListener {
    public final MultiAudioActivity activity;
    public final EditText nameInput;
    public final int position;
    public final EditText linkInput;
    public final AlertDialog dialog;

    public a_2(MultiAudioActivity activity, EditText nameInput, int position, EditText linkInput, AlertDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.position = position;
        this.linkInput = linkInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String name = nameInput.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            DataManager manager = DataManager.getInstance();
            HashMap<String, Object> update = new HashMap<>();
            if (activity.audioMode) {
                // audioInfos holds name and link per row, so the name sits at position * 2.
                manager.audioInfos.set(position * 2, name);
                update.put("listAudioInfos", String.join(",", manager.audioInfos));
            } else {
                CameraRTSPModel model = manager.cameras.get(position);
                model.setName(name);
                model.setLink(linkInput.getText().toString());
                // {linkRTSP: {cameraId: {name, linkRTSP}}}
                HashMap<String, Object> fields = new HashMap<>();
                fields.put("name", model.getName());
                fields.put("linkRTSP", model.getLink());
                HashMap<String, Object> cameras = new HashMap<>();
                cameras.put(model.getId(), fields);
                update.put("linkRTSP", cameras);
            }
            manager.sendPayload(update, false, true, null);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast("Vui lòng nhập tên thiết bị âm thanh!");
        }
        dialog.dismiss();
    }
}
