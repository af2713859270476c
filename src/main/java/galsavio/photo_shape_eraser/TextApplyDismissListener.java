/*
 * Turns the text typed in the dialog into a movable overlay once the dialog closes after an Apply
 * tap. It reloads the typeface from fontChoice, then draws the text with a 110-pixel Paint onto an
 * ARGB bitmap 3000 pixels wide and as tall as the screen. It trims that bitmap with cropToContent
 * and adds the result as an ImageView positioned by a translation matrix. After the try block,
 * even when it throws an Exception, the loading text is cleared and isBusy is reset.
 */
package galsavio.photo_shape_eraser;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Dismiss listener for the text input dialog.
 *
 * When the text dialog closes and the user confirmed the action (isBusy),
 * this listener draws the text onto a bitmap and adds it as an overlay ImageView.
 */
class TextApplyDismissListener implements DialogInterface.OnDismissListener {

    final CollageClass owner;
    /**
     * Dialog field whose current text is read when the dialog closes.
     */
    final EditText textInput;

    TextApplyDismissListener(CollageClass owner, EditText textInput) {
        this.owner = owner;
        this.textInput = textInput;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // ApplyClickListener sets isBusy just before dismissing, so an Apply tap draws the text. A
        // dismissal with isBusy false does nothing here.
        if (owner.isBusy) {
            try {
                // Set the TYPEFACE
                if (owner.fontChoice == 1) {
                    // fontChoice 1 to 20 selects font1 to font20, the same table
                    // FontItemClickListener uses. A value of 0 or any other number keeps the
                    // current fontFace.
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font1.TTF");
                } else if (owner.fontChoice == 2) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font2.TTF");
                } else if (owner.fontChoice == 3) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font3.ttf");
                } else if (owner.fontChoice == 4) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font4.ttf");
                } else if (owner.fontChoice == 5) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font5.ttf");
                } else if (owner.fontChoice == 6) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font6.ttf");
                } else if (owner.fontChoice == 7) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font7.TTF");
                } else if (owner.fontChoice == 8) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font8.ttf");
                } else if (owner.fontChoice == 9) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font9.ttf");
                } else if (owner.fontChoice == 10) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font10.ttf");
                } else if (owner.fontChoice == 11) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font11.ttf");
                } else if (owner.fontChoice == 12) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font12.ttf");
                } else if (owner.fontChoice == 13) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font13.ttf");
                } else if (owner.fontChoice == 14) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font14.ttf");
                } else if (owner.fontChoice == 15) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font15.ttf");
                } else if (owner.fontChoice == 16) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font16.ttf");
                } else if (owner.fontChoice == 17) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font17.ttf");
                } else if (owner.fontChoice == 18) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font18.ttf");
                } else if (owner.fontChoice == 19) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font19.ttf");
                } else if (owner.fontChoice == 20) {
                    owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font20.ttf");
                }

                String textContent = textInput.getText().toString();
                final Matrix tMatrix = new Matrix();
                // The overlay is placed with x at a quarter of the background preview width and y
                // at half its height minus 50, using integer division. For example, an 800 × 1200
                // preview gives (200, 550).
                tMatrix.setTranslate(owner.backgroundPreview.getWidth() / 4,
                        owner.backgroundPreview.getHeight() / 2 - 50);
                final Paint mtPaint = new Paint();
                mtPaint.setTypeface(owner.fontFace);
                // The text size is in raw pixels on this canvas, independent of screen density.
                mtPaint.setTextSize(110);
                mtPaint.setAntiAlias(true);
                mtPaint.setAntiAlias(true);
                mtPaint.setColor(CollageClass.textColor);
                // ARGB_8888 uses 4 bytes per pixel. With screenHeight 1920, this bitmap takes 3000
                // × 1920 × 4 = 23,040,000 bytes, and it is allocated on every apply.
                owner.snapshot = Bitmap.createBitmap(3000, owner.screenHeight,
                        Bitmap.Config.ARGB_8888);
                Canvas snapCanvas = new Canvas(owner.snapshot);
                // The x term is width/2 − width/2, which is 0, so the text starts at the left
                // edge. y puts the baseline at half the height, for example 960 for a 1920-pixel
                // bitmap.
                snapCanvas.drawText(textContent, snapCanvas.getWidth() / 2 - owner.snapshot.getWidth() / 2,
                        snapCanvas.getHeight() / 2, mtPaint);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
                // The trimmed result goes into snapshotBitmap, while snapshot still holds the full
                // canvas.
                owner.snapshotBitmap = owner.cropToContent(owner.snapshot);

                ImageView textOverlay = new ImageView(owner.getApplicationContext());
                textOverlay.setLayoutParams(textParams);
                textOverlay.setImageBitmap(owner.snapshotBitmap);
                // A text that draws nothing (an empty field) is returned whole by cropToContent,
                // and adds no layer.
                if (owner.snapshotBitmap != owner.snapshot)
                    owner.mainLayout.addView(textOverlay);
                // The overlay shares the activity's single touchListener with the other overlays.
                textOverlay.setOnTouchListener(owner.touchListener);
                // The MATRIX scale type makes the ImageView draw through its image matrix, so
                // tMatrix's translation decides where the text appears.
                textOverlay.setScaleType(ImageView.ScaleType.MATRIX);
                textOverlay.setImageMatrix(tMatrix);
                textOverlay.invalidate();
                tMatrix.reset();
            } catch (Exception e) {
                // Any Exception, such as a failed font load, is printed, and the remaining steps
                // of the try block are skipped.
                e.printStackTrace();
            }
            owner.loadingText.setText("");
            // isBusy goes back to false so that a later dismissal without Apply does not draw.
            owner.isBusy = false;
        }
    }
}
