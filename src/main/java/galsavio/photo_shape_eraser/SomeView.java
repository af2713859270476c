/*
 * A freehand cut tool. Touch points are mapped into photo coordinates and collected in one Path,
 * and onDraw paints the photo and the path through the same matrix. When the finger lifts, cut
 * renders the enclosed pixels into a new bitmap. A successful cut is handed off through static
 * fields shared with CollageClass and CropActivity, and then the hosting activity closes. The
 * matrices are set only in onSizeChanged, so touches before the first layout are mapped through
 * the identity matrix.
 */
package galsavio.photo_shape_eraser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo scaled to fit and lets one finger draw an outline over it. Lifting the finger
 * closes the outline back to its first point and cuts the part inside out of the photo.
 */
@SuppressLint("ClickableViewAccessibility")
public class SomeView extends View {

	/**
	 * The cut-out: the photo's size, its pixels inside the outline, transparent outside.
	 * CollageClass takes it as a new layer and sets it back to null.
	 */
	public static Bitmap resultBitmap;

	/** Set true once resultBitmap holds a new cut-out; CollageClass.onResume resets it. */
	public static boolean touchMode;

	private Bitmap photo;
	/** The outline, in the photo's own coordinates. */
	private Path outline = new Path();
	private Paint strokePaint;
	/** Photo to view (scale to fit, centred) and its inverse, view to photo. */
	private Matrix toView = new Matrix();
	private Matrix toPhoto = new Matrix();

	public SomeView(Context context, Bitmap photo) {
		super(context);
		this.photo = photo;
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.YELLOW);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// E.g. a 1000x500 photo in a 500x800 view: scale 0.5, drawn at (0, 275).
		float scale = Math.min((float) w / photo.getWidth(), (float) h / photo.getHeight());
		toView.setScale(scale, scale);
		// Splits the leftover space evenly: in the example above, (800 - 500*0.5)/2 = 275
		// vertically and 0 horizontally.
		toView.postTranslate((w - photo.getWidth() * scale) / 2, (h - photo.getHeight() * scale) / 2);
		// The matrix is inverted once here, so each touch needs only a single mapPoints call.
		toView.invert(toPhoto);
		// The outline is drawn through toView, so this keeps it 6 px wide on screen.
		strokePaint.setStrokeWidth(6 / scale);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// concat keeps any transform the canvas already has, and restore undoes it for later
		// drawing.
		canvas.concat(toView);
		canvas.drawBitmap(photo, 0, 0, null);
		canvas.drawPath(outline, strokePaint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Mapping happens before the switch so that every action records photo coordinates, not
		// view coordinates.
		float[] p = {event.getX(), event.getY()};
		toPhoto.mapPoints(p);
		// getAction includes the pointer index, so events for a second finger going down or up
		// match no case and are ignored.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each new touch discards the previous outline and starts a fresh one.
				outline.reset();
				outline.moveTo(p[0], p[1]);
				break;
			case MotionEvent.ACTION_MOVE:
				outline.lineTo(p[0], p[1]);
				break;
			case MotionEvent.ACTION_UP:
				outline.lineTo(p[0], p[1]);
				// close joins the last point to the first, so a stroke that does not return to its
				// start is still cut as a closed shape.
				outline.close();
				// A tap or a line encloses nothing: the outline is cleared for another try.
				if (cut()) {
					touchMode = true;
					// As the shape crop does: the mode dialog closes and the effects may start.
					CollageClass.customDialog.dismiss();
					CropActivity.cropDone = true;
					((Activity) getContext()).finish();
				} else {
					outline.reset();
				}
				break;
		}
		invalidate();
		// Returning true is what brings in the MOVE and UP events of the same gesture.
		return true;
	}

	/**
	 * Fills the outline opaque on a clear bitmap of the photo's size, then draws the photo over
	 * it with SRC_IN, which keeps the photo only where the fill is. Returns false, leaving
	 * resultBitmap unset, when the cut-out has no visible pixel (the editor cannot crop an empty
	 * layer).
	 */
	private boolean cut() {
		// A new ARGB_8888 bitmap starts fully transparent, which becomes the area outside the
		// outline.
		Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The default paint fills in opaque black, and only its alpha matters to the SRC_IN step.
		canvas.drawPath(outline, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// SRC_IN keeps the photo's colour scaled by the fill's alpha, so the anti-aliased edges of
		// the outline fade out.
		canvas.drawBitmap(photo, 0, 0, paint);

		// One int per pixel: a 1000x500 photo needs 500,000 ints, about 2 MB, for this check.
		int[] pixels = new int[result.getWidth() * result.getHeight()];
		result.getPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
		for (int pixel : pixels) {
			// The scan stops at the first visible pixel, so only an empty cut reads every pixel.
			if (pixel != Color.TRANSPARENT) {
				resultBitmap = result;
				return true;
			}
		}
		return false;
	}
}
