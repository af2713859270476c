/*
 * Saves a capture of the main layout to the device's media store and sends it with an ACTION_SEND
 * intent, aimed at one app when a ResolveInfo is given. As a Runnable, it holds the activity and
 * the target until run is called. An exception during insert or launch is printed and reported
 * with a short toast.
 */
package galsavio.photo_shape_eraser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Runnable that captures the current view and shares it via the specified app.
 */
class ShareImageRunnable implements Runnable {

    final CollageClass owner;
    /**
     * Target app. When it is null, the intent stays implicit and the system resolves the handler.
     */
    final ResolveInfo resolveInfo;

    ShareImageRunnable(CollageClass owner, ResolveInfo resolveInfo) {
        this.owner = owner;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void run() {
        // A null capture skips sharing, with no message to the user.
        Bitmap image = owner.captureView(owner.mainLayout);
        if (image != null) {
            try {
                // insertImage writes the bitmap into the media store under the title "Edit Photo"
                // and returns its content URI as a string, which is parsed back into a Uri.
                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(
                        owner.getContentResolver(), image, "Edit Photo", null));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "You will definitely have good Photo Editor");
                if (resolveInfo != null) {
                    shareIntent.setComponent(new ComponentName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name));
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // If no app can handle the intent, startActivity throws, and the catch below shows
                // the toast.
                owner.startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(owner, "Unable to share the image", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
