/*
 * Captures the collage layout as a bitmap, records it for the wallpaper and opens the system
 * live-wallpaper screen, showing a progress dialog while the work runs. onPreExecute runs on the
 * UI thread: it hides the options panel, resets actionState and shows the dialog. doInBackground
 * hands off to applyWallpaper, which keeps the capture in SharedState.bitmap, stores the string
 * returned by saveWallpaper under bgImagePref and starts the wallpaper activity. onPostExecute
 * passes the result to dismissProgress, which closes the dialog.
 */
package galsavio.photo_shape_eraser;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

class ApplyWallpaperTask extends AsyncTask {
    Dialog progressDialog;
    final CollageClass collage;

    ApplyWallpaperTask(CollageClass collage) {
        super();
        this.collage = collage;
    }

    protected Boolean applyWallpaper(String... params) {
        // The capture goes into the static SharedState.bitmap, where other code can read it; the
        // local copy is the one that gets null-checked.
        SharedState.bitmap = this.collage.captureView(this.collage.mainLayout);
        Bitmap bitmap = SharedState.bitmap;
        try {
            // When the capture is null, nothing is saved or launched and the method returns null,
            // so no error toast appears.
            if(bitmap != null) {
                SharedPreferences.Editor editor = this.collage.prefs.edit();
                editor.putString("bgImagePref", this.collage.saveWallpaper(SharedState.bitmap));
                // commit writes synchronously, which is acceptable here because this runs off the
                // UI thread.
                editor.commit();
                Intent intent = new Intent();
                // Above API 15, the intent can name one live wallpaper component directly; older
                // versions can only open the general chooser.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    String packageName = SunsetClock.class.getPackage().getName();
                    String className = SunsetClock.class.getCanonicalName();
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, className));
                }
                else {
                    // Older path: the chooser lists every live wallpaper, so the custom my_toast
                    // layout is shown centred vertically alongside it.
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    LayoutInflater inflater = this.collage.getLayoutInflater();
                    View toastView = inflater.inflate(R.layout.my_toast, (ViewGroup)this.collage.findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(this.collage.getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setView(toastView);
                    toast.show();
                }

                this.collage.startActivityForResult(intent, 0);
            }
        }
        catch(Exception e) {
            // No toast on this worker thread: dismissProgress shows it on the UI thread.
            return false;
        }

        // False when a step threw, else null; onPostExecute closes the dialog and reports a failure.
        return null;
    }

    protected void dismissProgress(Boolean result) {
        this.progressDialog.cancel();
        // Boolean.FALSE.equals avoids unboxing a null result; null (success or no bitmap) only
        // closes the dialog.
        if (Boolean.FALSE.equals(result)) {
            Toast.makeText(this.collage, "Error setting Wallpaper", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
	protected  Object doInBackground(Object[] params) {
        // applyWallpaper never reads these params.
        return this.applyWallpaper(((String[])params));
    }

    @Override
	protected void onPostExecute(Object result) {
        this.dismissProgress(((Boolean)result));
    }

    @Override
	protected void onPreExecute() {
        this.collage.optionsLayout.startAnimation(this.collage.slideRightOutAnim);
        // The options panel slides out and is then hidden.
        this.collage.optionsLayout.setVisibility(View.INVISIBLE);
        this.collage.actionState = 0;
        
        this.progressDialog = new Dialog(this.collage);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog can't be closed by the back key or an outside touch, so it stays up until
        // dismissProgress cancels it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setContentView(R.layout.progress_dialog_with_no_text);
        this.progressDialog.show();
    }
}
