/*
 * Shows a RecyclerView backed by MultiAudioAdapter, listing either multi-zone audio entries or
 * RTSP cameras depending on the "isAudio" intent extra. In both modes the adapter gets a flat list
 * of strings laid out as name, link pairs taken from DataManager. The activity acts as the
 * adapter's Callback. In audio mode a tap opens AudioDetailActivity with the pair for that row. In
 * camera mode a tap, and in either mode a long press, opens an edit dialog prefilled from
 * DataManager.
 */
package zallario.android.feature.setting.device;

import zallario.android.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import zallario.android.base.BaseActivity;
import zallario.android.database.DataManager;
import zallario.android.model.CameraRTSPModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiAudioActivity extends BaseActivity implements MultiAudioAdapter.Callback {
    public static final int DEFAULT_TYPE = 0;
    public MultiAudioAdapter adapter;
    /**
     * Audio mode is the default, but onCreate overwrites this from the intent before any list or
     * dialog reads it.
     */
    public boolean audioMode = true;
    @BindView(R.id.recyclerView)
    public RecyclerView mView;

    /**
     * position is an adapter row. Audio entries are stored as two strings per row, so the name
     * sits at position * 2, while cameras are indexed by the row directly. For example, row 1
     * reads audioInfos[2] in audio mode and cameras[1] in camera mode.
     */
    @Override
    public void showEditDialog(final int position) {
        String link;
        String name;
        if (this.audioMode) {
            name = DataManager.getInstance().audioInfos.get(position * 2);
            // Audio rows have no editable link in this dialog, and the link field is hidden
            // further down.
            link = "";
        } else {
            name = ((CameraRTSPModel) DataManager.getInstance().cameras.get(position)).getName();
            link = ((CameraRTSPModel) DataManager.getInstance().cameras.get(position)).getLink();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
        View view = LayoutInflater.from(this.currentActivity).inflate(R.layout.dialog_edit_audio, (ViewGroup) null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final EditText nameView = (EditText) view.findViewById(R.id.edtName);
        ((TextView) view.findViewById(R.id.title)).setText(this.audioMode ? "Âm thanh đa vùng" : "Camera");
        if (name != null) {
            nameView.setText(name);
        }
        final EditText linkView = (EditText) view.findViewById(R.id.edtUrl);
        // 8 is View.GONE and 0 is View.VISIBLE, so the link field is shown only for cameras.
        linkView.setVisibility(this.audioMode ? 8 : 0);
        if (!this.audioMode && link != null) {
            linkView.setText(link);
        }
        (view.findViewById(R.id.tvSave)).setOnClickListener(new com.calverex.smart.family.widget.ViewClickAction(this, nameView, position, linkView, dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_audio);
        // If the extra is missing, the screen opens in audio mode.
        this.audioMode = getIntent().getBooleanExtra("isAudio", true);
        getIntent().getIntExtra("type", 0);
        // In audio mode the adapter shares DataManager's audioInfos list itself rather than a
        // copy, so later changes to that list appear after notifyDataSetChanged. Camera mode
        // builds a fresh list instead.
        List<String> list = this.audioMode ? DataManager.getInstance().audioInfos : new ArrayList<>();
        if (!this.audioMode && DataManager.getInstance().cameras.size() > 0) {
            Iterator<CameraRTSPModel> it = ((ArrayList<CameraRTSPModel>) DataManager.getInstance().cameras).iterator();
            while (it.hasNext()) {
                CameraRTSPModel cameraRTSPModel = it.next();
                // Adding the name and then the link for each camera keeps the pair layout the
                // adapter expects: two cameras give four strings and two rows.
                list.add(cameraRTSPModel.getName());
                list.add(cameraRTSPModel.getLink());
            }
        }
        MultiAudioAdapter multiAudioAdapter = new MultiAudioAdapter(this, list);
        this.adapter = multiAudioAdapter;
        this.mView.setLayoutManager(new LinearLayoutManager(this));
        this.mView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    @OnClick
    public void onBack() {
        goBack();
    }

    /**
     * Only plain taps reach this method from the adapter. The url is the odd-index string right
     * after the row's name.
     */
    @Override
    public void onItemClick(int position) {
        if (this.audioMode) {
            Intent intent = new Intent(this.currentActivity, AudioDetailActivity.class);
            intent.putExtra("audioName", DataManager.getInstance().audioInfos.get(position * 2));
            intent.putExtra("audioUrl", DataManager.getInstance().audioInfos.get((position * 2) + 1));
            this.currentActivity.startActivity(intent);
            return;
        }
        showEditDialog(position);
    }
}
