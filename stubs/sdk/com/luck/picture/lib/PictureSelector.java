// Stand-in for the luck picture-selector library's result reader (the real library is not available).
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads the images a system picker returned and copies each to the app's cache dir. */
public class PictureSelector {
    private PictureSelector() {
    }

    /** Picked images (intent clip data, else intent data); images that cannot be read are left out. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        // The library reads the result its own picker activity puts in the intent. This stub
        // copies system picker content instead, so when appContext returns null the list is empty.
        Context context = appContext();
        for (int i = 0; i < uris.size() && context != null; i++) {
            File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uris.get(i));
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
                result.add(new LocalMedia(out.getAbsolutePath()));
            } catch (Exception e) {
                Log.w("PictureSelector", "cannot read " + uris.get(i), e);
                out.delete();
            }
        }
        return result;
    }

    /** The running application, which owns the content resolver and cache dir. */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
