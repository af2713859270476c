package galsavio.photo_shape_eraser;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Writes a PNG snapshot of collage.mainLayout into the "Photo Shape Eraser" folder on external
 * storage and shows a blocking progress dialog meanwhile.
 */
class SaveImageTask extends AsyncTask<String, String, Boolean>
{

	final CollageClass collage;

	 Dialog progressDialog;

	SaveImageTask(CollageClass collage) {

		this.collage = collage;

	}


	/**
	 * Runs on the background thread. It returns true once the picture is written, and null when a
	 * step failed, after printing its stack trace.
	 */
	protected Boolean saveBitmap(String ... strings) {
		Bitmap bitmap = collage.captureView(collage.mainLayout);

		try {

			File mediaDir = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/Photo Shape Eraser/");

			// mkdirs returns false when the folder already exists, and that result is not checked.
			mediaDir.mkdirs();

			Random randy = new  Random();

			// Names start at a random Image-0 to Image-9999 and move on to the next free number, so
			// no earlier picture is replaced.
			int x = randy.nextInt(10000);

			String mediaFile = "Image-"+ x +".png";

			File imageFile = new File(mediaDir, mediaFile);

			while (imageFile.exists()) {          // that name is taken: try the next number
				imageFile = new File(mediaDir, "Image-"+ ++x +".png");
			}
			try (FileOutputStream out = new FileOutputStream(imageFile)) {
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();

				// The scan broadcast makes the new file visible to gallery apps.
				collage.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.parse("file://" + imageFile.toString())));
				return true;

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}





	/**
	 * The toast says whether the picture was saved.
	 */
	protected void onSaveComplete(Boolean result) {

		progressDialog.cancel();


		Toast.makeText(collage.getApplicationContext(),
				result != null ? "Saved To Gallery" : "Error saving Image",
				Toast.LENGTH_SHORT).show();
	}


	@Override
	protected Boolean doInBackground(String... params) {
		return saveBitmap(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {

		onSaveComplete(result);
	}


	@Override
	protected void onPreExecute() {


		collage.optionsLayout.startAnimation(collage.slideRightOutAnim);
		collage.optionsLayout.setVisibility(View.INVISIBLE);
		collage.actionState =0;


		progressDialog=new Dialog(collage);
		// No title, and a fully transparent window background.
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The user cannot dismiss the dialog; only onSaveComplete closes it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setContentView(R.layout.progress_dialog_with_no_text);
		progressDialog.show();

	}

}
