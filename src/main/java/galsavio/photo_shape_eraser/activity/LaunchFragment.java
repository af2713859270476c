/*
 * Starts the app. It records the camera features, creates the interstitial ad, starts a 5 second
 * timer and wires the buttons. Gallery picks and camera shots come back through onActivityResult,
 * which turns them into an editor intent carrying either a picked path or the camera's temp file.
 * Several fields are static and reachable from other classes.
 */
package galsavio.photo_shape_eraser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import galsavio.photo_shape_eraser.CloseActivityWithNetAdds;
import galsavio.photo_shape_eraser.CollageClass;
import galsavio.photo_shape_eraser.R;

import java.io.File;

/**
 * The launch screen, the app's start. Each button stores its action code in clickedAction and
 * plays buttonAnimation; MenuAnimationListener acts on the code when the animation ends.
 */
public class LaunchFragment extends Activity {

    /** Milliseconds after start when adTimerFinished turns true. */
    static final int AD_TIMER_MS = 5000;

    /** The gallery/camera dialog, built by MenuAnimationListener code 1. */
    public static Dialog loadingDialog;

    public static boolean adTimerFinished;

    public static int adShowCount;

    /**
     * Replaced on every onCreate, so the static field holds the newest launch screen's ad.
     */
    public static InterstitialAd interstitialAd;

    int clickedAction;

    Animation buttonAnimation;

    Button startButton;

    Button croppedImagesButton;

    boolean hasCamera, hasFrontCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch);

        PackageManager pm = getPackageManager();
        // Camera support is recorded once here, and this class never rechecks either flag.
        hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        hasFrontCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);

        interstitialAd = new InterstitialAd(this);
        // The flag is reset before posting, so a relaunch starts a new 5 second wait. A post still
        // pending from an earlier launch can set it true sooner.
        adTimerFinished = false;
        new Handler().postDelayed(() -> adTimerFinished = true, AD_TIMER_MS);

        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_anim);
        // One MenuAnimationListener serves every button, since they all play this same animation.
        buttonAnimation.setAnimationListener(new MenuAnimationListener(this));

        startButton = (Button) findViewById(R.id.startButton);
        // Start and the cropped-images button get their own listeners. The other four share
        // ActionButtonListener, with codes 3 to 6.
        startButton.setOnClickListener(new OpenMenuClickListener(this));
        croppedImagesButton = (Button) findViewById(R.id.croppedImagesButton);
        croppedImagesButton.setOnClickListener(new CropButtonClickListener(this));
        findViewById(R.id.creationsButton).setOnClickListener(new ActionButtonListener(this, 3));
        findViewById(R.id.settingsButton).setOnClickListener(new ActionButtonListener(this, 4));
        findViewById(R.id.rateButton).setOnClickListener(new ActionButtonListener(this, 5));
        findViewById(R.id.moreAppsButton).setOnClickListener(new ActionButtonListener(this, 6));
    }

    /**
     * Request 1 (gallery) opens the editor with isfrom 1 and the picked file's path; request 2
     * (camera) opens it with imagePath, the temp.jpg that MenuAnimationListener code 8 handed the
     * camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or photo ends here with no message, and the loading dialog is left as
        // it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent editor = new Intent(this, CollageClass.class);
        if (requestCode == 1) {
            // A missing Intent, a missing Uri and a Uri that filePath cannot resolve all lead to
            // the same toast.
            String path = data == null || data.getData() == null ? null : filePath(data.getData());
            if (path == null) {
                Toast.makeText(getApplicationContext(), "Unable to open this image", Toast.LENGTH_SHORT).show();
                return;
            }
            editor.putExtra("isfrom", 1);
            editor.putExtra("path", path);
        } else if (requestCode == 2) {
            // This must match the folder and file name handed to the camera. Any other path would
            // point the editor at a file that was never written.
            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Photo Shape Eraser/");
            editor.putExtra("imagePath", new File(folder, "temp.jpg").getAbsolutePath());
        } else {
            return;
        }
        // The dialog is static and may belong to an earlier screen, so both null and not showing
        // are handled.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Reached only for requests 1 and 2 with a good result, after their extras are set.
        startActivity(editor);
    }

    /** The file behind a file: Uri, or the MediaStore DATA column of a content: Uri; else null. */
    private String filePath(Uri uri) {
        // A file: Uri skips the content resolver entirely, and any other scheme is queried.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read and an empty cursor gives null. The finally block closes
            // the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Leaving the launch screen opens the exit screen in its place. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CloseActivityWithNetAdds.class));
        finish();
    }
}
