/*
 * Uploads the stored events: started by init, stopped by release, pushed by flush.
 */
package com.calverex.smart.statsdkapi.api;

public interface UploadCore {
    void init();

    void flush(boolean demo);

    void release();
}
