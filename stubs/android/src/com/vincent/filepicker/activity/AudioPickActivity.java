// Stand-in for the file-picker library: picks one audio file and returns it as "ResultPickAudio" (ArrayList<AudioFile>).
package com.vincent.filepicker.activity;

import android.os.Parcelable;

import com.vincent.filepicker.filter.entity.AudioFile;

import java.io.File;

public class AudioPickActivity extends BasePickActivity {

    @Override
    protected String mimeType() {
        return "audio/*";
    }

    @Override
    protected String defaultExtension() {
        return "mp3";
    }

    @Override
    protected String resultKey() {
        return "ResultPickAudio";
    }

    @Override
    protected Parcelable pickedFile(File copy) {
        return new AudioFile(copy.getPath(), copy.length());
    }
}
