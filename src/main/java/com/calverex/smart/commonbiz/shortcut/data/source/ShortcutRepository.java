/*
 * Forwards family-by-device lookups to one remote data source, held by a process-wide singleton.
 * getInstance builds the instance on its first call. Later calls ignore their argument and return
 * that same instance until destroyInstance clears it.
 */
package com.calverex.smart.commonbiz.shortcut.data.source;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;

import java.util.Objects;

/**
 * class ShortcutRepository to get the family of a device.
 */
public class ShortcutRepository implements ShortcutDataSource {

  /**
   * Volatile so the unsynchronized first check in getInstance sees a fully built instance
   * published by another thread.
   */
  private static volatile ShortcutRepository INSTANCE = null;

  private final ShortcutDataSource mRemoteDataSource;

  @SuppressLint({})
  private ShortcutRepository(@NonNull ShortcutDataSource remoteDataSource) {
    Objects.requireNonNull(remoteDataSource);
    mRemoteDataSource = remoteDataSource;
  }

  public static ShortcutRepository getInstance(ShortcutDataSource remoteDataSource) {
    if (INSTANCE == null) {
      synchronized (ShortcutRepository.class) {
        if (INSTANCE == null) {
          INSTANCE = new ShortcutRepository(remoteDataSource);
        }
      }
    }
    return INSTANCE;
  }

  public static void destroyInstance() {
    INSTANCE = null;
  }

  @Override
  public void getFamilyByDevice(@NonNull String devId, Business.ResultListener<GroupBean> resultListener) {
    // Pure delegation: the result listener is handed straight to the remote source, with no
    // caching here.
    mRemoteDataSource.getFamilyByDevice(devId, resultListener);
  }
}
