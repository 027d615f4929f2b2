/*
 * Stand-in for the camera face recognition module's detected-face list adapter: only the click body
 * (shrunk name b) that listeners/AdapterClickListener calls, and its view holder. The module's
 * screen is not here, so the click is reported in the log; the list itself is the subclass's.
 */
package com.calverex.smart.ipc.recognition.adapter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FaceDetectAdapter extends RecyclerView.Adapter<FaceDetectAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static void b(FaceDetectAdapter adapter, int position, ViewHolder holder, View view) {
        Log.d("FaceDetectAdapter", "face click at " + position);
    }
}
