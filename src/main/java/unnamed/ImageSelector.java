/*
 * Chooses between the system photo picker and the generic content chooser, then starts the chosen
 * one with REQUEST_CODE.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

/**
 * Opens the system image picker for request code 188. The result is read with
 * PictureSelector.obtainMultipleResult, which copies the picked images to local files.
 */
public class ImageSelector {
    public static final int REQUEST_CODE = 188;

    /** Lets the user pick up to maxCount images; nothing opens when maxCount is below 1. */
    public static void select(Activity activity, int maxCount) {
        if (maxCount < 1) {
            return;
        }
        Intent intent;
        // The photo picker is used only on Android 13 and later and only for several images; a
        // single pick always goes through ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && maxCount > 1) {
            // The photo picker enforces the limit itself.
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            // The limit extra must be greater than 1 and no more than getPickImagesMaxLimit(),
            // hence the maxCount > 1 test and the min; 9 with a limit of 100 stays 9.
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, Math.min(maxCount, MediaStore.getPickImagesMaxLimit()));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // This path passes only whether several images may be picked; no count goes with it.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
