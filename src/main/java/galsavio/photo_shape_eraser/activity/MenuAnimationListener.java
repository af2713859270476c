/*
 * Turns the action code that a button click stored in LaunchFragment.clickedAction into real work
 * once the click animation ends. Click listeners set the code and start the shared
 * buttonAnimation, and onAnimationEnd then reads the code. Depending on the code, it shows the
 * image-source dialog, starts another screen, opens the store page, or launches the image picker
 * or the camera. The dialog's Gallery and Camera buttons set codes 7 and 8 and replay the
 * animation, and this same switch handles those codes too.
 */
package galsavio.photo_shape_eraser.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;

import galsavio.photo_shape_eraser.CreationDisplay;
import galsavio.photo_shape_eraser.CroppedActivity;
import galsavio.photo_shape_eraser.GridViewExampleActivity;
import galsavio.photo_shape_eraser.R;
import galsavio.photo_shape_eraser.SettingsActivity;

import java.io.File;

class MenuAnimationListener implements Animation.AnimationListener {

    final LaunchFragment activity;

    MenuAnimationListener(LaunchFragment activity) {
        this.activity = activity;
    }

    // Runs the action of the button whose click animation has just finished.
    @Override
    public void onAnimationEnd(Animation animation) {
        // Codes 1 to 8 each have a branch, and any other value falls through to default, which
        // does nothing.
        switch (this.activity.clickedAction) {
            case 1:
                // The dialog is kept in the static LaunchFragment.loadingDialog and is rebuilt
                // every time code 1 ends, replacing any earlier instance.
                LaunchFragment.loadingDialog = null;
                LaunchFragment.loadingDialog = new Dialog(this.activity,
                        R.style.DialogSlideAnimationTopDown);
                // FEATURE_NO_TITLE must be requested before setContentView.
                LaunchFragment.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View menuDlg = inflater.inflate(R.layout.image_custom_dialog, null);
                LaunchFragment.loadingDialog.setContentView(menuDlg);
                // Full width, centred vertically, on a transparent background, so only the
                // inflated layout shows.
                LaunchFragment.loadingDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                LaunchFragment.loadingDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                LaunchFragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A back press or a tap outside the dialog closes it without picking a source.
                LaunchFragment.loadingDialog.setCancelable(true);
                LaunchFragment.loadingDialog.setCanceledOnTouchOutside(true);
                Button btnGallery = (Button) menuDlg.findViewById(R.id.gallery);
                Button btnCamera = (Button) menuDlg.findViewById(R.id.camera);
                // Each listener gets this object so it can reach the activity to set code 7 or 8.
                // It also gets its own Button so the animation plays on the button that was
                // pressed.
                btnGallery.setOnClickListener(new GalleryButtonListener(this, btnGallery));
                btnCamera.setOnClickListener(new CameraButtonListener(this, btnCamera));
                LaunchFragment.loadingDialog.show();
                return;
            case 2:
                // Codes 2, 3, 4 and 6 each start one in-app screen through an explicit intent
                // built on the application context.
                Intent croppedIntent = new Intent(this.activity.getApplicationContext(), CroppedActivity.class);
                this.activity.startActivity(croppedIntent);
                return;
            case 3:
                Intent creation = new Intent(this.activity.getApplicationContext(), CreationDisplay.class);
                this.activity.startActivity(creation);
                return;
            case 4:
                Intent settings = new Intent(this.activity.getApplicationContext(), SettingsActivity.class);
                this.activity.startActivity(settings);
                return;
            case 5:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.photo_shape_eraser");
                // Code 5 opens the app's store listing with an implicit ACTION_VIEW intent, so the
                // system chooses which app handles it.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setData(uri);
                this.activity.startActivity(viewIntent);
                return;
            case 6:
                Intent sampleWork = new Intent(this.activity.getApplicationContext(), GridViewExampleActivity.class);
                this.activity.startActivity(sampleWork);
                return;
            case 7:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                // Request code 1 marks the picker result and code 2 marks the camera result, so
                // the activity's result handler can tell the two apart.
                this.activity.startActivityForResult(photoPickerIntent, 1);
                return;
            case 8:
                Intent intent;
                // The test comes down to either camera flag being true. When both flags are false,
                // the code-8 branch returns without starting anything.
                if ((this.activity.hasFrontCamera || this.activity.hasCamera) || (this.activity.hasFrontCamera && this.activity.hasCamera)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // The capture is written to temp.jpg in a folder under external storage.
                        // mkdirs creates the folder on first use and has no effect if it already
                        // exists.
                        File photo = new File(Environment.getExternalStorageDirectory().toString() + "/Photo Shape Eraser/");
                        photo.mkdirs();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photo, "temp.jpg")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.activity.startActivityForResult(intent, 2);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
