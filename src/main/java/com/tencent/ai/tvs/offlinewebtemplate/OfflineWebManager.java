/*
 * Serves web template resources to web views from an offline package unpacked under the download
 * directory, picking the package folder by a request's _tid query parameter. A singleton holds
 * settings that parseConfigFile reads from nativewebconfig.xml: config version, template id lists,
 * an inner template folder, a preload URL and single-task ids. initWebViews then builds two web
 * views that share one listener and preload the first id of each list. That listener's
 * shouldInterceptRequest maps host and path to a file inside the webtemplate folder. Each
 * checkUpdate call reports the config version and re-posts itself on a main-looper handler twelve
 * hours later.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.TMSWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OfflineWebManager implements Handler.Callback {
    /**
     * Published through volatile so the double-checked locking in getInstance sees a fully
     * constructed manager.
     */
    public static volatile OfflineWebManager instance = null;
    public TMSWebView templateWebView;
    /**
     * Ids from templateid elements; null until a templateidlist element is parsed.
     */
    public ArrayList templateIds;
    /**
     * Folder name under webtemplate used for every inner template id instead of the id itself;
     * when empty, inner ids use their own folder.
     */
    public String innerTemplatePath;
    public ArrayList innerTemplateIds;

    /**
     * Reported until a config's version element overwrites it; reportLocalVersion parses it with
     * Long.parseLong, so it has to be a decimal integer string.
     */
    public String configVersion = "1";
    public boolean configParsed = false;

    /**
     * Prefix to which initWebViews appends the first template or single-task id to build the
     * preload URL.
     */
    public String preloadUrl = null;
    public TMSWebView singleTaskWebView;
    /**
     * Starts empty from the constructor; parseConfigFile swaps in a new list at each
     * singletasklist element.
     */
    public ArrayList singleTaskIds;

    /**
     * Bound to the main looper with this manager as callback, so update messages run checkUpdate
     * on the main thread.
     */
    public Handler handler = null;
    private static final int MESSAGE_UPDATE_TASK = 10001;
    /**
     * URLs already answered from the package; a non-HTML URL found here is left to normal loading.
     * ParseConfigTask clears it after a successful reparse.
     */
    public ArrayList interceptedUrls = null;

    public OfflineWebManager() {
        interceptedUrls = new ArrayList();
        singleTaskIds = new ArrayList();
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static OfflineWebManager getInstance() {
        if (instance == null) {
            synchronized (OfflineWebManager.class) {
                if (instance == null) {
                    instance = new OfflineWebManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == MESSAGE_UPDATE_TASK) {
            this.checkUpdate();
        }
        return true;
    }

    /**
     * Each call reports the version and re-posts itself, so once started the report repeats every
     * 12 hours while the main looper runs.
     */
    public final void checkUpdate() {
        if (OfflineWebPkgUpdate.instance == null) {
            synchronized (OfflineWebManager.class) {
                if (OfflineWebPkgUpdate.instance == null) {
                    OfflineWebPkgUpdate.instance = new OfflineWebPkgUpdate();
                }
            }
        }
        OfflineWebPkgUpdate.instance.reportLocalVersion(configVersion);

        if (handler != null) {
            // Removing any pending update first keeps at most one queued; 1000 * 60 * 60 * 12 =
            // 43,200,000 ms, twelve hours.
            handler.removeMessages(MESSAGE_UPDATE_TASK);
            handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_TASK, 1000 * 60 * 60 * 12);
        }
    }

    /**
     * Shared by both web views; only shouldInterceptRequest does work, and the other callbacks do
     * nothing or return false so the web view handles the event itself.
     */
    public ITMSWebViewListener listener = new ITMSWebViewListener() {
        @Override
        public void onProgressChanged(int progress) {

        }

        @Override
        public void onReceivedTitle(String title) {
        }

        @Override
        public void onPageStarted(String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError() {
        }

        @Override
        public void onReceivedSslError() {
        }

        @Override
        public void onScrolledNearBottom() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            return false;
        }

        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType) {
            return false;
        }

        @Override
        public void onJsBridgeCall() {
        }

        @Override
        public void onRequestIntercept() {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
            String sUrl = request.getUrl().toString();
            WebResourceResponse webResourceResponse = null;
            Log.i("OfflineWebManager", "shouldInterceptRequest url=" + sUrl);
            Uri uri = request.getUrl();
            String sHost = uri.getHost();
            String sPath = uri.getPath();

            // _tid picks the package folder; without it no file lookup happens and null is
            // returned, leaving the request to the web view.
            String sTemplateId = uri.getQueryParameter("_tid");

            Log.i("OfflineWebManager", "shouldInterceptRequest sHost=" + sHost);
            Log.i("OfflineWebManager", "shouldInterceptRequest sPath=" + sPath);
            Log.i("OfflineWebManager", "shouldInterceptRequest sTemplateId=" + sTemplateId);

            // The extension drives both the HTML test and the MIME type; any extension containing
            // html is served from the package on every request.
            String sExt = MimeTypeMap.getFileExtensionFromUrl(sUrl);
            boolean isHtml = sExt.contains("html");
            ArrayList urls = OfflineWebManager.this.interceptedUrls;
            // Non-html resources are served from the offline package only once
            if (isHtml || urls == null || !urls.contains(sUrl)) {
                if (!TextUtils.isEmpty(sTemplateId)) {
                    try {
                        String sInputFile = OfflineWebPkgUpdate.getDownloadDir().getAbsolutePath();
                        FileInputStream fileInputStream = null;
                        // Inner ids share innerTemplatePath's folder; other ids use a folder named
                        // after the id. Example: host h, path /js/a.js and non-inner _tid 42 give
                        // <dir>/webtemplate/42/h/js/a.js.
                        boolean isInnerID = getInstance().isInnerTemplateId(sTemplateId);
                        File baseDir = new File(sInputFile + "/webtemplate");
                        if (isInnerID && !TextUtils.isEmpty(innerTemplatePath)) {
                            sInputFile = sInputFile + "/webtemplate/" + innerTemplatePath + '/' + sHost + sPath;
                        } else {
                            sInputFile = sInputFile + "/webtemplate/" + sTemplateId + '/' + sHost + sPath;
                        }
                        Log.i("OfflineWebManager", "shouldInterceptRequest sInputFile=" + sInputFile);
                        // The canonical check rejects a host or path with .. segments or links
                        // that would leave webtemplate; the throw lands in the catch, so null is
                        // returned.
                        if (!isInsideDir(baseDir, new File(sInputFile))) {
                            throw new FileNotFoundException(sInputFile);
                        }
                        // The open stream is handed to the response for the web view to read; a
                        // missing file throws here, before the URL is recorded.
                        fileInputStream = new FileInputStream(sInputFile);


                        // The MIME type can be null for an unknown extension; the charset is utf-8
                        // whatever the file holds.
                        String sMineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(sExt);
                        webResourceResponse = new WebResourceResponse(sMineType, "utf-8", fileInputStream);
                        OfflineWebManager.this.interceptedUrls.add(sUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return webResourceResponse;
        }
    };

    /**
     * Canonical paths resolve .. and symbolic links before comparing; the appended separator stops
     * a sibling such as webtemplate2 from passing and also rejects baseDir itself. An IOException
     * from getCanonicalPath is treated by the caller like a missing file.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath + File.separator);
    }

    /**
     * Returns true only if the file opened and parsing reached the end without XML or IO errors.
     * Fields the file doesn't name keep earlier values, a failure midway leaves already-read
     * fields updated, and tags match by name at any depth.
     */
    public static boolean parseConfigFile(OfflineWebManager offlineWebManager) {
        boolean bResult = false;
        FileInputStream fileInputStream = null;
        try {
            String sFileName = OfflineWebPkgUpdate.getDownloadDir().getAbsolutePath() + "/webtemplate/nativewebconfig.xml";
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            fileInputStream = new FileInputStream(sFileName);
            bResult = true;
            xmlPullParser.setInput(fileInputStream, "UTF-8");
            // Event type 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG, so the loop visits
            // each start tag until the document ends.
            for (int eventType = xmlPullParser.getEventType(); eventType != 1; eventType = xmlPullParser.next()) {
                if (eventType == 2) {
                    if ("version".equals(xmlPullParser.getName())) {
                        String sValue = xmlPullParser.nextText();
                        Log.i("OfflineWebManager", "parseConfigFile sVer=" + sValue);
                        offlineWebManager.configVersion = sValue;
                    }
                    if ("templateidlist".equals(xmlPullParser.getName())) {
                        // A list element discards earlier ids; id elements met while the list is
                        // still null are dropped.
                        offlineWebManager.templateIds = new ArrayList();
                    }
                    if ("templateid".equals(xmlPullParser.getName())) {
                        String sValue = xmlPullParser.nextText();
                        if (!TextUtils.isEmpty(sValue) && offlineWebManager.templateIds != null) {
                            Log.i("OfflineWebManager", "parseConfigFile sId=" + sValue);
                            offlineWebManager.templateIds.add(sValue);
                        }
                    }


                    if ("innertemplatepath".equals(xmlPullParser.getName())) {
                        String sValue = xmlPullParser.nextText();
                        Log.i("OfflineWebManager", "parseConfigFile innertemplatepath=" + sValue);
                        offlineWebManager.innerTemplatePath = sValue;
                    }

                    if ("innertemplateidlist".equals(xmlPullParser.getName())) {
                        offlineWebManager.innerTemplateIds = new ArrayList();
                    }
                    if ("innertemplateid".equals(xmlPullParser.getName())) {
                        String sValue = xmlPullParser.nextText();
                        if (!TextUtils.isEmpty(sValue) && offlineWebManager.innerTemplateIds != null) {
                            Log.i("OfflineWebManager", "parseConfigFile sInnerId=" + sValue);
                            offlineWebManager.innerTemplateIds.add(sValue);
                        }
                    }

                    if ("preloadurl".equals(xmlPullParser.getName())) {
                        String sValue = xmlPullParser.nextText();
                        Log.i("OfflineWebManager", "parseConfigFile sPreUrl=" + sValue);
                        offlineWebManager.preloadUrl = sValue;
                    }

                    if ("singletasklist".equals(xmlPullParser.getName())) {
                        offlineWebManager.singleTaskIds = new ArrayList();
                    }
                    if ("singletaskid".equals(xmlPullParser.getName())) {
                        String sValue = xmlPullParser.nextText();
                        if (!TextUtils.isEmpty(sValue) && offlineWebManager.singleTaskIds != null) {
                            Log.i("OfflineWebManager", "parseConfigFile sSingleTaskId=" + sValue);
                            offlineWebManager.singleTaskIds.add(sValue);
                        }
                    }
                }
            }

        } catch (FileNotFoundException e) {
            Log.d("OfflineWebManager", "file not found exception!");
            e.printStackTrace();
            bResult = false;
        } catch (XmlPullParserException e) {
            Log.d("OfflineWebManager", "XmlPullParserException!");
            e.printStackTrace();
            bResult = false;
        } catch (IOException e) {
            Log.d("OfflineWebManager", "IOException!");
            e.printStackTrace();
            bResult = false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bResult;
    }

    /**
     * Must run on the main thread because it creates web views; ParseConfigTask calls it from
     * onPostExecute. Each call replaces both views with new transparent ones.
     */
    public static void initWebViews(OfflineWebManager offlineWebManager) {
        offlineWebManager.templateWebView = new TMSWebView((Context) null);
        offlineWebManager.templateWebView.setListener(offlineWebManager.listener);
        offlineWebManager.templateWebView.setBackgroundColor(Color.parseColor("#00000000"));
        if (offlineWebManager.templateIds != null && offlineWebManager.templateIds.size() > 0) {
            // Only the first id is preloaded; its requests pass through shouldInterceptRequest, so
            // package files get served.
            String sUrl = offlineWebManager.preloadUrl + (String) offlineWebManager.templateIds.get(0);
            if (!TextUtils.isEmpty(sUrl)) {
                WebView webView = offlineWebManager.templateWebView.webView;
                if (webView != null) {
                    // LOAD_CACHE_ELSE_NETWORK prefers any cached copy over the network, even a
                    // stale one.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                offlineWebManager.templateWebView.loadUrl(sUrl);
            }
        }
        offlineWebManager.singleTaskWebView = new TMSWebView((Context) null);
        offlineWebManager.singleTaskWebView.setListener(offlineWebManager.listener);
        offlineWebManager.singleTaskWebView.setBackgroundColor(Color.parseColor("#00000000"));
        if (offlineWebManager.singleTaskIds != null && offlineWebManager.singleTaskIds.size() > 0) {
            String sUrl = offlineWebManager.preloadUrl + (String) offlineWebManager.singleTaskIds.get(0);
            if (!TextUtils.isEmpty(sUrl)) {
                WebView webView = offlineWebManager.singleTaskWebView.webView;
                if (webView != null) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                offlineWebManager.singleTaskWebView.loadUrl(sUrl);
            }
        }
    }

    public enum TTSStatus_Type {
        TYPE_STARTPLAY,
        TYPE_FNISHPLAY,
        TYPE_INTERRUPTPLAY
    }

    /**
     * Linear scan with TextUtils.equals; an empty id or an absent or empty list gives false.
     */
    public final boolean isInnerTemplateId(String inTemplateId) {
        //判断内部模板id
        Log.i("OfflineWebManager", "isInnerTemplateID inTemplateId=" + inTemplateId);
        boolean bInnerTemplate = false;
        if (!TextUtils.isEmpty(inTemplateId) && this.innerTemplateIds != null && this.innerTemplateIds.size() > 0) {
            for (Object val : this.innerTemplateIds) {
                if (TextUtils.equals((String) val, inTemplateId)) {
                    Log.i("OfflineWebManager", "isInnerTemplateID sNativeId == inTemplateId");
                    bInnerTemplate = true;
                    return bInnerTemplate;
                }
            }
        }
        return bInnerTemplate;
    }


}
