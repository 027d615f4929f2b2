/*
 * Stand-in for the camera SDK's FFmpeg manager (native, not here): init only logs that it was
 * asked; a caller's Builder keeps its log and library loader hooks, and build inits.
 */
package com.calverex.smart.camera.ffmpeg;

import com.calverex.smart.avlogger.toolkit.ToolKit;
import com.calverex.smart.camera.toolkit.api.ILibLoader;
import com.calverex.smart.camera.toolkit.api.ILog;

public class FFmpegManager {
    public static class Builder {
        public ILog log;
        public ILibLoader libLoader;

        public Builder setILog(ILog log) {
            this.log = log;
            return this;
        }

        public Builder setILibLoader(ILibLoader libLoader) {
            this.libLoader = libLoader;
            return this;
        }

        public void build() {
            init();
        }
    }

    private static final Builder BUILDER = new Builder();

    public static Builder Builder() {
        return BUILDER;
    }

    public static void init() {
        ToolKit.L().i("FFmpegManager", "init");
    }
}
