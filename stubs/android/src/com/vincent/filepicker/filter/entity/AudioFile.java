// Stand-in for the file-picker library: an audio file picked through AudioPickActivity, with its size in bytes.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

/**
 * Keeps only the path and size; the library's AudioFile also holds a duration.
 */
public class AudioFile extends BaseFile {

    private final long size;

    public AudioFile(String path, long size) {
        super(path);
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(size);
    }

    public static final Creator<AudioFile> CREATOR = new Creator<AudioFile>() {
        @Override
        public AudioFile createFromParcel(Parcel in) {
            return new AudioFile(in.readString(), in.readLong());
        }

        @Override
        public AudioFile[] newArray(int size) {
            return new AudioFile[size];
        }
    };
}
