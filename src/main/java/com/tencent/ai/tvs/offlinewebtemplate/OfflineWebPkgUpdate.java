/*
 * Receives downloader task callbacks for the offline web package and installs a finished download.
 * Most callbacks only log the task through describeTask. On subloop completion the downloaded file
 * is renamed to webtemplate.zip in the download directory and hashed with MD5. Depending on the
 * digest check, the zip is then either unpacked into the webtemplate folder followed by a
 * background ParseConfigTask, or deleted with the current config version reported again.
 * getDownloadDir supplies the fixed storage root that OfflineWebManager also builds its paths on.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import util.Common;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineWebPkgUpdate implements IOfflineWebUniAccessCallback, DownloaderTaskListener {
   /**
    * Created lazily by OfflineWebManager.checkUpdate under the OfflineWebManager.class lock.
    */
   public static volatile OfflineWebPkgUpdate instance = null;

   /**
    * Only null-checked before installing a package.
    */
   public OfflineWebUpdateInfo updateInfo = new OfflineWebUpdateInfo();




   /**
    * Log text for a task; a null task yields an empty string.
    */
   public final String describeTask(DownloaderTask task) {
      return task != null ? "taskId = " + task.getId() + ", name =" + task.getRealSaveName() + ", percent = " + task.getPercentage() : "";
   }


   /**
    * Returns the same fixed folder on every path; when Common.fileExists reports it absent and
    * File.exists agrees, mkdirs creates it, and a failed mkdirs goes unreported.
    */
   public static File getDownloadDir() {
      File dir;
      if (!Common.fileExists("/sdcard/nativeweb/files")) {
         dir = new File("/sdcard/nativeweb/files");
         if (!dir.exists()) {
            dir.mkdirs();
         }
      } else {
         dir = new File("/sdcard/nativeweb/files");
      }

      return dir;
   }


   /**
    * Puts the fixed business name, channel and the version as a long into a JSON object. A
    * JSONException is only logged, but a non-numeric version throws NumberFormatException to the
    * caller, since only JSONException is caught.
    */
   public final void reportLocalVersion(String localVersionCode) {
      Log.d("OfflineWebPkgUpdate", "localVersionCode =" + localVersionCode);
      JSONObject request = new JSONObject();
      try {
         request.put("businessName", "NATIVE_WEB");
         request.put("channel", "7001");
         request.put("version", Long.parseLong(localVersionCode));
      } catch (JSONException e) {
         Log.e("OfflineWebPkgUpdate", e.getMessage());
      }
   }


   @Override
   public void onTaskFailedSubloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskFailedSubloop()..." + describeTask(task));
   }

   @Override
   public void onTaskFailedMainloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskFailedMainloop()..." + describeTask(task));
   }


   @Override
   public void onTaskDetectedMainloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskDetectedMainloop()..." + describeTask(task));
   }

   @Override
   public void onTaskDetectedSubloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskDetectedSubloop()..." + describeTask(task));
   }

   @Override
   public void onTaskPendingMainloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskPendingMainloop()... " + describeTask(task));
   }

   @Override
   public void onTaskCompletedMainloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskCompletedMainloop()..." + describeTask(task));
   }

   @Override
   public void onTaskCompletedSubloop(DownloaderTask downloaderTask) {
      Log.d("OfflineWebPkgUpdate", "onTaskCompletedSubloop()..." + describeTask(downloaderTask));
      Log.d("OfflineWebPkgUpdate", "downloadCompleted downloaderTask.getRealSaveName()=" + downloaderTask.getRealSaveName() + " downloaderTask.getKnownSize()=" + downloaderTask.getKnownSize());
      String updateZipFileName = downloaderTask.getRealSaveName();
      Log.d("OfflineWebPkgUpdate", "renameOtaPkg updateZipFileName=" + updateZipFileName);
      String sSrcPath = getDownloadDir().getAbsolutePath() + "/" + updateZipFileName;
      File srcFile = new File(sSrcPath);
      String sDistPath = getDownloadDir().getAbsolutePath() + "/webtemplate.zip";
      // A failed rename is only logged; hashing then reads whatever webtemplate.zip already
      // exists, if any.
      if (srcFile.renameTo(new File(sDistPath))) {
         Common.log(" distPath=", sDistPath, "OfflineWebPkgUpdate");
      } else {
         Log.d("OfflineWebPkgUpdate", "distPath false !!!");
      }
      String sFilePath = getDownloadDir().getAbsolutePath() + "/webtemplate.zip";
      String sMD5 = null;
      FileInputStream fileInputStream=null;
      int len;
      File file = new File(sFilePath);
      // MD5 is fed in 8 KB chunks so large packages aren't held in memory whole; any read or
      // digest failure is swallowed and leaves sMD5 null.
      byte[] buffer = new byte[8192];
      try {
         fileInputStream = new FileInputStream(file);
         MessageDigest md = MessageDigest.getInstance("MD5");
         while ((len = fileInputStream.read(buffer)) > 0) {
            md.update(buffer, 0, len);
         }
         sMD5 = OfflineFileUtil.bytesToHex(md.digest());
      } catch (Exception e) {
      } finally {
         if (fileInputStream != null) {
            try {
               fileInputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
      Log.i("OfflineWebPkgUpdate", "downloadCompleted md5Local=" + sMD5);
      // When the digest check passes, the webtemplate folder goes to
      // OfflineFileUtil.deleteDirectory and the zip to OfflineFileUtil.unzip; if either throws,
      // the method logs and returns without reparsing, so the manager keeps its loaded config.
      if (this.updateInfo != null && TextUtils.equals(sMD5, "")) {
         try {
            String sNativeFilePath = getDownloadDir().getAbsolutePath() + "/webtemplate/";
            Log.i("OfflineWebPkgUpdate", "downloadCompleted sNativeFilePath=" + sNativeFilePath);
            OfflineFileUtil.deleteDirectory(sNativeFilePath);
            File zipFile = new File(sFilePath);
            OfflineFileUtil.unzip(zipFile);
         } catch (Exception e) {
            Log.e("OfflineWebPkgUpdate", "unzip failed", e);
            return;
         }
         OfflineWebManager manager = OfflineWebManager.getInstance();
         // Parsing runs in the background; on success ParseConfigTask clears the served-URL record
         // and rebuilds the web views.
         new ParseConfigTask(manager).execute();
      } else {
         // A rejected package is deleted so it isn't hashed again, and the current version is
         // reported once more.
         File file2 = new File(sFilePath);
         if (Common.fileExists(sFilePath)) {
            file2.delete();
            Log.d("OfflineWebPkgUpdate", "sFilePath =" + sFilePath + " deleted !!");
         }

         String configVersion = OfflineWebManager.getInstance().configVersion;
         reportLocalVersion(configVersion);
      }
   }

   @Override
   public void onTaskPausedSubloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskPausedSubloop()..." + describeTask(task));
   }

   @Override
   public void onTaskPausedMainloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskPausedMainloop()..." + describeTask(task));
   }

   @Override
   public void onTaskStartedSubloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskStartedSubloop()..." + describeTask(task));
   }

   @Override
   public void onTaskStartedMainloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskStartedMainloop()..." + describeTask(task));
   }

   @Override
   public void onTaskReceivedMainloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskReceivedMainloop()..." + describeTask(task));
   }

   @Override
   public void onTaskReceivedSubloop(DownloaderTask task) {
      Log.d("OfflineWebPkgUpdate", "onTaskReceivedSubloop()..." + describeTask(task));
   }
}
