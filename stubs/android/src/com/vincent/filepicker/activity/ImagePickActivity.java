// Stand-in for the file-picker library: picks one image and returns it as "ResultPickImage" (ArrayList<ImageFile>).
package com.vincent.filepicker.activity;

import android.os.Parcelable;

import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;

public class ImagePickActivity extends BasePickActivity {

    @Override
    protected String mimeType() {
        return "image/*";
    }

    @Override
    protected String defaultExtension() {
        return "jpg";
    }

    @Override
    protected String resultKey() {
        return "ResultPickImage";
    }

    @Override
    protected Parcelable pickedFile(File copy) {
        return new ImageFile(copy.getPath());
    }
}
