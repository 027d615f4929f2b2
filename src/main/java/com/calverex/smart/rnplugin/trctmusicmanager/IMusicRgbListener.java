/*
 * Told each colour the music or the microphone gives the light: red, green, blue, white and
 * brightness (0-255), the sound level in dB (0-100), and the frame's index.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

public interface IMusicRgbListener {
    void onMusicRgbChange(int r, int g, int b, int c, int l, int dB, int index);
}
