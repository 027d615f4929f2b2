/*
 * Copies one file into an open ZipOutputStream as a single entry named after the file. A read or
 * write error is held back until the input stream is closed and closeEntry has been called. The
 * error is then rethrown, so the caller's stream gets closeEntry whether or not the copy worked.
 */
package com.tencent.ai.tvs.base.log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class LogZipUtil {

    /**
     * Only the file's base name is used for the entry. Two files with the same name from different
     * folders therefore collide, and ZipOutputStream rejects the duplicate with a ZipException
     * from putNextEntry, which is then rethrown.
     */
    public static void writeFileToZip(ZipOutputStream out, File file) throws IOException {
        // 源文件压缩到zip的entry
        ZipEntry zipEntry = new ZipEntry(file.getName());
        BufferedInputStream in = null;
        // The first IOException is kept here so the cleanup below can run before it is rethrown.
        IOException error = null;
        try {
            // Set up the input stream
            in = new BufferedInputStream(new FileInputStream(file), 1024);
            // Set up the zip entry
            out.putNextEntry(zipEntry);
            // Read/write all the bytes
            byte[] data = new byte[4096];
            int count;
            // Each pass writes exactly the count just read, so a short final read is not padded;
            // read returns -1 only at end of stream.
            while ((count = in.read(data)) != -1) {
                out.write(data, 0, count);
            }
            out.flush();
        } catch (IOException e) {
           error = e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                out.flush();
                // closeEntry runs even after a failed copy and finishes whatever was written for
                // this entry.
                out.closeEntry();
            } catch (IOException e) {
                // cleanup failures are ignored
            }
        }
        // The error is rethrown only after cleanup, so callers see the original read or write
        // failure and not a cleanup one.
        if (error != null) {
            throw error;
        }
    }
}
