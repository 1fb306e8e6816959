// Stand-in for the file-picker library: asks the system picker for one file, copies it into the cache dir and returns it.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

// The extras "IsNeedCamera", "IsNeedRecorder" and "MaxNumber" are not read: the system picker returns one file.
public abstract class BasePickActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    // Type given to the system picker, e.g. "image/*".
    protected abstract String mimeType();

    // Extension of the copy when neither the display name nor the content type gives one.
    protected abstract String defaultExtension();

    // Extra that carries the ArrayList of picked files.
    protected abstract String resultKey();

    protected abstract Parcelable pickedFile(File copy);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType());
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        File copy = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            copy = copyToCache(data.getData());
        }
        if (copy == null) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<Parcelable> list = new ArrayList<>();
            list.add(pickedFile(copy));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(resultKey(), list));
        }
        finish();
    }

    // Returns null if the content cannot be read or written.
    private File copyToCache(Uri uri) {
        File file = new File(getCacheDir(), fileName(uri));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    // The provider's display name (without any directory part), else a timestamp with an extension.
    private String fileName(Uri uri) {
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name != null && !new File(name).getName().isEmpty()) {
            return new File(name).getName();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        return System.currentTimeMillis() + "." + (extension != null ? extension : defaultExtension());
    }
}
