/*
 * A single click listener shared by three unrelated screens: each constructor stores its arguments
 * in the same generic fields and sets kind, and onClick casts the fields back to run the matching
 * action. Kind 0 forwards a tag tap to TextTagLayout. Kind 1 saves a rename dialog's input from
 * MultiAudioActivity into DataManager and refreshes its list. Any other kind forwards a scene
 * dialog tap to ManagerScriptActivity. What each field means depends entirely on kind, so a new
 * case needs its own constructor and branch with matching casts.
 */
package com.calverex.smart.family.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import zallario.android.database.DataManager;
import zallario.android.feature.setting.device.MultiAudioActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;
import zallario.android.model.CameraRTSPModel;

import java.util.HashMap;
import java.util.Iterator;

public final class ViewClickAction implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 and 1 are handled explicitly, and every other value falls to
     * the scene dialog branch.
     */
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because that supertype is shared by the tag layout and both
     * activities; dialog uses the same type to hold either a TextView or a dialog.
     */
    public final KeyEvent.Callback context;
    public final Object payload;
    public final int position;
    public final Object extra;
    public final KeyEvent.Callback dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TextTagLayout.handleTagClick((TextTagLayout)context, position, payload, (BindProperty)extra, (TextView)dialog, view);
                return;
            case 1: {
                MultiAudioActivity activity = (MultiAudioActivity) this.context;
                EditText nameInput = (EditText) this.payload;
                int index = this.position;
                EditText linkInput = (EditText) this.extra;
                AppCompatDialog alertDialog = (AlertDialog) this.dialog;
                // An empty name leaves the data untouched and only shows a toast; the dialog is
                // still dismissed below in both cases.
                if (!TextUtils.isEmpty(nameInput.getText().toString())) {
                    // Audio mode edits the flat audioInfos list; otherwise the entry at index in
                    // cameras gets both the name and the link.
                    if (activity.audioMode) {
                        // the name of entry index is stored at index * 2
                        DataManager.getInstance().audioInfos.set(index * 2, nameInput.getText().toString());
                        Iterable audioInfos = DataManager.getInstance().audioInfos;
                        HashMap map = new HashMap<>();
                        StringBuilder builder = new StringBuilder();
                        Iterator iterator = audioInfos.iterator();
                        // Comma-joins every entry without a trailing separator, e.g. entries A and
                        // u1 give A,u1; an empty list gives an empty string.
                        if (iterator.hasNext()) {
                            while (true) {
                                builder.append((CharSequence) iterator.next());
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                builder.append((CharSequence) ",");
                            }
                        }
                        map.put("listAudioInfos", builder.toString());
                        DataManager.getInstance().sendPayload(map, false, true, null);
                    } else {
                        ((CameraRTSPModel) DataManager.getInstance().cameras.get(index)).setName(nameInput.getText().toString());
                        ((CameraRTSPModel) DataManager.getInstance().cameras.get(index)).setLink(linkInput.getText().toString());
                        DataManager manager = DataManager.getInstance();
                        CameraRTSPModel model = (CameraRTSPModel) DataManager.getInstance().cameras.get(index);
                        // Builds the nested update {linkRTSP: {cameraId: {name, linkRTSP}}}, keyed
                        // by the edited camera's id.
                        HashMap cameras = new HashMap<>();
                        HashMap fields = new HashMap<>();
                        fields.put("name", model.getName());
                        fields.put("linkRTSP", model.getLink());
                        cameras.put(model.getId(), fields);
                        HashMap<String, Object> update = new HashMap<>();
                        update.put("linkRTSP", cameras);
                        manager.sendPayload(update, false, true, null);
                    }
                    // Redraws the activity's list so the edited entry shows its new values.
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.showToast("Vui l\u00f2ng nh\u1eadp t\u00ean thi\u1ebft b\u1ecb \u00e2m thanh!");
                }
                alertDialog.dismiss();
                return;
            }
            default:
                ManagerScriptActivity.onSceneDialogClick((ManagerScriptActivity) this.context, (SceneBean) this.payload, (String) this.extra, this.position, (MaterialDialog) this.dialog);
        }
    }

    public ViewClickAction(TextTagLayout layout, int position, Object option, BindProperty bindProperty, TextView body) {
        this.kind = 0;
        context = layout;
        this.position = position;
        payload = option;
        extra = bindProperty;
        dialog = body;
    }

    public ViewClickAction(MultiAudioActivity activity, EditText nameInput, int index, EditText linkInput, AlertDialog alertDialog) {
        kind = 1;
        context = activity;
        payload = nameInput;
        position = index;
        extra = linkInput;
        dialog = alertDialog;
    }

    public ViewClickAction(ManagerScriptActivity activity, SceneBean sceneBean, String text, int pos, MaterialDialog materialDialog) {
        kind = 2;
        context = activity;
        payload = sceneBean;
        this.extra = text;
        position = pos;
        dialog = materialDialog;
    }
}
