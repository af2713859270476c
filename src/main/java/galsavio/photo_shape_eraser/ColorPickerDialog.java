/*
 * Holds the picker's colour as an HSV triple plus a separate alpha, along with the views that
 * display it. The constructor converts the starting colour, inflates and wires the views, and
 * attaches the listeners, which call the setters and then the update methods. Cursor positions
 * depend on measured sizes, so they are set from a global layout listener. getColor combines alpha
 * and hsv each time it is called, so the colour is never cached.
 */
package galsavio.photo_shape_eraser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Colour picker dialog: a hue strip, the saturation/brightness square, an alpha slider (only with
 * supportsAlpha), the old and the new colour, OK and Cancel. The touch listeners change the colour
 * through the members below; OK hands it to the ColorSelectionListener.
 */
public class ColorPickerDialog {

	final Dialog dialog;
	final View dialogView;
	final ColorSelectionListener listener;
	final boolean supportsAlpha;
	final View hueView;
	final SatBriView satBriView;
	final ImageView alphaCheckered;
	final View newColorView;
	private final View hueCursor;
	private final View satBriCursor;
	private final View alphaCursor;
	/** Hue 0..360, saturation 0..1, value 0..1. */
	private final float[] hsv = new float[3];
	/** 0..255; stays 255 without supportsAlpha. */
	int alpha;

