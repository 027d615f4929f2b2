/*
 * The camera's recognised faces: the edit button turns the list's edit mode on or off (z).
 */
package com.calverex.smart.ipc.recognition.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.ipc.recognition.adapter.FaceDetectAdapter;

public class FaceRecognitionActivity extends AppCompatActivity {
    public boolean editing;

    public static void z(FaceRecognitionActivity activity, FaceDetectAdapter adapter, View view) {
        activity.editing = !activity.editing;
        view.setSelected(activity.editing);
        adapter.notifyDataSetChanged();
    }
}
