/*
 * Binds native socket descriptors to a chosen Android Network and finds candidate networks to bind
 * to. A caller first calls init on the singleton with a provider that maps handles to Network
 * objects. bindNetwork then asks that provider for the Network, wraps the raw int fd in a
 * FileDescriptor by reflection and calls bindSocket. The static finders ask ConnectivityManager
 * directly: one matches a handle, and the other picks a validated internet network that is
 * Ethernet or 2.4 GHz Wi-Fi. Logging goes through an optional ILogProvider held statically,
 * falling back to android.util.Log.
 */
package com.calverex.smart.android.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.lang.reflect.Field;

/**
 * 网络绑定工具类
 */
public class ThingNetworkBinder {
  /**
   * Static so that the static finders and helpers can log too, and it is replaced on every init
   * call.
   */
  private static ILogProvider logProvider;
  private static final String TAG = "_ThingNetwork_bind_";

  public static ThingNetworkBinder getInstance() {
    return Holder.instance;
  }

  /**
   * The instance is created when Holder is first initialised, which happens on the first
   * getInstance call.
   */
  public static class Holder {
    public static ThingNetworkBinder instance = new ThingNetworkBinder();

    private Holder() {}
  }

  private ThingNetworkBinder() {}

  public interface ILogProvider {
    void e(String tag, String msg);

    void i(String tag, String msg);
  }

  public interface INetworkProvider {
    Network getNetworkByHandle(long networkHandle);
  }

  /**
   * Set only by init, and while it is null bindNetwork does nothing.
   */
  private INetworkProvider networkBindProvider;

  private static void logInfo(String msg) {
    if (logProvider != null) {
      logProvider.i(TAG, msg);
    } else {
      Log.i(TAG, msg);
    }
  }

  private static void logError(String msg) {
    if (logProvider != null) {
      logProvider.e(TAG, msg);
    } else {
      Log.e(TAG, msg);
    }
  }

  /** @param provider 网络提供者，可以传null */
  public void init(@Nullable INetworkProvider provider, @Nullable ILogProvider log) {
    // A repeated init only logs an error and then replaces both providers anyway, and passing null
    // clears them.
    if (networkBindProvider != null) {
      logError("BindProvider already exist");
    }
    networkBindProvider = provider;
    logProvider = log;
  }

  /**
   * @param fd 要绑定的 socket 的 fd
   * @param networkHandle 要绑定的 Network 的 Handle
   */
  public void bindNetwork(long networkHandle, int fd) {
    if (networkBindProvider == null) {
      logInfo("No network provider exist");
      return;
    }
    Network network = networkBindProvider.getNetworkByHandle(networkHandle);
    if (network == null) {
      logInfo("Can't provide available network");
      return;
    }
    // 绑定 `Network`
    FileDescriptor fileDescriptor = new FileDescriptor();
    try {
      // FileDescriptor offers no public way to set an int fd, so its private "descriptor" field is
      // written by reflection. If that field cannot be found or set, the catch prints the stack
      // trace and no binding happens.
      Field field = FileDescriptor.class.getDeclaredField("descriptor");
      field.setAccessible(true);
      field.setInt(fileDescriptor, fd);
      // 网络绑定
      network.bindSocket(fileDescriptor);
      logInfo("Bind " + fd + " success.");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static Network findNetworkByHandle(Context context, long networkHandle) {
    logError("start find network by handle " + networkHandle);
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Scans linearly and returns the first network whose handle equals the argument, or null if
    // none matches.
    for (Network network : connectivityManager.getAllNetworks()) {
      logError(
          "find networkHandle " + network.getNetworkHandle() + ": " + network.toString());
      if (network.getNetworkHandle() == networkHandle) return network;
    }
    return null;
  }

  public static Network findEthernetOr24GhzFrequency(Context context) {
    // Returns null below API 29 because getTransportInfo and TransportInfo exist only from that
    // level.
    if(Build.VERSION.SDK_INT < 29) return null;
    ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    Network[] activeNetworks = connectivityManager.getAllNetworks();
    for (Network network : activeNetworks) {
      NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
      // A network must have both INTERNET and VALIDATED, otherwise it is skipped.
      if (networkCapabilities == null
              || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
              || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        continue;
      boolean bindValid = false;
      // 判断是不是以太网
      if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) bindValid = true;
      // 是不是 2.4G 的 Wi-Fi
      if (!bindValid && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        TransportInfo transportInfo = networkCapabilities.getTransportInfo();
        if (transportInfo instanceof WifiInfo) {
          WifiInfo wifiInfo = (WifiInfo) transportInfo;
          int frequency = wifiInfo.getFrequency();
          // The frequency is in MHz and must lie strictly between 2400 and 2500, so 2437 is
          // accepted and 5180 is rejected.
          if (frequency > 2400 && frequency < 2500) bindValid = true;
        }
      }
      // 找到满足条件的 `Network` 则返回；若它已绑定到当前进程则返回 null
      if (bindValid) {
        // The first qualifying network decides the result: if it is already bound to the process,
        // null is returned and later networks are not checked.
        Network currentActiveNetwork = connectivityManager.getBoundNetworkForProcess();
        if (currentActiveNetwork != null && currentActiveNetwork.equals(network)) {
          return null;
        } else {
          return network;
        }
      }
    }
    return null;
  }
}
