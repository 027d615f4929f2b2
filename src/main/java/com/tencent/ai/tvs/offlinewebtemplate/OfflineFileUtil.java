/*
 * Static file helpers for offline web templates: recursive directory deletion, byte-to-hex
 * conversion, and extraction of a zip archive into the webtemplate folder under
 * OfflineWebPkgUpdate's download directory. The methods are independent, and HEX_DIGITS is used
 * only by bytesToHex. unzip writes each entry it accepts, overwriting existing files, and reports
 * failures as IOException.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class OfflineFileUtil {

    /**
     * Lowercase hex characters, indexed by a nibble value from 0 to 15.
     */
    public static char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * 删除指定目录下文件及目录
     */
    public static boolean deleteDirectory(String sPath) {
        // Appending the separator makes "a/b" and "a/b/" name the same directory; a null path
        // throws NullPointerException here.
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // Returns false for a missing path or a plain file, deleting nothing.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // listFiles returns null on an I/O error; in that case the loop is skipped and the method
        // tries to delete the directory itself, which fails if it still holds entries.
        File[] files = dirFile.listFiles();
        if(files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    File file = new File(files[i].getAbsolutePath());
                    // 路径为文件且不为空则进行删除
                    flag = file.exists() && file.isFile() && file.delete();
                    // The first failed deletion stops the walk, leaving later entries and the
                    // directory in place, and the method returns false.
                    if (!flag) break;
                } else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i]
                            .getAbsolutePath());
                    if (!flag) break;
                }
            }
        }
        if (!flag) return false;
        return dirFile.delete();
    }

    public static String bytesToHex(byte[] bytes) {
        String buffer = null;
        // Null or empty input returns null, not an empty string.
        if (null != bytes && bytes.length != 0) {
            int length = bytes.length;
            char[] chars = new char[length * 2];
            int k = 0;

            for (int i = 0; i < length; ++i) {
                byte b = bytes[i];
                // The byte is sign-extended to int before the shift, and the mask keeps only the
                // high nibble. For b = -1 (0xFF), 0xFFFFFFFF >>> 4 is 0x0FFFFFFF, and & 15 gives
                // 15, so 'f'; the low nibble adds another 'f', giving "ff".
                chars[k++] = HEX_DIGITS[b >>> 4 & 15];
                chars[k++] = HEX_DIGITS[b & 15];
            }
            buffer = new String(chars);
        }
        return buffer;
    }

    public static void unzip(File sourceZip) throws ZipException,           IOException {

        ZipFile zipFile = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // Every archive is extracted into this same folder, which is created if missing.
            String path = OfflineWebPkgUpdate.getDownloadDir().getAbsolutePath() + "/webtemplate";
            File desDir = new File(path);
            if (!desDir.exists()) {
                desDir.mkdirs();
            }
            zipFile = new ZipFile(sourceZip);

            byte[] buffer = new byte[1024];

            int len = 0;
            for (Enumeration<?> entries = zipFile.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (in != null) {
                    in.close();
                }
                in = zipFile.getInputStream(entry);

                String zipPath = entry.getName();
                // stop at an empty or path-traversing entry name
                if (TextUtils.isEmpty(zipPath)
                        || zipPath.contains("../")) {
                    // The break ends the whole extraction, so later entries are not written and no
                    // exception is raised; the entry stream already opened is closed in finally.
                    break;
                }
                String outPath = path + File.separator + entry.getName();
                // Encodes the whole output path to ISO-8859-1 bytes and decodes those bytes as
                // GB2312; any character outside ISO-8859-1 becomes '?' before the decode.
                outPath = new String(outPath.getBytes("8859_1"), "GB2312");
                if (entry.isDirectory()) {
                    File f = new File(outPath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    continue;
                }
                File f = new File(outPath);
                // Missing parent directories are created because an archive need not list a
                // directory entry before the files inside it.
                if (!f.exists()) {
                    File parentDir = f.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    f.createNewFile();
                }
                if (out != null) {
                    out.close();
                }


                // FileOutputStream truncates an existing file, so its earlier contents are
                // overwritten; the previous entry's stream was closed just above.
                out = new FileOutputStream(f);


                try {
                    while (true) {
                        len = in.read(buffer);
                        // read returns -1 at the end of the entry; data is copied in chunks of up
                        // to 1024 bytes.
                        if (len <= 0) {
                            break;
                        }
                        out.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        } catch (IOException e) {
            // IOException, including a ZipException from opening an invalid archive, passes
            // through unchanged.
            throw e;
        } catch (Exception e) {
            // other extraction errors are reported as IOException
            throw new IOException(e);
        } finally {
            // Closes the last output and input streams, then the archive; an error while closing
            // the archive is ignored.
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
