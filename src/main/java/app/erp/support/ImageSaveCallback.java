/*
 * Picasso load callback for an `ImageView`. When a load succeeds, it takes the bitmap now shown in
 * the view and writes it as a PNG under an "images" folder in the app's data directory. The file
 * name comes from `AppUtils.getImageTitle(imageName)`. When a load fails, it shows the launcher
 * icon instead.
 */
package app.erp.support;

import common.util.AppUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvilix.erpdemo.R;
import com.squareup.picasso.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaveCallback implements Callback {
    public final ImageView imageView;
    public final Activity activity;
    public final String imageName;

    public ImageSaveCallback(ImageView imageView, Activity activity, String imageName) {
        this.imageView = imageView;
        this.activity = activity;
        this.imageName = imageName;
    }

    @Override
    public void onSuccess() {
        // Assumes Picasso has set a `BitmapDrawable` on the view.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (bitmap == null || activity == null) {
            return;
        }

        String imageTitle = AppUtils.getImageTitle(imageName);

        // The parent of `getFilesDir()` is the app's private data root, so "images" sits beside
        // "files" rather than inside it.
        String appDataPath = activity.getFilesDir().getParent();
        String imageDir = appDataPath + "/images";

        File imageFile = new File(imageDir, imageTitle + ".png");
        // Creates the folder if needed. The result is ignored; if creation fails, the
        // `FileOutputStream` below throws and that error is caught.
        imageFile.getParentFile().mkdirs();

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when `compress` throws.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        imageView.setImageResource(R.drawable.ic_launcher);
    }

}
