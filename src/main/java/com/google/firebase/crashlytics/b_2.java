/*
 * Routes many unrelated callback, supplier and factory interfaces through one small class. Each
 * instance holds a target in b and a selector in a, and every interface method casts b to the type
 * it expects and passes the call to a static method on that type. Where one interface serves
 * several targets, the method switches on a, and its last branch catches every other value, so the
 * target and the selector must be chosen together at construction. The largest path is the
 * component factory: for kind 0 it wires up Crashlytics from container dependencies, and for any
 * other kind it builds a DefaultHeartBeatController. Instances are immutable and hold no other
 * state.
 */
package com.google.firebase.crashlytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.react.bridge.Callback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.AppData;
import com.google.firebase.crashlytics.internal.common.BuildIdInfo;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;
import com.google.firebase.crashlytics.internal.common.IdManager;
import com.google.firebase.crashlytics.internal.common.d_2;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.SettingsController;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Deferred;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;
import com.google.firebase.sessions.api.FirebaseSessionsDependencies;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.IGetCustomLocationWeather;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnDragLocationCallback;
import com.calverex.smart.camera.uiview.view.CloudProgressView;
import com.calverex.smart.familylist.ui.HomeFuncManager;
import com.calverex.smart.familylist.ui.widget.OnPopDismissListener;
import com.calverex.smart.gallery.GalleryPickerAct;
import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.fragment.manager.VideoPickManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.rnpanel.cameramanager.TRCTCameraManager;
import com.calverex.smart.ipc.camera.rnpanel.cameraplayer.TRCTCameraPlayer;
import com.calverex.smart.ipc.camera.ttt.cameramanager.TTTCameraManagerImpl;
import com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumActivity;
import com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity;
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.recognition.activity.FaceDetailActivity;
import com.calverex.smart.ipc.recognition.activity.FaceRecordDetailActivity;
import com.calverex.smart.ipc.recognition.widget.AdaptiveDecryptImageView;
import com.calverex.smart.location.plug.CheckBoxTextUIDelegate;
import com.calverex.smart.location.plug.CheckBoxTextViewHolder;
import com.calverex.smart.map.ui.MapActivity;
import com.calverex.smart.messagepush.impl.MessagePushImpl;
import com.calverex.smart.messagepush.sport.SportManagerServiceImpl;
import com.calverex.smart.messagepush.sport.StepManager;
import com.calverex.smart.panel.usecase.lorrerex.data.source.BaseLorreRexSource;
import com.calverex.smart.panel.usecase.lorrerex.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.lorrerex.model.LorreRexApiModel;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.plugin.tuniaiassistantmanager.TUNIAIAssistantManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.timer.ui.activity.TimerSettingActivity;
import com.calverex.smart.uispec.list.operate.IOperator;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream;
import org.apache.commons.compress.compressors.lz77support.LZ77Compressor;
import org.apache.commons.compress.compressors.snappy.FramedSnappyCompressorInputStream;
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream;
import org.apache.commons.compress.utils.ByteUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.SequenceReader;
import org.apache.commons.io.input.UncheckedBufferedReader;
import org.apache.commons.io.input.UncheckedFilterInputStream;
import org.apache.commons.io.input.UncheckedFilterReader;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

import text.StringBuilders;

/**
 * An instance is only usable through the interface that matches its target. Calling any other
 * method casts b to an unrelated type and throws ClassCastException, so callers must keep each
 * instance on the path it was built for.
 */
