/*
 * Stand-in for the SDK push center's picture processes: a module registers the process of its
 * picture type; any other type (or none) gets the plain process, which downloads the push's big
 * image, else its thumbnail, and decodes it (null when it cannot be read).
 */
package com.calverex.smart.pushcenter.spec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calverex.smart.api.bean.PushImageInfoBean;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushPictureProcessFactory {
    private static final PushPictureProcessFactory INSTANCE = new PushPictureProcessFactory();
    private final Map<String, IPushPictureProcess> processes = new ConcurrentHashMap<>();
    private final IPushPictureProcess plain = bean -> {
        PushImageInfoBean pic = bean.getPic();
        String source = pic == null ? null : pic.getBigImage() != null ? pic.getBigImage() : pic.getThumbnail();
        if (source == null) return null;
        try (InputStream in = new URL(source).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    };

    public static PushPictureProcessFactory getInstance() {
        return INSTANCE;
    }

    public void register(String type, IPushPictureProcess process) {
        processes.put(type, process);
    }

    public IPushPictureProcess getProcess(String type) {
        IPushPictureProcess process = type == null ? null : processes.get(type);
        return process != null ? process : plain;
    }
}
