/*
 * Stand-in for the audio spectrum bizbundle's media library reader (no media store here): the
 * phone's music is the audio files in the app's music folder, in name order; a WAV file's length
 * (m:ss) comes from its header, other files have none.
 */
package com.calverex.smart.audiospectrum.api;

import android.content.Context;
import android.os.Environment;

import com.calverex.smart.audiospectrum.api.bean.Song;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalMusicHelper {
    public static final LocalMusicHelper INSTANCE = new LocalMusicHelper();

    private static String time(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[44];
            if (in.read(head) < 44 || !"RIFF".equals(new String(head, 0, 4, "US-ASCII"))) return "";
            int byteRate = (head[28] & 0xff) | (head[29] & 0xff) << 8 | (head[30] & 0xff) << 16 | (head[31] & 0xff) << 24;
            long seconds = byteRate <= 0 ? 0 : (file.length() - 44) / byteRate;
            return seconds / 60 + ":" + String.format("%02d", seconds % 60);
        } catch (IOException e) {
            return "";
        }
    }

    public List<Song> getList(Context context) {
        File[] files = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).listFiles();
        List<Song> songs = new ArrayList<>();
        if (files == null) return songs;
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().contains(".") ? f.getName().substring(0, f.getName().lastIndexOf('.')) : f.getName();
            songs.add(new Song(name, f.getPath(), "", time(f)));
        }
        return songs;
    }
}