	/**
	 * The dialog is built on the activity; its views are inflated with context. color is the
	 * starting colour, shown as the old one.
	 */
	public ColorPickerDialog(CollageClass collage, Context context, int color, boolean supportsAlpha,
			ColorSelectionListener listener) {
		this.listener = listener;
		this.supportsAlpha = supportsAlpha;
		// colorToHSV reads only the red, green and blue channels, which is why alpha is kept
		// separately on the next line.
		Color.colorToHSV(color, hsv);
		// Without alpha support, the starting colour's alpha is dropped. For example, 0x80FF0000
		// starts as opaque red.
		alpha = supportsAlpha ? Color.alpha(color) : 0xff;

		// Inflated with no parent, so the root element's layout attributes are not applied.
		dialogView = LayoutInflater.from(context).inflate(R.layout.color_picker, null);
		hueView = dialogView.findViewById(R.id.picker_hue);
		satBriView = (SatBriView) dialogView.findViewById(R.id.picker_sat_bri);
		alphaCheckered = (ImageView) dialogView.findViewById(R.id.picker_alpha);
		newColorView = dialogView.findViewById(R.id.picker_new_color);
		hueCursor = dialogView.findViewById(R.id.picker_hue_cursor);
		satBriCursor = dialogView.findViewById(R.id.picker_sat_bri_cursor);
		alphaCursor = dialogView.findViewById(R.id.picker_alpha_cursor);

		// Top to bottom: hue 360 down to 0, as HueTouchListener maps it.
		hueView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED }));
		hueCursor.setBackgroundDrawable(cursor(GradientDrawable.RECTANGLE));
		satBriCursor.setBackgroundDrawable(cursor(GradientDrawable.OVAL));
		// The square redraws for a new hue only when setHue is called on it, so any hue change
		// must also go through it.
		satBriView.setHue(getHue());
		// The old-colour panel keeps the original colour, alpha included. No field refers to it,
		// so nothing here changes it later.
		dialogView.findViewById(R.id.picker_old_color).setBackgroundColor(color);
		// The new-colour panel starts out equal to the old one, except for alpha when
		// supportsAlpha is false.
		newColorView.setBackgroundColor(getColor());

		if (supportsAlpha) {
			// Grey and white squares behind the colour-to-transparent gradient.
			Bitmap tile = Bitmap.createBitmap(new int[] { Color.LTGRAY, Color.WHITE, Color.WHITE, Color.LTGRAY },
					2, 2, Bitmap.Config.ARGB_8888);
			BitmapDrawable checkered = new BitmapDrawable(context.getResources(),
					Bitmap.createScaledBitmap(tile, 16, 16, false));
			checkered.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			alphaCheckered.setBackgroundDrawable(checkered);
			alphaCursor.setBackgroundDrawable(cursor(GradientDrawable.RECTANGLE));
			alphaCheckered.setOnTouchListener(new AlphaSliderTouchListener(this));
			// Fills the slider gradient for the starting colour. The gradient is not redrawn until
			// a listener calls this method again.
			updateViewColor();
		} else {
			// Hides the whole alpha frame, strip and cursor together, and alpha stays at 255.
			dialogView.findViewById(R.id.picker_alpha_frame).setVisibility(View.GONE);
		}

		hueView.setOnTouchListener(new HueTouchListener(this));
		satBriView.setOnTouchListener(new ColorPickTouchListener(this));
		dialogView.findViewById(R.id.picker_ok).setOnClickListener(new ConfirmClickListener(this));
		dialogView.findViewById(R.id.picker_cancel).setOnClickListener(new DismissClickListener(this));
		// The cursors can only be placed once views are measured, which happens after layout, so
		// placing them is left to this listener.
		dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerLayoutListener(this));

		// The dialog is created on the activity, while its views were inflated from context, which
		// may be a different Context.
		dialog = new Dialog(collage);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
	}

	/** An outline to mark a place on a strip or in the square. */
	private static GradientDrawable cursor(int shape) {
		GradientDrawable d = new GradientDrawable();
		d.setShape(shape);
		d.setColor(Color.TRANSPARENT);
		// Every cursor has a 3-pixel outline: white on the square's oval, black on the strips'
		// rectangles.
		d.setStroke(3, shape == GradientDrawable.OVAL ? Color.WHITE : Color.BLACK);
		return d;
	}

	public void show() {
		dialog.show();
	}

	float getHue() {
		return hsv[0];
	}

	void setHue(float hue) {
		hsv[0] = hue;
	}

	void setSaturation(float saturation) {
		hsv[1] = saturation;
	}

	void setValue(float value) {
		hsv[2] = value;
	}

	/** The picked colour: alpha on top of the HSV colour. */
	int getColor() {
		// For example, alpha 128 with hsv {0, 1, 1} gives 0x80FF0000.
		return Color.HSVToColor(alpha, hsv);
	}

	/** Moves the hue cursor to the hue's row: 360 at the top, 0 at the bottom. */
	void updateHueCursor() {
		float h = hueView.getMeasuredHeight();
		// Example: with a height of 360 and a hue of 90, the row is 360 - 90 = 270. Subtracting
		// half the cursor's height centres the cursor on that row.
		hueCursor.setTranslationY(h - getHue() * h / 360.f - hueCursor.getMeasuredHeight() / 2.f);
	}

	/** Moves the ring to saturation (x, 0..1 left to right) and value (y, 1..0 top to bottom). */
	void updateSatBriCursor() {
		// Example: with a square 200 wide and saturation 0.25, x is 50 before subtracting half the
		// ring's width. y works the same way from value, flipped so that value 1 is at the top.
		satBriCursor.setTranslationX(hsv[1] * satBriView.getMeasuredWidth() - satBriCursor.getMeasuredWidth() / 2.f);
		satBriCursor.setTranslationY((1.f - hsv[2]) * satBriView.getMeasuredHeight()
				- satBriCursor.getMeasuredHeight() / 2.f);
	}

	/** Moves the alpha cursor: 255 at the top, 0 at the bottom. */
	void updateAlphaCursor() {
		float h = alphaCheckered.getMeasuredHeight();
		// Example: alpha 255 gives row 0 at the top, and alpha 0 gives row h at the bottom. Half
		// the cursor's height is subtracted to centre it.
		alphaCursor.setTranslationY((255 - alpha) * h / 255.f - alphaCursor.getMeasuredHeight() / 2.f);
	}

	/** Paints the alpha slider from the current colour, opaque at the top, to transparent. */
	void updateViewColor() {
		alphaCheckered.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.HSVToColor(hsv), Color.HSVToColor(0, hsv) }));
	}
}