public final class b_2
    implements ComponentFactory,
               OnPopDismissListener,
               VideoPickManager.VideoPickListener,
               FoldableManager.FoldableCallback,
               AbsCameraFloatWindowService.Callback,
               OnDragLocationCallback,
               Toolbar.OnMenuItemClickListener,
               CloudProgressView.OnCancelListener,
               ObservableOnSubscribe,
               DialogBuilder.InputDialogClick,
               AdaptiveDecryptImageView.OnFinalImageSetListener,
               IOperator,
               LimitTimeCallBack,
               IGetCustomLocationWeather,
               StepManager.Callback,
               OffLineInteractor.OffLineStatusCallback,
               AIServiceManager.OnMessageListener,
               BleRssiListener,
               ByteUtils.ByteSupplier,
               LZ77Compressor.Callback,
               IOFunction, IOTriFunction,
               IOSupplier {
  // Selects which callback this instance forwards to.
  public final int a;
  // The object the selected callback is forwarded to.
  public final Object b;

  /**
   * The target comes first and the selector second, which is the reverse of the field order.
   * Swapping the arguments does not compile, because kind is an int.
   */
  public b_2(Object target, int kind) {
    this.a = kind;
    this.b = target;
  }

  /**
   * Only kind 0 reads b as a CrashlyticsRegistrar. Every other kind falls to the default branch,
   * which requires b to be a Qualified.
   */
  @Override
  public Object a(ComponentContainer container) {
      switch (a) {
          case 0: {
              CrashlyticsRegistrar registrar = (CrashlyticsRegistrar)b;
              int registrarConstant = CrashlyticsRegistrar.c;
              // A null registrar throws NullPointerException here, before the container is asked
              // for anything.
              Objects.requireNonNull(registrar);
              // This is the start mark for the blocking-time check at the end of the method.
              long currentTimeMillis = System.currentTimeMillis();
              FirebaseApp firebaseApp = container.get(FirebaseApp.class);
              FirebaseInstallationsApi firebaseInstallationsApi = container.get(FirebaseInstallationsApi.class);
              // The native component, analytics and remote config are taken as Deferred handles
              // rather than instances. Each is handed to its own proxy object further down.
              Deferred<CrashlyticsNativeComponent> deferredNative = container.h(CrashlyticsNativeComponent.class);
              Deferred<AnalyticsConnector> deferredAnalytics = container.h(AnalyticsConnector.class);
              Deferred<FirebaseRemoteConfigInterop> deferredRemoteConfigInterop = container.h(FirebaseRemoteConfigInterop.class);
              // The registrar's a and b fields pick the two executors, which CrashlyticsWorkers
              // receives in that order.
              final ExecutorService executor = container.g(registrar.a);
              final ExecutorService executor2 = container.g(registrar.b);
              firebaseApp.a();
              Context applicationContext = firebaseApp.a;
              String packageName = applicationContext.getPackageName();
              Logger logger = Logger.b;
              logger.d("Initializing Firebase Crashlytics 19.2.1 for " + packageName);
              // fileStore and dataCollectionArbiter are created once and shared by IdManager, the
              // sessions subscriber, the settings controller and CrashlyticsCore. Replacing one of
              // them means changing all of those uses together.
              CrashlyticsWorkers crashlyticsWorkers = new CrashlyticsWorkers(executor, executor2);
              FileStore fileStore = new FileStore(applicationContext);
              DataCollectionArbiter dataCollectionArbiter = new DataCollectionArbiter(firebaseApp);
              IdManager idManager = new IdManager(applicationContext, packageName, firebaseInstallationsApi, dataCollectionArbiter);
              CrashlyticsNativeComponentDeferredProxy crashlyticsNativeComponentDeferredProxy = new CrashlyticsNativeComponentDeferredProxy(deferredNative);
              AnalyticsDeferredProxy analyticsDeferredProxy = new AnalyticsDeferredProxy(deferredAnalytics);
              CrashlyticsAppQualitySessionsSubscriber crashlyticsAppQualitySessionsSubscriber = new CrashlyticsAppQualitySessionsSubscriber(dataCollectionArbiter, fileStore);
              FirebaseSessionsDependencies.e(crashlyticsAppQualitySessionsSubscriber);
              RemoteConfigDeferredProxy remoteConfigDeferredProxy = new RemoteConfigDeferredProxy(deferredRemoteConfigInterop);
              // Two separate a_2 objects are passed here, and both wrap the same
              // analyticsDeferredProxy.
              CrashlyticsCore crashlyticsCore = new CrashlyticsCore(firebaseApp, idManager, crashlyticsNativeComponentDeferredProxy, dataCollectionArbiter, new a_2(analyticsDeferredProxy), new a_2(analyticsDeferredProxy), fileStore, crashlyticsAppQualitySessionsSubscriber, remoteConfigDeferredProxy, crashlyticsWorkers);
              firebaseApp.a();
              String appId = firebaseApp.c.b;
              String mappingFileId = CommonUtils.d(applicationContext);
              // The list stays empty unless all three resources exist and their arrays have equal
              // lengths. An empty list is still passed on to AppData.
              ArrayList<BuildIdInfo> arrayList = new ArrayList<>();
              int libsResId = CommonUtils.e(applicationContext, "com.google.firebase.crashlytics.build_ids_lib", "array");
              int archsResId = CommonUtils.e(applicationContext, "com.google.firebase.crashlytics.build_ids_arch", "array");
              int buildIdsResId = CommonUtils.e(applicationContext, "com.google.firebase.crashlytics.build_ids_build_id", "array");
              // A zero id from any of the three lookups skips the arrays and logs all three ids.
              // For example, ids 0, 5 and 7 log "Could not find resources: 0 5 7" and add nothing.
              if (!(libsResId == 0 || archsResId == 0 || buildIdsResId == 0)) {
                  String[] stringArray = applicationContext.getResources().getStringArray(libsResId);
                  String[] stringArray2 = applicationContext.getResources().getStringArray(archsResId);
                  String[] stringArray3 = applicationContext.getResources().getStringArray(buildIdsResId);
                  // Both arrays are compared against the build-id array. Lengths 2, 2 and 3 log
                  // the mismatch and leave the list empty, rather than reading past the end of a
                  // shorter array.
                  if (stringArray.length != stringArray3.length || stringArray2.length != stringArray3.length) {
                      logger.b(String.format("Lengths did not match: %d %d %d", new Object[]{Integer.valueOf(stringArray.length), Integer.valueOf(stringArray2.length), Integer.valueOf(stringArray3.length)}));
                  } else {
                      // Entries are paired by index, so the i-th library, architecture and build
                      // id must describe the same binary.
                      for (int i = 0; i < stringArray3.length; i++) {
                          arrayList.add(new BuildIdInfo(stringArray[i], stringArray2[i], stringArray3[i]));
                      }
                  }
              } else {
                  logger.b(String.format("Could not find resources: %d %d %d", new Object[]{Integer.valueOf(libsResId), Integer.valueOf(archsResId), Integer.valueOf(buildIdsResId)}));
              }
              logger.b("Mapping file ID is: " + mappingFileId);
              for (BuildIdInfo buildIdInfo : arrayList) {
                  logger.b(String.format("Build id for %s on %s: %s", new Object[]{buildIdInfo.a, buildIdInfo.b, buildIdInfo.c}));
              }
              DevelopmentPlatformProvider developmentPlatformProvider = new DevelopmentPlatformProvider(applicationContext);
              // This stays null unless the try block runs to completion, and the factory then
              // returns null.
              FirebaseCrashlytics crashlytics = null;
              try {
                  // NameNotFoundException is the only exception caught. If it is thrown, the
                  // settings controller, the CrashlyticsCore check and the FirebaseCrashlytics
                  // construction are all skipped.
                  AppData appData = AppData.a(applicationContext, idManager, appId, mappingFileId, arrayList, developmentPlatformProvider);
                  logger.e(StringBuilders.of("Installer package name is: ").append(appData.d).toString());
                  SettingsController settingsController = SettingsController.c(applicationContext, appId, idManager, new HttpRequestFactory(), appData.f, appData.g, fileStore, dataCollectionArbiter);
                  settingsController.e(crashlyticsWorkers).d(com.google.android.exoplayer2.extractor.amr.a_2.y);
                  // The d_2 step, built from the core, the settings controller and kind 1, is
                  // created only when crashlyticsCore.e returns true. FirebaseCrashlytics is
                  // constructed either way once this point is reached.
                  if (crashlyticsCore.e(appData, settingsController)) {
                      crashlyticsCore.n.a.a(new d_2(crashlyticsCore, settingsController, 1));
                  }
                  crashlytics = new FirebaseCrashlytics(crashlyticsCore);
              } catch (PackageManager.NameNotFoundException exception) {
                  logger.c("Error retrieving app package info.", exception);
              }
              // The time measured here covers the whole kind-0 path, including the resource reads
              // and the setup work. For example, a start at 1000 ms and an end at 1025 ms gives
              // 25, which is logged. Exactly 16 is not logged.
              long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
              if (currentTimeMillis2 > 16) {
                  logger.b("Initializing Crashlytics blocked main for " + currentTimeMillis2 + " ms");
              }
              return crashlytics;
          }
          // Any kind other than 0 reaches this branch, so b must be a Qualified. It picks the
          // executor for the heartbeat controller.
          default: {
              Qualified qualified = (Qualified)b;
              // The ExecutorService returned for the qualifier is widened to Executor for the
              // constructor.
              return new DefaultHeartBeatController(container.get(Context.class), container.get(FirebaseApp.class).d(), container.a(HeartBeatConsumer.class), container.b(UserAgentPublisher.class), (Executor) container.g(qualified));
          }
      }
  }

  /**
   * LZ77Compressor invokes this callback for each block it produces. Every block goes to the
   * output stream held in b, in the order the compressor emits them.
   */
  @Override
  public void accept(LZ77Compressor.Block block) {
    SnappyCompressorOutputStream.a((SnappyCompressorOutputStream)b, block);
  }

  /**
   * b must be an UnsynchronizedByteArrayOutputStream and the argument a ThresholdingOutputStream.
   * Any other type throws ClassCastException.
   */
  @Override
  public Object apply(Object foo) {
    return IOUtils.c((UnsynchronizedByteArrayOutputStream)b, (ThresholdingOutputStream)foo);
  }

  /**
   * bar and baz are unboxed as Integer offset and length. The result is the boxed count from
   * RandomAccessFile.read, which is -1 at end of file. A null or non-Integer argument throws
   * before any read.
   */
  @Override
  public Object apply(Object foo, Object bar, Object baz) throws IOException {
    return ((RandomAccessFile)b).read((byte[])foo, (int)bar, (int)baz);
  }

  /**
   * Kinds 25 to 28 each pick one builder or reader type for b. Every other kind is treated as an
   * UncheckedFilterReader.Builder.
   */
  @Override
  public Object get() {
      switch (a) {
          case 25:
            return CharSequenceInputStream.Builder.b((CharSequenceInputStream.Builder)b);
          case 26:
            return SequenceReader.a((SequenceReader)b);
          case 27:
            return UncheckedBufferedReader.Builder.b((UncheckedBufferedReader.Builder)b);
          case 28:
            return UncheckedFilterInputStream.Builder.b((UncheckedFilterInputStream.Builder)b);
          default:
            return UncheckedFilterReader.Builder.b((UncheckedFilterReader.Builder)b);
      }
  }

  /**
   * Kind 20 reads one byte from an LZ77 input stream. Every other kind reads through the framed
   * Snappy stream, so b must match the kind.
   */
  @Override
  public int getAsByte() throws IOException {
      switch (a) {
          case 20:
            return ((AbstractLZ77CompressorInputStream)b).readOneByte();
          default:
            return FramedSnappyCompressorInputStream.a((FramedSnappyCompressorInputStream)b);
      }
  }

  /**
   * The latitude and longitude strings and the result callback pass through unchanged to
   * MessagePushImpl.
   */
  @Override
  public void getLocationWeather(String latitude, String longitude, IThingResultCallback bizCallback) {
    MessagePushImpl.requestLocationWeather((MessagePushImpl)b, latitude, longitude, bizCallback);
  }

  /**
   * b must be the MapActivity that receives the time-limit result.
   */
  @Override
  public void ifHitTimeLimit(boolean hitTimeLimit) {
    MapActivity.handleTimeLimitResult((MapActivity)b, hitTimeLimit);
  }

  /**
   * Kind 2 sends the fold state to TRCTCameraManager. Any other kind expects b to be a
   * TTTCameraManagerImpl.
   */
  @Override
  public void isFoldable(boolean foldAble) {
      switch (a) {
          case 2:
            TRCTCameraManager.handleFoldable((TRCTCameraManager)b, foldAble);
            break;
          default:
            TTTCameraManagerImpl.handleFoldable((TTTCameraManagerImpl)b, foldAble);
      }
  }

  /**
   * The view holder is cast to CheckBoxTextViewHolder, so this delegate only binds lists built
   * from that holder type.
   */
  @Override
  public void listenerBind(RecyclerView.ViewHolder viewHolder) {
    CheckBoxTextUIDelegate.bindCheckBoxListener((CheckBoxTextUIDelegate)b, (CheckBoxTextViewHolder)viewHolder);
  }

  /**
   * Kind 15 treats b as a BaseLorreRexSource. Other kinds need b to be an OffLineStatusCallback
   * itself, which LorreRexApiModel receives along with the flag.
   */
  @Override
  public void offLineStatus(boolean isOffLine) {
      switch (a) {
          case 15:
            BaseLorreRexSource.handleOffLineStatus((BaseLorreRexSource)b, isOffLine);
            break;
          default:
            LorreRexApiModel.forwardOffLineStatus((OffLineInteractor.OffLineStatusCallback)b, isOffLine);
      }
  }

  /**
   * Cancelling the cloud progress view is reported to the LocalAlbumContentActivity held in b.
   */
  @Override
  public void onCancel() {
    LocalAlbumContentActivity.handleProgressCancel((LocalAlbumContentActivity)b);
  }

  /**
   * obj is cast to String before the activity sees it, so a non-String value throws
   * ClassCastException instead of reaching the handler. The handler's boolean is returned as the
   * click result.
   */
  @Override
  public boolean onClick(DialogBuilder bDialog, DialogBuilder.CLICK clk, Object obj) {
    return FaceDetailActivity.handleInputDialogClick((FaceDetailActivity)b, bDialog, clk, (String)obj);
  }

  @Override
  public void onDismiss() {
    HomeFuncManager.handlePopDismiss((HomeFuncManager)b);
  }

  /**
   * The image info from the final image set is forwarded with b as the FaceRecordDetailActivity.
   */
  @Override
  public void onFinalImageSet(ImageInfo imageInfo) {
    FaceRecordDetailActivity.handleFinalImageSet((FaceRecordDetailActivity)b, imageInfo);
  }

  /**
   * Each picked video item reaches the GalleryPickerAct held in b.
   */
  @Override
  public void onItemClick(GalleryBean bean) {
    GalleryPickerAct.handleVideoItemClick((GalleryPickerAct)b, bean);
  }

  /**
   * The drag coordinates arrive as floats and are passed unchanged to the TRCTCameraPlayer.
   */
  @Override
  public void onLocationChanged(float lat, float lng) {
    TRCTCameraPlayer.handleDragLocationChanged((TRCTCameraPlayer)b, lat, lng);
  }

  /**
   * Kind 6 routes menu clicks to LocalAlbumActivity, and every other kind routes them to
   * TimerSettingActivity. The handler's boolean becomes the listener's result.
   */
  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
      switch (a) {
          case 6:
            return LocalAlbumActivity.handleMenuItemClick((LocalAlbumActivity)b, menuItem);
          default:
            return TimerSettingActivity.handleMenuItemClick((TimerSettingActivity)b, menuItem);
      }
  }

  /**
   * Each assistant message is delivered to the TUNIAIAssistantManager held in b.
   */
  @Override
  public void onMessage(MyMessageData message) {
    TUNIAIAssistantManager.handleAssistantMessage((TUNIAIAssistantManager)b, message);
  }

  /**
   * Here b is a React Native bridge Callback rather than a manager, and TRCTCameraManager invokes
   * it with the result.
   */
  @Override
  public void onResult(boolean bool) {
    TRCTCameraManager.invokeResultCallback((Callback)b, bool);
  }

  /**
   * Here b is the DeviceBean the RSSI reading belongs to, and the flag and RSSI value pass through
   * unchanged.
   */
  @Override
  public void onResult(boolean z, int rssi) {
    BeaconFenceManager.handleRssiResult((DeviceBean)b, z, rssi);
  }

  /**
   * The total step count is handed to the SportManagerServiceImpl in b.
   */
  @Override
  public void run(int totalCount) {
    SportManagerServiceImpl.handleStepCount((SportManagerServiceImpl)b, totalCount);
  }

  /**
   * RxJava calls this once per subscriber, and each call uses the same list in b, so every
   * subscriber shares that list rather than receiving its own copy.
   */
  @Override
  public void subscribe(ObservableEmitter e) {
    DeviceLocalAlbumTools.emitLocalAlbumItems((List)b, e);
  }
}
