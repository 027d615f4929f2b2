/*
 * Binds the recording timing layout: the continuous and event mode tabs, the week calendar, and
 * the select-all and clear options. inflate looks up each child by id and throws, naming the first
 * id it could not find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.lorrerex.view.RecordTimingCalendarView;

/**
 * This class holds the views of camera_activity_record_timing_setting. bind finds them once, so
 * callers reach them as fields.
 */
public final class CameraActivityRecordTimingSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRecordCont;

  @NonNull
  public final TextView tvRecordEvent;

  @NonNull
  public final RecordTimingCalendarView viewCalendar;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectClear;

  private CameraActivityRecordTimingSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRecordCont,
      @NonNull TextView tvRecordEvent, @NonNull RecordTimingCalendarView viewCalendar,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectClear) {
    this.rootView = rootView;
    this.tvRecordCont = tvRecordCont;
    this.tvRecordEvent = tvRecordEvent;
    this.viewCalendar = viewCalendar;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectClear = tvSelectClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and attachToParent set to false, so the root's XML
    // layout parameters stay unapplied until the caller adds the root to a parent.
    return bind(inflater.inflate(R.layout.camera_activity_record_timing_setting, null, false));
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a failed lookup falls through to the throw with
    // that id. For example, if tv_select_all is absent, id is still R.id.tv_select_all and its
    // name goes into the message.
    int id = R.id.tv_record_cont;
    TextView tvRecordCont = rootView.findViewById(id);
    if (tvRecordCont != null) {
      id = R.id.tv_record_event;
      TextView tvRecordEvent = rootView.findViewById(id);
      if (tvRecordEvent != null) {
        id = R.id.view_calendar;
        RecordTimingCalendarView viewCalendar = rootView.findViewById(id);
        if (viewCalendar != null) {
          id = R.id.tv_select_all;
          TextView tvSelectAll = rootView.findViewById(id);
          if (tvSelectAll != null) {
            id = R.id.tv_select_clear;
            TextView tvSelectClear = rootView.findViewById(id);
            if (tvSelectClear != null) {
              // The root is cast to LinearLayout, so a root of any other type passed to bind fails
              // here with a ClassCastException.
              return new CameraActivityRecordTimingSettingBinding((LinearLayout) rootView, tvRecordCont, tvRecordEvent,
                  viewCalendar, tvSelectAll, tvSelectClear);
            }
          }
        }
      }
    }
    // getResourceName gives the full package:type/entry name, which is more readable in the
    // message than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
