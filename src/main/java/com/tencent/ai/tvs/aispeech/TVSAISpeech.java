/*
 * Holds only an empty nested Options type with no fields or behavior.
 */
package com.tencent.ai.tvs.aispeech;

public final class TVSAISpeech {

    public static class Options {}

}
