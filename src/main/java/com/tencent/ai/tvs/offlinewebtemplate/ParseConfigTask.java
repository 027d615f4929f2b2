/*
 * Runs OfflineWebManager.parseConfigFile off the main thread, then on the main thread clears the
 * served-URL record and rebuilds the web views only if parsing succeeded.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.os.AsyncTask;

class ParseConfigTask extends AsyncTask<Void, Void, Void> {
    public final OfflineWebManager manager;

    public ParseConfigTask(OfflineWebManager nativeResourceManager) {
        this.manager = nativeResourceManager;
    }

    @Override
    public final Void doInBackground(Void... params) {
        this.manager.configParsed = OfflineWebManager.parseConfigFile(this.manager);
        return null;
    }

    @Override
    public final void onPostExecute(Void v) {
        if (this.manager.configParsed) {
            if (manager.interceptedUrls != null) {
                // Clearing lets URLs answered before get files from the new package.
                this.manager.interceptedUrls.clear();
            }
            OfflineWebManager.initWebViews(this.manager);
        }
    }
}
