/*
 * The multi-camera screen: the cameras named by "extra_camera_uuids" in a 2 x 2 grid, each playing
 * its live view while the screen is in front. A tap picks the camera the tools act on (snapshot,
 * local recording, mute, push-to-talk); a snapshot is previewed with a way to the album. Leaving
 * while the picked camera records asks first.
 */
package com.calverex.smart.ipc.camera.multi.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiToolsAssist;
import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiListAdapter;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own item listener, so taps on the grid's cells come back here and pick the
 * camera the tools act on.
 */
public class CameraMultiActivity extends AppCompatActivity implements OnCameraItemListener {
    private CameraMultiListAdapter adapter;
    private MultiToolsAssist assist;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_multi);
        List<MultiCameraBean> cameras = new ArrayList<>();
        String[] ids = getIntent().getStringArrayExtra("extra_camera_uuids");
        // A missing extra gives an empty grid. Ids with no device bean are skipped, so the grid
        // can hold fewer cameras than ids given.
        for (String id : ids == null ? new String[0] : ids) {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(id);
            if (bean != null) cameras.add(new MultiCameraBean(bean));
        }
        // The presenter only returns the list built above, so the assist and the adapter share
        // that same list.
        IMultiPresenter presenter = () -> cameras;
        assist = new MultiToolsAssist(this, presenter);
        RecyclerView list = findViewById(R.id.camera_multi_list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CameraMultiListAdapter(presenter.getCameras(), this);
        adapter.setChannel(4, 2, 2);
        adapter.setItemGestureListener(this);
        list.setAdapter(adapter);
        // Cell sizes are updated only when the list's width or height actually changed, for
        // example from 1080x1600 to 1920x900 on rotation. The update is posted so it runs after
        // the current layout pass.
        list.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) v.post(() -> adapter.updateWidgetSize(r - l, b - t));
        });
        findViewById(R.id.camera_multi_snapshot).setOnClickListener(v -> assist.snapshotClick(this));
        findViewById(R.id.camera_multi_record).setOnClickListener(v -> assist.recordMp4Click(this));
        findViewById(R.id.camera_multi_mute).setOnClickListener(v -> assist.setMuteClick());
        // Down starts talking, and up or cancel stops it. Returning false leaves the event to the
        // button's own handling as well.
        findViewById(R.id.camera_multi_talk).setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) assist.startSingeSpeaking(this);
            else if (e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_CANCEL) assist.stopSingleSpeaking();
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with release in onPause: the live views run only while the screen is in front and
        // are started again on each resume.
        adapter.fetchData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every cached view and empties the shared cache, so the next time this screen
        // opens it builds fresh views.
        CameraCacheManager.getInstance().clear();
    }

    @Override
    public void onBackPressed() {
        // super::onBackPressed is handed over as the action to run, so the page leaves only when
        // the assist calls it.
        assist.checkRecordingAction(super::onBackPressed);
    }

    @Override
    public boolean isLayoutClickable() {
        return true;
    }

    @Override
    public void onItemClick(MultiCameraView view) {
        // The snapshot listener is set on each pick, before the view becomes the assist's current
        // camera, so a snapshot from it is previewed; no second argument is given.
        view.setSnapshotListener(path -> assist.showSnapShotView(path, null));
        assist.setMultiCameraView(view);
    }

    @Override
    public void onDoubleClick(MultiCameraView view, int index) {
        // A double tap is treated the same as a single tap: it only picks the camera.
        onItemClick(view);
    }

    /**
     * A long press does nothing on this screen.
     */
    @Override
    public void onLongItemClick(MultiCameraBean bean) {
    }
}
