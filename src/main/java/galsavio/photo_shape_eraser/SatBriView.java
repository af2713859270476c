/*
 * Draws the whole square with one composed shader on every draw. Its only state is the hue, which
 * setHue changes before triggering a redraw.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation/brightness square of ColorPickerDialog for one hue: saturation 0..1 from left to
 * right, value 1..0 from top to bottom.
 */
public class SatBriView extends View {

	private final Paint paint = new Paint();
	private float hue;

	public SatBriView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the hue (0..360) the square shows and redraws it. */
	public void setHue(float hue) {
		this.hue = hue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The shaders are rebuilt from the current size on every draw, so a resize needs no extra
		// step.
		int w = getWidth();
		int h = getHeight();
		// White to the pure hue across, times white to black down: the HSV colour of each point.
		Shader saturation = new LinearGradient(0, 0, w, 0, Color.WHITE,
				Color.HSVToColor(new float[] { hue, 1f, 1f }), Shader.TileMode.CLAMP);
		Shader value = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		// MULTIPLY combines the two gradients. At the top-right, white times the pure hue gives
		// the hue; the bottom row is black everywhere; the top-left is white.
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0, 0, w, h, paint);
	}
}
