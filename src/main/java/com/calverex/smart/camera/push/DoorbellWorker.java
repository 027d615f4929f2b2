/*
 * Runs as a WorkManager job that restarts a doorbell ring. It copies the call details from the
 * job's input data into a bundle, then starts DoorBellCallService in the foreground with the
 * router action, the url and that bundle.
 */
package com.calverex.smart.camera.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calverex.smart.camera.utils.AppUtils;

public class DoorbellWorker extends Worker {
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Bundle bundle = new Bundle();
        bundle.putString("devId", getInputData().getString("devId"));
        bundle.putString("extra_camera_uuid", getInputData().getString("extra_camera_uuid"));
        bundle.putString("extra_camera_type", getInputData().getString("extra_camera_type"));
        bundle.putString("msgid", getInputData().getString("msgid"));
        bundle.putString("title", getInputData().getString("title"));
        bundle.putString("content", getInputData().getString("content"));
        // The start time is read from the raw map so that a missing or non-Long value becomes 0
        // instead of failing; an absent key gives 0.
        Object o = getInputData().getKeyValueMap().get("doorbell_start_time");
        long startTime = o instanceof Long ? (long) o : 0L;
        bundle.putLong("doorbell_start_time", startTime);

        Intent intent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
        intent.setAction("com.calverex.smart.action.router");
        intent.putExtra("url", getInputData().getString("url"));
        intent.putExtra("params", bundle);
        // The service is started only on Android S and later; earlier versions do nothing yet
        // still report success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppUtils.getContext().startForegroundService(intent);
        }
        // Success is returned unconditionally, so WorkManager never retries this job.
        return new Result.Success();
    }


    public DoorbellWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
