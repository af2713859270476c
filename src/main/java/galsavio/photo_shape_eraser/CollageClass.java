/*
 * Runs the collage editor screen. onCreate loads the base photo into mainImage, either downsampled
 * or rotated by its EXIF tag. It also builds the save and share list and wires the tool buttons
 * and dialogs. Cut-out photos arrive as bitmaps left in static fields of CropActivity, SomeView or
 * in pendingBitmap. addPhotoLayer consumes them, stacking each one as a movable BitmapImageView in
 * mainLayout and in layers. applyFilter and buildEffectPreviews use the same effect numbering from
 * 1 to 21 and share the pixel working fields, while actionState records which panel is open so
 * that onBackPressed can step back through them.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import com.a.a.a.b.a;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registers itself as a preference listener in onCreate, which is why the activity implements
 * OnSharedPreferenceChangeListener.
 */
public class CollageClass extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener{

		/**
		 * Working fields for the per-pixel loops in applyFilter and buildEffectPreviews. Both
		 * methods write them as loop counters and channel holders, so the two must not run at the
		 * same time on different threads.
		 */
		int pixelX = 0;
		int pixelY = 0;
		int pixelAlpha = 0;
	    int pixelRed = 0;
	    int pixelGreen = 0;
	    int pixelBlue = 0;
	    int pixelColor = 0;
	    
		String photoPath = "";
		/**
		 * Base photo decoded in onCreate and shown in mainImage. Being static, it is shared by
		 * every instance of the activity. It stays null when decoding fails.
		 */
		public static Bitmap sourceBitmap = null;
		String sourcePath = "";
		
		Bitmap stickerBitmap;
		GridView shapeGrid, stickerGrid;
		
		/**
		 * Every BitmapImageView created by addPhotoLayer, in creation order. onBackPressed casts
		 * each element back to BitmapImageView, so only that type may be stored here.
		 */
		ArrayList layers = new ArrayList();
		
		TextView previewText;
		Typeface fontFace = null;
		Dialog textDialog;
		int fontChoice = 1;
		int selectedPosition = 0;
		SharedPreferences prefs;
		
		Bitmap snapshot, originalBitmap;
		/**
		 * Twenty identical labels, one per cell of the font grid built in showTextDialog. The
		 * array length sets how many font cells FontAdapter receives.
		 */
		String[] textItems = {"ABC", "ABC", "ABC", "ABC", "ABC", "ABC",
				"ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC",
				"ABC", "ABC", "ABC", "ABC", "ABC", "ABC",};
		
		/**
		 * Thirty thumbnails, in the same order as the index accepted by loadSticker: element i
		 * pairs with sticker_(i+1).
		 */
		public static final Integer[] stickerIcons = { 
		
			R.drawable.sticker_icon1, R.drawable.sticker_icon2, R.drawable.sticker_icon3, R.drawable.sticker_icon4, R.drawable.sticker_icon5,
			R.drawable.sticker_icon6, R.drawable.sticker_icon7, R.drawable.sticker_icon8, R.drawable.sticker_icon9, R.drawable.sticker_icon10,
			R.drawable.sticker_icon11, R.drawable.sticker_icon12, R.drawable.sticker_icon13, R.drawable.sticker_icon14, R.drawable.sticker_icon15,
			R.drawable.sticker_icon16, R.drawable.sticker_icon17, R.drawable.sticker_icon18, R.drawable.sticker_icon19, R.drawable.sticker_icon20,
			R.drawable.sticker_icon21, R.drawable.sticker_icon22, R.drawable.sticker_icon23, R.drawable.sticker_icon24, R.drawable.sticker_icon25,
			R.drawable.sticker_icon26, R.drawable.sticker_icon27, R.drawable.sticker_icon28, R.drawable.sticker_icon29, R.drawable.sticker_icon30,

		};
		/**
		 * Twenty-seven groups of three entries, 81 in all: shape, feather and morefeather icons.
		 * Index 3k, 3k+1 and 3k+2 all belong to shape number k+1.
		 */
		public static final Integer[] shapeIcons = { 
			
			R.drawable.shape_icon1, R.drawable.feather_icon1, R.drawable.morefeather_icon1,
			R.drawable.shape_icon2, R.drawable.feather_icon2, R.drawable.morefeather_icon2,
			R.drawable.shape_icon3, R.drawable.feather_icon3, R.drawable.morefeather_icon3,
			R.drawable.shape_icon4, R.drawable.feather_icon4, R.drawable.morefeather_icon4,
			R.drawable.shape_icon5, R.drawable.feather_icon5, R.drawable.morefeather_icon5,
			R.drawable.shape_icon6, R.drawable.feather_icon6, R.drawable.morefeather_icon6,
			R.drawable.shape_icon7, R.drawable.feather_icon7, R.drawable.morefeather_icon7,
			R.drawable.shape_icon8, R.drawable.feather_icon8, R.drawable.morefeather_icon8,
			R.drawable.shape_icon9, R.drawable.feather_icon9, R.drawable.morefeather_icon9,
			R.drawable.shape_icon10, R.drawable.feather_icon10, R.drawable.morefeather_icon10,
			R.drawable.shape_icon11, R.drawable.feather_icon11, R.drawable.morefeather_icon11,
			R.drawable.shape_icon12, R.drawable.feather_icon12, R.drawable.morefeather_icon12,
			R.drawable.shape_icon13, R.drawable.feather_icon13, R.drawable.morefeather_icon13,
			R.drawable.shape_icon14, R.drawable.feather_icon14, R.drawable.morefeather_icon14,
			R.drawable.shape_icon15, R.drawable.feather_icon15, R.drawable.morefeather_icon15,
			R.drawable.shape_icon16, R.drawable.feather_icon16, R.drawable.morefeather_icon16,
			R.drawable.shape_icon17, R.drawable.feather_icon17, R.drawable.morefeather_icon17,
			R.drawable.shape_icon18, R.drawable.feather_icon18, R.drawable.morefeather_icon18,
			R.drawable.shape_icon19, R.drawable.feather_icon19, R.drawable.morefeather_icon19,
			R.drawable.shape_icon20, R.drawable.feather_icon20, R.drawable.morefeather_icon20,
			R.drawable.shape_icon21, R.drawable.feather_icon21, R.drawable.morefeather_icon21,
			R.drawable.shape_icon22, R.drawable.feather_icon22, R.drawable.morefeather_icon22,
			R.drawable.shape_icon23, R.drawable.feather_icon23, R.drawable.morefeather_icon23,
			R.drawable.shape_icon24, R.drawable.feather_icon24, R.drawable.morefeather_icon24,
			R.drawable.shape_icon25, R.drawable.feather_icon25, R.drawable.morefeather_icon25,
			R.drawable.shape_icon26, R.drawable.feather_icon26, R.drawable.morefeather_icon26,
			R.drawable.shape_icon27, R.drawable.feather_icon27, R.drawable.morefeather_icon27,
			 
		};
		
		
		/**
		 * Filled in onCreate as two parallel arrays of 12 entries each, so index i of the icon
		 * array stands for index i of the full background array.
		 */
		int[] backgroundResIds;
		int[] backgroundIconIds;
		
		/**
		 * Display size in pixels, read in onCreate. addPhotoLayer uses it to centre new layers and
		 * showTextDialog uses it for the dialog width.
		 */
		int screenWidth, screenHeight;
		public static Bitmap cachedBitmap;

		boolean isFirstRun = true;
		
		Animation slideLeftInAnim, buttonAnim;
		Animation slideRightOutAnim, slideUpAnim, slideDownAnim;
		
		Animation doneSlideUpAnim, doneSlideDownAnim;
		
		ImageButton backgroundSlotButton, textToolButton, showOptionsButton;
		Button backgroundButton;
		LinearLayout bottomPanel, backgroundsLayout, optionsLayout, effectsLayout;
		Button effectsButton, photoButton, stickersButton, textButton, undoButton;
		
		RelativeLayout optionsPanel;
		ImageView mainImage, backgroundPreview, collagePhotoView, stickerPreview;
		TextView loadingText;
		ListView optionsList;
		List shareTargets;
		
		Drawable saveIcon, wallpaperIcon;
		public static int optionsButtonHeight;
		ArrayList menuItems;
		String [] shareLabels;
		Drawable[] shareIcons;
		PackageManager packageManager;
		
		static AlertDialog.Builder deleteDialogBuilder;
		
		ArrayList listItems;
		ShareItem[] shareEntries;
		
		RelativeLayout backgroundLayout, mainLayout, applyPanel;

		ImageButton helpButton, applyButton, cancelButton;
		
		PhotoTransformListener touchListener;
		
		Dialog shapeDialog, stickerDialog;
		
		/**
		 * Which panel is open: 0 for none, or one of the three constants below. onBackPressed
		 * closes the panel named here and resets the value.
		 */
		int actionState = 0;
		final int stateEffects = 1;
		final int stateBackground = 2;
		final int stateOptions = 3;
		
		boolean gridResized = false;
		
		ProgressDialog progressDialog = null;
		
		/* Effect */
		
		final double weightRed = 0.3;
		/**
		 * The three weights sum to 1.0, so the grey value stays within 0 to 255. For example,
		 * (200, 100, 50) gives 60 + 59 + 5.5 = 124.5, truncated to 124.
		 */
		final double weightGreen = 0.59;
		final double weightBlue = 0.11;
		/**
		 * Thumbnail views filled by buildEffectPreviews; the number in each name equals the
		 * effectMode value it previews.
		 */
		ImageView effectPreview1, effectPreview2, effectPreview3, effectPreview4, effectPreview5, effectPreview6, effectPreview7, effectPreview8, effectPreview9, effectPreview10, effectPreview11, effectPreview12, effectPreview13, effectPreview14, effectPreview15, effectPreview16, effectPreview17, effectPreview18, effectPreview19, effectPreview20, effectPreview21;
		/**
		 * effectSource is the input that most buildEffectPreviews branches read, and effectResult
		 * is the output that applyFilter writes.
		 */
		Bitmap effectSource, effectResult;
		/**
		 * Selects the applyFilter branch from 1 to 21. Any other value matches no branch and
		 * leaves effectResult as it was.
		 */
		int effectMode;
		
		/**
		 * Checked in onResume to decide whether a new layer must be added; cleared there and in
		 * onCreate.
		 */
		public static boolean needsRedraw = false;
		static Dialog customDialog;
	    RelativeLayout.LayoutParams containerParams;
	   
	    BitmapImageView currentLayer;
	    RelativeLayout collageContainer;
	    /**
	     * Set by onActivityResult and consumed, then nulled, by addPhotoLayer, which only uses it
	     * when no crop or SomeView result is waiting.
	     */
	    private Bitmap pendingBitmap = null;
	    
	    ArrayList<View> history = new ArrayList<>();
	  
	    int historyIndex = -1;
	    Bitmap snapshotBitmap;
	    static int textColor = Color.WHITE;
	    int selectedLayer;
	    /**
	     * The editor tool whose button animation is running; MenuAnimationListener acts on it
	     * when the animation ends.
	     */
	    int selectedTool;

	    boolean isBusy;
		
		/**
		 * View.post queues the runnable on the UI thread, so the share work runs after the current
		 * event and any pending layout pass rather than inside the caller.
		 */
		void postShareItem(ResolveInfo aApp) {
	        mainLayout.post(new ShareImageRunnable(this, aApp));
	    }
		
		/**
		 * Builds effectResult from bitmap according to effectMode, leaving the view's own image
		 * untouched; the caller decides what to do with effectResult. Each branch produces a
		 * bitmap of the same width and height as the input.
		 */
		final void applyFilter(Bitmap bitmap, BitmapImageView drawableImage) {
			
			// Set before any filtering starts; this method never clears it again.
			drawableImage.capturing = true;
			
			try {
						// No copy is made here: effectResult becomes the very same bitmap object
						// as the input, so later writes through either reference affect both.
						if (effectMode == 1) { //None
							effectResult = bitmap;
						}
						else if (effectMode == 2) {//Hue
							// A blank bitmap of the same size and config is filled pixel by pixel,
							// each output pixel coming from the filter object's call with the
							// coordinates and the source colour.
							effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
							com.a.a.a.h hue = new com.a.a.a.h();
							
							for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
								for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
									effectResult.setPixel(pixelX, pixelY, hue.a(pixelX, pixelY, bitmap.getPixel(pixelX, pixelY)));								
								}
							}
							
						}
						else if (effectMode == 3) { //Blood
							effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
							com.a.a.a.b_2 filter = new com.a.a.a.b_2();
							
							// Six setters configure the filter. Mode 3 passes 127 to d, mode 4
							// passes 127 to e, and every other setter gets 0 in both; that is the
							// only difference between the two branches.
							filter.d(127);
							filter.e(0);
							filter.f(0);
							filter.a(0);
							filter.c(0);
							filter.b(0);
										
							for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
								for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
									effectResult.setPixel(pixelX, pixelY, filter.a(pixelX, pixelY, bitmap.getPixel(pixelX, pixelY)));								
								}
							}
						
						}
						else if (effectMode == 4) { //Pink
							// Starts from a mutable ARGB_8888 copy instead of a blank bitmap, but
							// the loop below overwrites every pixel anyway.
							effectResult = bitmap.copy(Bitmap.Config.ARGB_8888, true);
							com.a.a.a.b_2 filter = new com.a.a.a.b_2();
							
							filter.d(0);
							filter.e(127);
							filter.f(0);
							filter.a(0);
							filter.c(0);
							filter.b(0);
							
							
							for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
								for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
									effectResult.setPixel(pixelX, pixelY, filter.a(pixelX, pixelY, bitmap.getPixel(pixelX, pixelY)));								
								}
							}
							
						}
						else if (effectMode == 5) { //Blur
							
							com.a.a.a.o filter = new com.a.a.a.o();
							
							// The pixels come back as an int array and go through the filter three
							// times, each pass taking the previous pass's output. The final bitmap
							// is always ARGB_8888, whatever the input config was.
							int[] inPixels = a.a(bitmap);
							int width = bitmap.getWidth();
							int height = bitmap.getHeight();
							
							int passes = 3;
							
							for (int i = 0; i < passes; i++) {
								inPixels = filter.a(inPixels, width, height);
							}
							
							//We put everything back together
							effectResult = Bitmap.createBitmap(inPixels, width, height, Bitmap.Config.ARGB_8888);
						
						}
						else if (effectMode == 6) { //Soft
							
							com.a.a.a.e filter = new com.a.a.a.e();

							int[] inPixels = a.a(bitmap);
							int width = bitmap.getWidth();
							int height = bitmap.getHeight();
							
							// Soft runs the filter once, where Blur ran three passes.
							inPixels = filter.a(inPixels, width, height);
							
							//We put everything back together
							effectResult = Bitmap.createBitmap(inPixels, width, height, Bitmap.Config.ARGB_8888);
						}
						else if (effectMode == 7) {
							// Greys the pixel, then raises green and blue by 110 (220 × 0.5) with
							// clamping. For example, (200, 100, 50) gives grey 124 and then (124,
							// 234, 234).
							effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
							
							// The loops run column by column; each output pixel depends only on
							// the same input pixel, so the order does not change the result.
							for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
					            for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
					            	
					            	pixelColor = bitmap.getPixel(pixelX, pixelY);
					                pixelAlpha = Color.alpha(pixelColor);
					                pixelRed = Color.red(pixelColor);
					                pixelGreen = Color.green(pixelColor);
					                pixelBlue = Color.blue(pixelColor);

					                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

					                if (pixelRed > 255) pixelRed = 255;
					                pixelGreen = (int) (pixelGreen + 220 * 0.5);
					                if (pixelGreen > 255) pixelGreen = 255;
					                pixelBlue = (int) (pixelBlue + 220 * 0.5);
					                if (pixelBlue > 255) pixelBlue = 255;
					                
					                effectResult.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
					            }
					        }
						} 
						 else if (effectMode == 8) {
							 // Same greying, but red and blue are raised by 110 instead: (200,
							 // 100, 50) becomes (234, 124, 234).
							 effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

							 for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
								 for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
					            	
					            	pixelColor = bitmap.getPixel(pixelX, pixelY);
					                pixelAlpha = Color.alpha(pixelColor);
					                pixelRed = Color.red(pixelColor);
					                pixelGreen = Color.green(pixelColor);
					                pixelBlue = Color.blue(pixelColor);

					                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

					                pixelRed = (int) (pixelRed + 220 * 0.5);
					                if (pixelRed > 255) pixelRed = 255;
					                if (pixelGreen > 255) pixelGreen = 255;
					                pixelBlue = (int) (pixelBlue + 220 * 0.5);
					                if (pixelBlue > 255) pixelBlue = 255;
					                
					                effectResult.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
								 }
							 }
						 }						 
						 else if (effectMode == 9) {
							 // Only green is lifted, by 50: grey 124 gives (124, 174, 124), and
							 // grey 210 gives a green of 260, which is clamped to 255.
							 effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
							
					        for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
					            for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
					            	
					            	pixelColor = bitmap.getPixel(pixelX, pixelY);
					                pixelAlpha = Color.alpha(pixelColor);
					                pixelRed = Color.red(pixelColor);
					                pixelGreen = Color.green(pixelColor);
					                pixelBlue = Color.blue(pixelColor);

					                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

					                if (pixelRed > 255) pixelRed = 255;
					                pixelGreen = pixelGreen + 50;
					                if (pixelGreen > 255) pixelGreen = 255;
					                if (pixelBlue > 255) pixelBlue = 255;
					                
					                effectResult.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
					            }
					        }
						} 
						else if (effectMode == 10) { //Invert
							// Each colour channel is subtracted from 255 while alpha is kept, so
							// (200, 100, 50) becomes (55, 155, 205).
							effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
							
							  for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
						            for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
						            	
						            	pixelColor = bitmap.getPixel(pixelX, pixelY);
						                pixelRed = Color.red(pixelColor);
						                pixelGreen = Color.green(pixelColor);
						                pixelBlue = Color.blue(pixelColor);
						                pixelAlpha = Color.alpha(pixelColor);
						                
						                effectResult.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, 255 - pixelRed, 255 - pixelGreen, 255 - pixelBlue));
						            }
						        }
						}
						else if (effectMode == 11) { //Grayscale
							 // First writes the plain weighted grey into effectResult, then tints
							 // it in place through a colour matrix below.
							 effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
							
							for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
					            for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
					            	
					            	pixelColor = bitmap.getPixel(pixelX, pixelY);
					                pixelAlpha = Color.alpha(pixelColor);
					                pixelRed = Color.red(pixelColor);
					                pixelGreen = Color.green(pixelColor);
					                pixelBlue = Color.blue(pixelColor);

					                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

					                effectResult.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
					            }
					        }
						
							// The canvas draws effectResult onto itself through the filter, so the
							// tint replaces the grey pixels written above.
							Canvas c = new Canvas(effectResult);	
							
							ColorMatrix cma=new ColorMatrix();
					         cma.setSaturation(0);
					         // This matrix is concatenated after the zero-saturation step and
					         // scales blue by 0.8, so grey 124 ends as (124, 124, 99).
					         float[] mat = new float[] {
					               1, 0, 0, 0, 0,
					               0, 1, 0, 0, 0,
					               0, 0, (float) 0.8, 0, 0,
					               0, 0, 0, 1, 0};
					         cma.postConcat(new ColorMatrix(mat));
					          
					         ColorMatrixColorFilter f = new ColorMatrixColorFilter(cma);
					          
					         Paint paint = new Paint();
					         paint.setAntiAlias(true);
					         paint.setColorFilter(f);	
					          
					         c.drawBitmap(effectResult, 0, 0, paint);
						
						} 
						else if (effectMode == 12) {
							// Greys the pixel exactly like mode 11, then pushes it to pure black
							// or white with the matrix below.
							effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

							for (pixelX = 0; pixelX < bitmap.getWidth(); pixelX++) {
					            for (pixelY = 0; pixelY < bitmap.getHeight(); pixelY++) {
					            	
					            	pixelColor = bitmap.getPixel(pixelX, pixelY);
					                pixelAlpha = Color.alpha(pixelColor);
					                pixelRed = Color.red(pixelColor);
					                pixelGreen = Color.green(pixelColor);
					                pixelBlue = Color.blue(pixelColor);

					                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

					                effectResult.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
					            }
					        }
							
							Canvas c = new Canvas(effectResult);	
							
							ColorMatrix cma=new ColorMatrix();
					         cma.setSaturation(0);
					         // Each channel becomes 255 × value + alpha − 32640, clamped to 0–255.
					         // An opaque grey of 128 gives 32640 + 255 − 32640 = 255, while 127
					         // gives 32385 + 255 − 32640 = 0, so the result is black or white.
					         float[] mat = new float[] {
					               255,0,0,1,-32640,
					               0,255,0,1,-32640,
					               0,0,255,1,-32640,
					               0,0,0,1,0};
					         cma.postConcat(new ColorMatrix(mat));
					          
					         ColorMatrixColorFilter f = new ColorMatrixColorFilter(cma);
					          
					         Paint paint = new Paint();
					         paint.setAntiAlias(true);
					         paint.setColorFilter(f);	
					          
					         c.drawBitmap(effectResult, 0, 0, paint);
						}
						else if (effectMode == 13) { // Sharpen
							
							// Two stages: the first filter's output is stored in huebm, and the
							// sharpen stage then reads huebm and writes into effectResult.
							int w = bitmap.getWidth();
					        int h = bitmap.getHeight();
					       
							// huebm keeps the first-stage pixels unchanged while effectResult is
							// overwritten, so the sharpen pass reads a stable input.
							Bitmap huebm = bitmap.copy(Bitmap.Config.ARGB_8888, true);
					        
					        com.a.a.a.h hue = new com.a.a.a.h();
					         
					        int[] inPixels = new int[w*h];
					        bitmap.getPixels(inPixels, 0, w, 0, 0, w, h);
					        int[] outPixels = hue.a(inPixels, w, h);
					        huebm.setPixels(outPixels, 0, w, 0, 0, w, h);
					        
					        //Fusing with hue filter
					        effectResult = huebm.copy(Bitmap.Config.ARGB_8888, true);
							
							com.a.a.a.d sharpen = new com.a.a.a.d(); 
							
							// Configuration calls on the sharpen object, using the values exactly
							// as given.
							sharpen.a(false);
							sharpen.b(true);
							sharpen.a(0.5f);
							sharpen.b(4.5f);
					        
					        inPixels = new int[w*h];
					        huebm.getPixels(inPixels, 0, w, 0, 0, w, h);
					        outPixels = sharpen.a(inPixels, w, h);
					        effectResult.setPixels(outPixels, 0, w, 0, 0, w, h);
							
						}
						else if (effectMode == 14) { // Gamma
							
							effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
							
							
							int w = bitmap.getWidth();
					        int h = bitmap.getHeight();
					      
					       final double gamma = 0.6;
					         // The exponent is 1 / 0.6 ≈ 1.667, which darkens mid-tones while 0
					         // stays 0 and 255 stays 255. For example, 128 maps to 255 ×
					         // (128/255)^1.667 + 0.5 ≈ 81.
					         double gammaCorrection = 1.0 / gamma;
					        
					         int[] gamR = new int[256];
					      int[] gamG = new int[256];
					      int[] gamB = new int[256];
					         
					         for(int i = 0; i < 256; i++)
					         {
					          gamR[i] = Math.min(255, (int)((255.0 * Math.pow(i / 255.0, gammaCorrection)) + 0.5));
					          gamG[i] = Math.min(255, (int)((255.0 * Math.pow(i / 255.0, gammaCorrection)) + 0.5));
					          gamB[i] = Math.min(255, (int)((255.0 * Math.pow(i / 255.0, gammaCorrection)) + 0.5));
					         }
					         
					         
					         // Each channel is looked up in its table and alpha is copied, so no
					         // per-pixel power call is needed. The three tables hold identical
					         // curves.
					         for (int x = 0; x < w; x++) 
					         {
					            for (int y = 0; y < h; y++) 
					            {
					                int pixel = bitmap.getPixel(x, y);
					            
					                int A = Color.alpha(pixel);
					                int R = gamR[Color.red(pixel)];
					                int G = gamG[Color.green(pixel)];
					                int B = gamB[Color.blue(pixel)];
					                effectResult.setPixel(x, y, Color.argb(A, R, G, B));
					            }
					         }			
							
						}
						else if (effectMode == 15) { // Convolution
							
							// The kernel is all zeros except entry [0][0] = −2 and entry [1][1] =
							// 2, with divisor 1 and offset 95.
							effectResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()); 
							ConvolutionFilter convFilter1 = new ConvolutionFilter(3); 
							
							convFilter1.fillKernel(0);
							convFilter1.kernel[0][0] = -2;
							convFilter1.kernel[1][1] = 2;
							convFilter1.divisor = 1;
							convFilter1.offset = 95;
							
							// The output is read from the static ConvolutionFilter.result right
							// after the call, which replaces the blank bitmap created above.
							// buildEffectPreviews reads the same static field.
							ConvolutionFilter.applyFilter(bitmap, convFilter1);
							effectResult = ConvolutionFilter.result;
							
						}
						else if (effectMode == 16) { //Grain
							
							// Modes 16 to 21 share one pattern: make a mutable copy, read all
							// pixels row by row with stride width, pass them with the size to the
							// filter, and write the returned array back. That array must hold at
							// least width × height values.
							effectResult = bitmap.copy(Bitmap.Config.ARGB_8888, true);
					            
					        com.a.a.a.g grain = new com.a.a.a.g(); 
					        // Single configuration value for the grain filter.
					        grain.c(0.2f);
					         
					        int[] inPixels = new int[bitmap.getWidth()*bitmap.getHeight()];
					        bitmap.getPixels(inPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
					        int[] outPixels = grain.a(inPixels, bitmap.getWidth(), bitmap.getHeight());
					        effectResult.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
							
						}
						else if (effectMode == 17) { //Noise
							
							effectResult = bitmap.copy(Bitmap.Config.ARGB_8888, true);
							com.a.a.a.l noise = new com.a.a.a.l();
						    // Single configuration value for the noise filter.
						    noise.a(2);
						         
						    int[] inPixels = new int[bitmap.getWidth()*bitmap.getHeight()];
						    bitmap.getPixels(inPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
						    int[] outPixels = noise.a(inPixels, bitmap.getWidth(), bitmap.getHeight());
						    effectResult.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
						}
						else if (effectMode == 18) { //Oil painting
							
							effectResult =  bitmap.copy(Bitmap.Config.ARGB_8888, true);
							com.a.a.a.p paint = new com.a.a.a.p(); 
						    // Single configuration value for the oil-painting filter.
						    paint.a(0.2f);
						         
						    int[] inPixels = new int[bitmap.getWidth()*bitmap.getHeight()];
						    bitmap.getPixels(inPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
						    int[] outPixels = paint.a(inPixels, bitmap.getWidth(), bitmap.getHeight());
						    effectResult.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());						
								
						}
						else if (effectMode == 19) { //Sun Burn
							
							effectResult =  bitmap.copy(Bitmap.Config.ARGB_8888, true);
							// This filter and the Comics one are used without any configuration
							// call.
							com.a.a.a.q sunBurn = new com.a.a.a.q(); 
						         
							int[] inPixels = new int[bitmap.getWidth()*bitmap.getHeight()];
							bitmap.getPixels(inPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
							int[] outPixels = sunBurn.a(inPixels, bitmap.getWidth(), bitmap.getHeight());
							effectResult.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());						
								
						}
						else if (effectMode == 20) { //Neon							
							effectResult =   bitmap.copy(Bitmap.Config.ARGB_8888, true);
							com.a.a.a.k neon = new com.a.a.a.k(); 
						    // Single configuration value for the neon filter.
						    neon.a(200);
						         
						    int[] inPixels = new int[bitmap.getWidth()*bitmap.getHeight()];
						    bitmap.getPixels(inPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
						    int[] outPixels = neon.a(inPixels, bitmap.getWidth(), bitmap.getHeight());
						    effectResult.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());						
							
						}
						else if (effectMode == 21) {  //Comics
							effectResult =  bitmap.copy(Bitmap.Config.ARGB_8888, true);
							com.a.a.a.n comics = new com.a.a.a.n(); 
						         
							int[] inPixels = new int[bitmap.getWidth()*bitmap.getHeight()];
							bitmap.getPixels(inPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
							int[] outPixels = comics.a(inPixels, bitmap.getWidth(), bitmap.getHeight());
							effectResult.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
						}
						
			} catch (Exception e) {
				
				// Any exception, including one raised halfway through a pixel loop, is only
				// printed, and effectResult keeps whatever was last assigned to it.
				e.printStackTrace();
			}
		}
	  
		/**
		 * The new height is the current height multiplied by newWidth / columns in integer
		 * division. For example, newWidth 1080 with 4 columns multiplies the height by 270, and a
		 * newWidth smaller than columns gives a factor of 0.
		 */
		void resizeGrid(GridView grid, int newWidth, int columns) {
	    	
	    	ViewGroup.LayoutParams params = grid.getLayoutParams();
	    	params.height = grid.getHeight() * (newWidth/columns);
	    	grid.setLayoutParams(params);
	    	
	    }
	    
	    /**
	     * A new task object is made on each call because an AsyncTask instance can be executed
	     * only once.
	     */
	    final void runBackgroundTask() {
			new ApplyColorFilterTask(this).execute();
		}
	    
	    /**
	     * Builds one thumbnail per effect into effectPreview1 to effectPreview21, using the same
	     * numbering as effectMode in applyFilter. Every pass starts from a fresh copy of
	     * baseBitmap, so the effects never stack on each other. Most branches read pixels from
	     * effectSource but write them into that copy, so effectSource and baseBitmap must have
	     * identical dimensions or setPixel and setPixels go out of bounds. The argument is
	     * returned unchanged.
	     */
	    final Bitmap buildEffectPreviews(Bitmap baseBitmap) {
			
			// Exactly one of the if blocks below matches each value of i. A full-size copy of
			// baseBitmap is still allocated on every iteration, even for branches that replace or
			// ignore it.
			for (int i = 1; i <= 21; i++) {
				
				Bitmap previewBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
			
			// Mode 1 shows the untouched copy.
			if (i == 1) { //None
				effectPreview1.setImageBitmap(previewBitmap);
				effectPreview1.invalidate();
			
			}
			if (i == 2) { //Hue
			
				// Same per-pixel call as applyFilter mode 2, but it reads effectSource and writes
				// into the copy of baseBitmap.
				com.a.a.a.h hue = new com.a.a.a.h();
				
				for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
					for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
						previewBitmap.setPixel(pixelX, pixelY, hue.a(pixelX, pixelY, effectSource.getPixel(pixelX, pixelY)));								
					}
				}
				
				effectPreview2.setImageBitmap(previewBitmap);
				effectPreview2.invalidate();
			
			}
			if (i == 3) { //Blood
			
				// The same two filter configurations as applyFilter modes 3 and 4, differing only
				// in whether 127 goes to d or to e.
				com.a.a.a.b_2 filter = new com.a.a.a.b_2();
				
				filter.d(127);
				filter.e(0);
				filter.f(0);
				filter.a(0);
				filter.c(0);
				filter.b(0);
							
				for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
					for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
						
						previewBitmap.setPixel(pixelX, pixelY, filter.a(pixelX, pixelY, effectSource.getPixel(pixelX, pixelY)));								
					}
				}
							
				effectPreview3.setImageBitmap(previewBitmap);
				effectPreview3.invalidate();
			
			}
			if (i == 4) { //Pink
				
				com.a.a.a.b_2 filter = new com.a.a.a.b_2();
				
				filter.d(0);
				filter.e(127);
				filter.f(0);
				filter.a(0);
				filter.c(0);
				filter.b(0);
				
				
				for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
					for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
						
						previewBitmap.setPixel(pixelX, pixelY, filter.a(pixelX, pixelY, effectSource.getPixel(pixelX, pixelY)));								
					}
				}
				
								
				effectPreview4.setImageBitmap(previewBitmap);
				effectPreview4.invalidate();
			}
			if (i == 5) { //Blur
				
				com.a.a.a.o filter = new com.a.a.a.o();
					
				// This branch reads baseBitmap, unlike the neighbouring branches, so its thumbnail
				// reflects that bitmap's pixels and size.
				int[] inPixels = a.a(baseBitmap);
				int width = baseBitmap.getWidth();
				int height = baseBitmap.getHeight();
						
				int passes = 3;
					
				for (int j = 0; j < passes; j++) {
					inPixels = filter.a(inPixels, width, height);
				}
					
				//We put everything back together
				previewBitmap = Bitmap.createBitmap(inPixels, width, height, Bitmap.Config.ARGB_8888);
				// The thumbnail receives a further copy of the blurred bitmap, not previewBitmap
				// itself.
				effectPreview5.setImageBitmap(previewBitmap.copy(Bitmap.Config.ARGB_8888, true));
			
			}
			if (i == 6) { //Soft
 
				com.a.a.a.e filter = new com.a.a.a.e();

				// Built only from effectSource, so this thumbnail takes effectSource's size even
				// when baseBitmap differs.
				int[] inPixels = a.a(effectSource);
				int width = effectSource.getWidth();
				int height = effectSource.getHeight();
							
				inPixels = filter.a(inPixels, width, height);
							
				//We put everything back together
				previewBitmap = Bitmap.createBitmap(inPixels, width, height, Bitmap.Config.ARGB_8888);
				effectPreview6.setImageBitmap(previewBitmap.copy(Bitmap.Config.ARGB_8888, true));
			}
			if (i == 7) {
			
				// Modes 7 to 12 repeat the arithmetic of the matching applyFilter branches;
				// changing an effect there without changing it here makes the thumbnail disagree
				// with the result.
				for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
		            for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
		            	
		            	pixelColor = effectSource.getPixel(pixelX, pixelY);
		                pixelAlpha = Color.alpha(pixelColor);
		                pixelRed = Color.red(pixelColor);
		                pixelGreen = Color.green(pixelColor);
		                pixelBlue = Color.blue(pixelColor);

		                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

		                if (pixelRed > 255) pixelRed = 255;
		                pixelGreen = (int) (pixelGreen + 220 * 0.5);
		                if (pixelGreen > 255) pixelGreen = 255;
		                pixelBlue = (int) (pixelBlue + 220 * 0.5);
		                if (pixelBlue > 255) pixelBlue = 255;
		                
		                previewBitmap.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
		            }
		        }
				
				effectPreview7.setImageBitmap(previewBitmap);

			} 
			 if (i == 8) {
				 
				 for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
					 for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
		            	
		            	pixelColor = effectSource.getPixel(pixelX, pixelY);
		                pixelAlpha = Color.alpha(pixelColor);
		                pixelRed = Color.red(pixelColor);
		                pixelGreen = Color.green(pixelColor);
		                pixelBlue = Color.blue(pixelColor);

		                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

		                pixelRed = (int) (pixelRed + 220 * 0.5);
		                if (pixelRed > 255) pixelRed = 255;
		                if (pixelGreen > 255) pixelGreen = 255;
		                pixelBlue = (int) (pixelBlue + 220 * 0.5);
		                if (pixelBlue > 255) pixelBlue = 255;
		                
		                previewBitmap.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
					 }
				 }
				 
				 effectPreview8.setImageBitmap(previewBitmap);
		
			 } 
			 if (i == 9) {
					 
			        for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
			            for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
			            	
			            	pixelColor = effectSource.getPixel(pixelX, pixelY);
			                pixelAlpha = Color.alpha(pixelColor);
			                pixelRed = Color.red(pixelColor);
			                pixelGreen = Color.green(pixelColor);
			                pixelBlue = Color.blue(pixelColor);

			                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

			                if (pixelRed > 255) pixelRed = 255;
			                pixelGreen = pixelGreen + 50;
			                if (pixelGreen > 255) pixelGreen = 255;
			                if (pixelBlue > 255) pixelBlue = 255;
			                
			                previewBitmap.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
			            }
			        }
				 
				  effectPreview9.setImageBitmap(previewBitmap);

				} 
				 if (i == 10) { //Invert
				
					  for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
				            for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
				            	
				            	pixelColor = effectSource.getPixel(pixelX, pixelY);
				                pixelRed = Color.red(pixelColor);
				                pixelGreen = Color.green(pixelColor);
				                pixelBlue = Color.blue(pixelColor);
				                pixelAlpha = Color.alpha(pixelColor);
				                
				                previewBitmap.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, 255 - pixelRed, 255 - pixelGreen, 255 - pixelBlue));
				            }
				        }
				
					  effectPreview10.setImageBitmap(previewBitmap);
				}
				 if (i == 11) { //Grayscale
				
					for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
			            for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
			            	
			            	pixelColor = effectSource.getPixel(pixelX, pixelY);
			                pixelAlpha = Color.alpha(pixelColor);
			                pixelRed = Color.red(pixelColor);
			                pixelGreen = Color.green(pixelColor);
			                pixelBlue = Color.blue(pixelColor);

			                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

			                previewBitmap.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
			            }
			        }
				
					// As in applyFilter mode 11, the grey copy is redrawn onto itself through the
					// blue-scaling matrix.
					Canvas c = new Canvas(previewBitmap);	
					
					ColorMatrix cma=new ColorMatrix();
			         cma.setSaturation(0);
			         float[] mat = new float[] {
			               1, 0, 0, 0, 0,
			               0, 1, 0, 0, 0,
			               0, 0, (float) 0.8, 0, 0,
			               0, 0, 0, 1, 0};
			         cma.postConcat(new ColorMatrix(mat));
			          
			         ColorMatrixColorFilter f = new ColorMatrixColorFilter(cma);
			          
			         Paint paint = new Paint();
			         paint.setAntiAlias(true);
			         paint.setColorFilter(f);	
			          
			         c.drawBitmap(previewBitmap, 0, 0, paint);
			         
			         effectPreview11.setImageBitmap(previewBitmap);
			
				} 
				 if (i == 12) {
					
					for (pixelX = 0; pixelX < effectSource.getWidth(); pixelX++) {
			            for (pixelY = 0; pixelY < effectSource.getHeight(); pixelY++) {
			            	
			            	pixelColor = effectSource.getPixel(pixelX, pixelY);
			                pixelAlpha = Color.alpha(pixelColor);
			                pixelRed = Color.red(pixelColor);
			                pixelGreen = Color.green(pixelColor);
			                pixelBlue = Color.blue(pixelColor);

			                pixelRed = pixelGreen = pixelBlue = (int) (weightRed * pixelRed + weightGreen * pixelGreen + weightBlue * pixelBlue);

			                previewBitmap.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue));
			            }
			        }
					
					// Same black-and-white threshold matrix as applyFilter mode 12.
					Canvas c = new Canvas(previewBitmap);	
					
					ColorMatrix cma=new ColorMatrix();
			         cma.setSaturation(0);
			         float[] mat = new float[] {
			               255,0,0,1,-32640,
			               0,255,0,1,-32640,
			               0,0,255,1,-32640,
			               0,0,0,1,0};
			         cma.postConcat(new ColorMatrix(mat));
			          
			         ColorMatrixColorFilter f = new ColorMatrixColorFilter(cma);
			          
			         Paint paint = new Paint();
			         paint.setAntiAlias(true);
			         paint.setColorFilter(f);	
			          
			         c.drawBitmap(previewBitmap, 0, 0, paint);
			         
			         effectPreview12.setImageBitmap(previewBitmap);
				
				}
				 // Reads only effectSource; previewBitmap is replaced by a copy of huebm, so the
				 // copy of baseBitmap made for this iteration goes unused.
				 if (i == 13) { // Sharpen
					
					int w = effectSource.getWidth();
			        int h = effectSource.getHeight();
			       
					Bitmap huebm = effectSource.copy(Bitmap.Config.ARGB_8888, true);
			        
			        com.a.a.a.h hue = new com.a.a.a.h();
			         
			        int[] inPixels = new int[w*h];
			        effectSource.getPixels(inPixels, 0, w, 0, 0, w, h);
			        int[] outPixels = hue.a(inPixels, w, h);
			        huebm.setPixels(outPixels, 0, w, 0, 0, w, h);
			        
			        //Fusing with hue filter
			        previewBitmap = huebm.copy(Bitmap.Config.ARGB_8888, true);
			        
					com.a.a.a.d sharpen = new com.a.a.a.d(); 
					
					sharpen.a(false);
					sharpen.b(true);
					sharpen.a(0.5f);
					sharpen.b(4.5f);
			        
			        inPixels = new int[w*h];
			        huebm.getPixels(inPixels, 0, w, 0, 0, w, h);
			        outPixels = sharpen.a(inPixels, w, h);
			        previewBitmap.setPixels(outPixels, 0, w, 0, 0, w, h);
			        
			        effectPreview13.setImageBitmap(previewBitmap);
					
				}
				 if (i == 14) { // Gamma
					
					// The gamma tables are rebuilt here rather than shared with applyFilter; both
					// use gamma 0.6.
					int w = effectSource.getWidth();
			        int h = effectSource.getHeight();
			      
			       final double gamma = 0.6;
			         double gammaCorrection = 1.0 / gamma;
			        
			         int[] gamR = new int[256];
			      int[] gamG = new int[256];
			      int[] gamB = new int[256];
			         
			         for(int j = 0; j < 256; j++)
			         {
			          gamR[j] = Math.min(255, (int)((255.0 * Math.pow(j / 255.0, gammaCorrection)) + 0.5));
			          gamG[j] = Math.min(255, (int)((255.0 * Math.pow(j / 255.0, gammaCorrection)) + 0.5));
			          gamB[j] = Math.min(255, (int)((255.0 * Math.pow(j / 255.0, gammaCorrection)) + 0.5));
			         }
			         
			         
			         for (int x = 0; x < w; x++) 
			         {
			            for (int y = 0; y < h; y++) 
			            {
			                int pixel = effectSource.getPixel(x, y);
			            
			                int A = Color.alpha(pixel);
			                int R = gamR[Color.red(pixel)];
			                int G = gamG[Color.green(pixel)];
			                int B = gamB[Color.blue(pixel)];
			                previewBitmap.setPixel(x, y, Color.argb(A, R, G, B));
			            }
			         }			
			         effectPreview14.setImageBitmap(previewBitmap);
					
				}
				 if (i == 15) { // Convolution
					
					ConvolutionFilter convFilter1 = new ConvolutionFilter(3); 
					
					convFilter1.fillKernel(0);
					convFilter1.kernel[0][0] = -2;
					convFilter1.kernel[1][1] = 2;
					convFilter1.divisor = 1;
					convFilter1.offset = 95;
					
					// The thumbnail is set straight from the static ConvolutionFilter.result
					// field, with no copy taken here.
					ConvolutionFilter.applyFilter(effectSource, convFilter1);
					
					effectPreview15.setImageBitmap(ConvolutionFilter.result);
					
				}
				 if (i == 16) { //Grain
			            
			        // Modes 16 to 21 read effectSource into a row-major array and write the
			        // filter's output into the copy of baseBitmap using effectSource's width and
			        // height.
			        com.a.a.a.g grain = new com.a.a.a.g(); 
			        grain.c(0.2f);
			         
			        int[] inPixels = new int[effectSource.getWidth()*effectSource.getHeight()];
			        effectSource.getPixels(inPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
			        int[] outPixels = grain.a(inPixels, effectSource.getWidth(), effectSource.getHeight());
			        previewBitmap.setPixels(outPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
					
			        effectPreview16.setImageBitmap(previewBitmap);
					
				}
				 if (i == 17) { //Noise
					
					com.a.a.a.l noise = new com.a.a.a.l();
				    noise.a(2);
				         
				    int[] inPixels = new int[effectSource.getWidth()*effectSource.getHeight()];
				    effectSource.getPixels(inPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
				    int[] outPixels = noise.a(inPixels, effectSource.getWidth(), effectSource.getHeight());
				    previewBitmap.setPixels(outPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
				    
				    effectPreview17.setImageBitmap(previewBitmap);
					
				}
				 if (i == 18) { //Oil painting
					
					com.a.a.a.p paint = new com.a.a.a.p(); 
				    paint.a(0.2f);
				         
				    int[] inPixels = new int[effectSource.getWidth()*effectSource.getHeight()];
				    effectSource.getPixels(inPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
				    int[] outPixels = paint.a(inPixels, effectSource.getWidth(), effectSource.getHeight());
				    previewBitmap.setPixels(outPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());						
			
				    effectPreview18.setImageBitmap(previewBitmap);
				}
				 if (i == 19) { //Sun Burn
					
					com.a.a.a.q sunBurn = new com.a.a.a.q(); 
				         
					int[] inPixels = new int[effectSource.getWidth()*effectSource.getHeight()];
					effectSource.getPixels(inPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
					int[] outPixels = sunBurn.a(inPixels, effectSource.getWidth(), effectSource.getHeight());
					previewBitmap.setPixels(outPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());						
					
					effectPreview19.setImageBitmap(previewBitmap);
				}
				 if (i == 20) { //Neon							
					
					com.a.a.a.k neon = new com.a.a.a.k(); 
				    neon.a(200);
				         
				    int[] inPixels = new int[effectSource.getWidth()*effectSource.getHeight()];
				    effectSource.getPixels(inPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
				    int[] outPixels = neon.a(inPixels, effectSource.getWidth(), effectSource.getHeight());
				    previewBitmap.setPixels(outPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());						
					
					effectPreview20.setImageBitmap(previewBitmap);
				}
				 if (i == 21) {  //Comics
					
					com.a.a.a.n comics = new com.a.a.a.n(); 
				         
					int[] inPixels = new int[effectSource.getWidth()*effectSource.getHeight()];
					effectSource.getPixels(inPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
					int[] outPixels = comics.a(inPixels, effectSource.getWidth(), effectSource.getHeight());
					previewBitmap.setPixels(outPixels, 0, effectSource.getWidth(), 0, 0, effectSource.getWidth(), effectSource.getHeight());
				 
					effectPreview21.setImageBitmap(previewBitmap);
				}

			}
			
			// The input is returned as it is; the effect results only reach the screen through the
			// thumbnail views.
			return baseBitmap;
		}
				
		/**
		 * Asks the package manager for activities that accept an image/png send, and keeps only
		 * those whose package name is in the fixed list below, in the order the package manager
		 * returned them.
		 */
		private List getShareTargets() {
	        List<ResolveInfo> res = new ArrayList<>();
	        Intent intent = new Intent(Intent.ACTION_SEND, null);
	        // Extras take no part in intent resolution, so only the action and the MIME type
	        // decide which activities are found.
	        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
	        intent.setType("image/png");
	        List<ResolveInfo> lai = getPackageManager().queryIntentActivities(intent, 0);
	        String packageName;
	        // Each resolved activity is tested once, so a name repeated in the condition has no
	        // effect, but an app exposing several matching activities contributes each of them.
	        for (ResolveInfo ri : lai) {
	            packageName = ri.activityInfo.packageName;
	            if (packageName.equals("com.facebook.katana")
	                    || packageName.equals("com.android.bluetooth")
	                    || packageName.equals("com.google.android.apps.plus")
	                    || packageName.equals("com.android.email")
	                    || packageName.equals("com.google.android.gm") 
	                    || packageName.equals("com.whatsapp")
	                    || packageName.equals("com.instagram.android")
	                    || packageName.equals("org.telegram.messenger")
	                    || packageName.equals("jp.naver.line.android")
	                    || packageName.equals("com.facebook.orca")
	                    || packageName.equals("com.google.android.apps.messaging")
	                    || packageName.equals("com.bsb.hike")
	                    || packageName.equals("com.yahoo.mobile.client.android.im")
	                    || packageName.equals("com.tencent.mm")
	                    || packageName.equals("com.facebook.lite")
	                    || packageName.equals("kik.android")
	                    || packageName.equals("com.nimbuzz")
	                    || packageName.equals("com.imo.android.imoimbeta")
	                    || packageName.equals("com.imo.android.imoim")
	                    || packageName.equals("com.bbm")
	                    || packageName.equals("com.google.android.talk")
	                    || packageName.equals("com.groupme.android")
	                    || packageName.equals("com.skype.raider")
	                    || packageName.equals("com.twitter.android")
	                    || packageName.equals("com.sgiggle.production")
	                    || packageName.equals("com.path")
	                    || packageName.equals("com.sec.chaton")
	                    || packageName.equals("com.futurebits.instamessage.free")
	                    || packageName.equals("com.vkontakte.android")
	                    || packageName.equals("com.groupme.android")
	                    || packageName.equals("com.viber.voip")
	                    || packageName.equals("com.lenovo.anyshare.gps")
	                    || packageName.equals("com.kakao.talk")
	                    || packageName.equals("com.facebook.groups")
	                    || packageName.equals("com.snapchat.android")
	                    || packageName.equals("com.tumblr")
	                    || packageName.equals("com.google.android.apps.blogger")
	                    || packageName.equals("com.oovoo")
	                    || packageName.equals("com.nimbuzz")
	                    || packageName.equals("net.lovoo.android")
	                    || packageName.equals("com.jnj.mocospace.android")
	                    || packageName.equals("com.myyearbook.m")){
	                res.add(ri);
	            }
	           
	            }
	            // Empties the package manager's list after filtering; res keeps its own references
	            // to the chosen entries.
	            lai.clear();
	            return res;
	        }
		/**
		 * Returns the clockwise angle, 0, 90, 180 or 270, recorded in the file's EXIF orientation
		 * tag; the Uri is only used for the change notification.
		 */
		public int getImageRotation(Context context, Uri photoUri,
				String imageFilePath) {
			 int rotate = 0;
		        try {
		            context.getContentResolver().notifyChange(photoUri, null);
		            File imageFile = new File(imageFilePath);

		            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
		            int orientation = exif.getAttributeInt(
		                    ExifInterface.TAG_ORIENTATION,
		                    ExifInterface.ORIENTATION_NORMAL);

		            // Normal, mirrored or unknown orientations fall through with 0, and so does a
		            // file whose EXIF cannot be read, since the exception is only printed.
		            switch (orientation) {
		                case ExifInterface.ORIENTATION_ROTATE_270:
		                    rotate = 270;
		                    break;
		                case ExifInterface.ORIENTATION_ROTATE_180:
		                    rotate = 180;
		                    break;
		                case ExifInterface.ORIENTATION_ROTATE_90:
		                    rotate = 90;
		                    break;
		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        return rotate;
			
		}

	    
	    /**
	     * Returns a sub-bitmap bounded by the opaque content. leftMargin and topMargin hold the
	     * first opaque column and row, while rightMargin and bottomMargin hold the distance from
	     * the last opaque column and row to the far edge. A bitmap with no opaque pixel is returned
	     * as it is.
	     */
	    public Bitmap cropToContent(Bitmap bmp) {
			 int imgHeight = bmp.getHeight();
		        int imgWidth  = bmp.getWidth();
		        // Margins between the non-transparent content and each edge
		        int bottomMargin = imgHeight, topMargin = imgHeight, rightMargin = imgWidth, leftMargin = imgWidth;

		        // Visits every pixel once, column by column, so the cost grows with width × height
		        // calls to getPixel.
		        for(int x=0;x<imgWidth;x++){
		            for(int y=0;y<imgHeight;y++){
		                // The test is against Color.TRANSPARENT, which is 0, so a pixel with alpha
		                // 0 but non-zero colour bits still counts as content.
		                if (bmp.getPixel(x, y)!=Color.TRANSPARENT){
		                    if (x < leftMargin) leftMargin = x;
		                    if (imgWidth - x - 1 < rightMargin) rightMargin = imgWidth - x - 1;
		                    if (y < topMargin) topMargin = y;
		                    if (imgHeight - y - 1 < bottomMargin) bottomMargin = imgHeight - y - 1;
		                }
		            }
		        }
		        // A bitmap with no content at all has nothing to crop to, and is kept whole.
		        if (leftMargin == imgWidth)
		            return bmp;

		        // Example: in a 10×10 bitmap with content only at (2,3) and (5,7), left = 2, right
		        // = 4, top = 3 and bottom = 2, giving a 4×5 region starting at (2,3).
		        return Bitmap.createBitmap(
		                bmp,
		                leftMargin,
		                topMargin,
		                imgWidth - leftMargin - rightMargin,
		                imgHeight - topMargin - bottomMargin
		        );
			
		}
	    
	  
		/**
		 * Renders the view into a new ARGB_8888 bitmap of its current size. It returns null when
		 * view is null or when drawing fails.
		 */
		public Bitmap captureView(View view) {

	        Bitmap bitmap = null;
	        try {
	            if(view!=null) {

	                // A view with zero width or height makes createBitmap throw; the exception is
	                // logged and null is returned.
	                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	                Canvas canvas = new Canvas(bitmap);
	                view.draw(canvas);

	            }


	        } catch (Exception e) {

	            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
	        }
	        // A garbage collection is requested after every capture, whether it succeeded or not.
	        System.gc();
	        return bitmap;
		}

		/**
		 * Builds a fresh dialog on every call. fontChoice is reset to 1 (and the highlighted cell
		 * to the first) so that the first font is loaded into the preview before any grid click.
		 */
		public void showTextDialog() {
			
			// The slide animations are reloaded on each call, so the panel animations start from
			// fresh objects.
			slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_layout_up);
			slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_layout_down);
			
			isFirstRun = true;
			fontChoice = 1;
			selectedPosition = 0;
			
			// For add text
			
			 textDialog = null;
			
			// A brand-new dialog is built on each call; the earlier one is only dropped, not
			// dismissed here.
			textDialog = new Dialog(CollageClass.this, R.style.DialogSlideAnim);
			
			textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.text_dialog, null);
			
			textDialog.setContentView(rowView);
			textDialog.getWindow().setGravity(Gravity.TOP);
			// The width is written into the window attributes before show(), so the dialog spans
			// the screen width measured in onCreate.
			textDialog.getWindow().getAttributes().width = screenWidth;
			textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	
			textDialog.setCancelable(true);
			
			// The same EditText is handed to the text watcher and to the dismiss listener, which
			// both work from its current contents.
			final EditText text = (EditText) textDialog.findViewById(R.id.text_enter);
			previewText = (TextView) textDialog.findViewById(R.id.preview);
			
			if (fontChoice == 1)
			{
				fontFace = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");	
		    	previewText.setTypeface(fontFace);
			}
			
			text.addTextChangedListener(new FontWatcher(this, text));
			
			ImageButton colorPickerForText = (ImageButton) textDialog.findViewById(R.id.colorPickerForText);
			colorPickerForText.setOnClickListener(new OpenColorPickerListener(this));
			
			GridView fontGrid = (GridView) textDialog.findViewById(R.id.gridView);
			 
			 // FontAdapter gets one cell per entry of textItems, and this activity as both context
			 // and owner.
			 FontAdapter fontAdapter = new FontAdapter(this, this, R.layout.custom_spinner, textItems);
			 fontGrid.setAdapter(fontAdapter);
			 fontGrid.setSelected(true);
			 
			 // The layout listener receives the grid so that it can work on the cells once they
			 // have been laid out.
			 fontGrid.getViewTreeObserver().addOnGlobalLayoutListener(new GridColorLayoutListener(this, fontGrid));
			 
			 fontGrid.setOnItemClickListener(new FontItemClickListener(this, fontGrid));
			
			// The dismiss listener receives the text field, so the text is taken when the dialog
			// closes, whether by OK or by back.
			textDialog.setOnDismissListener(new TextApplyDismissListener(this, text));
			 
			ImageButton textButtonOk = (ImageButton) textDialog.findViewById(R.id.ok);
			textButtonOk.setOnClickListener(new ApplyClickListener(this));
			
			textDialog.show();
			
	
		}
	    
		/**
		 * Decodes sticker_(i+1) for i from 0 to 29 into stickerBitmap, the same order as
		 * stickerIcons. Any other index leaves the previous sticker in place.
		 */
		public void loadSticker(int i) {
			
			//============================================================== Load Sticker ================================================================================================
			if (i==0){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_1);
			}
			else if (i==1){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_2);
			}
			else if (i==2){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_3);
			}
			else if (i==3){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_4);
			}
			else if (i==4){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_5);
			}
			else if (i==5){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_6);
			}
			else if (i==6){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_7);
			}
			else if (i==7){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_8);
			}
			else if (i==8){
			    stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_9);
			}
			else if (i==9){
			    stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_10);
			}
			else if (i==10){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_11);
			}
			else if (i==11){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_12);
			}
			else if (i==12){
			    stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_13);
			}
			else if (i==13){
			   stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_14);
			}
			else if (i==14){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_15);
			}
			else if (i==15){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_16);
			}
			else if (i==16){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_17);
			}
			else if (i==17){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_18);
			}
			else if (i==18){
			    stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_19);
			}
			else if (i==19){
			    stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_20);
			}
			
			else if (i==20){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_21);
			}
			else if (i==21){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_22);
			}
			else if (i==22){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_23);
			}
			else if (i==23){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_24);
			}
			else if (i==24){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_25);
			}
			else if (i==25){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_26);
			}
			else if (i==26){
				stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_27);
			}
			else if (i==27){
			    stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_28);
			}
			else if (i==28){
			   stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_29);
			}
			else if (i==29){
			  stickerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_30);
			}
		}

		/**
		 * Turns one waiting bitmap into a new centred layer, then brings back the editing panels.
		 */
		public void addPhotoLayer() {
			
			 slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_layout_up);
			slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_layout_down);
			
			
			// A new view is created on each call, so every added photo is a separate layer with
			// its own matrix.
			final BitmapImageView drawableImage = new BitmapImageView (getApplicationContext());
		
			Matrix translateMatrix = new Matrix();
			
			// Sources are tried in a fixed order: CropActivity's result first, then SomeView's,
			// then pendingBitmap. Only one is used per call and the others stay waiting.
			if (CropActivity.croppedBitmap != null || pendingBitmap != null || SomeView.resultBitmap != null) {
			
			if(CropActivity.croppedBitmap != null){

				// The bitmap is trimmed to its opaque area first, so the centring below works on
				// the visible content rather than the transparent border.
				Bitmap croppedBitmap = cropToContent(CropActivity.croppedBitmap);
				
				drawableImage.setImageBitmap(croppedBitmap);

				// Centres the bitmap on the screen. For example, a 1080×1920 screen and a 400×300
				// bitmap give a translation of (340, 810).
				translateMatrix.setTranslate((screenWidth/2) - (croppedBitmap.getWidth()/ 2), (screenHeight/2) - (croppedBitmap.getHeight()/ 2));
				// Clearing the static field stops the same crop from being added again on the next
				// call or resume.
				CropActivity.croppedBitmap = null;
			
			// Crop and SomeView results are also written to disk; the pendingBitmap branch does
			// not save.
			saveCropped(croppedBitmap);
			
			}
			else if(SomeView.resultBitmap != null) {
				
				Bitmap newBitmap = cropToContent(SomeView.resultBitmap);
				
				drawableImage.setImageBitmap(newBitmap);
				
				translateMatrix.setTranslate((screenWidth/2) - (newBitmap.getWidth()/ 2), (screenHeight/2) - (newBitmap.getHeight()/ 2));
				
				SomeView.resultBitmap = null;
			
			 saveCropped(newBitmap);
			}
			else {
				
				Bitmap newBitmap = cropToContent(pendingBitmap);
				
				drawableImage.setImageBitmap(newBitmap);
				
				translateMatrix.setTranslate((screenWidth/2) - (newBitmap.getWidth()/ 2), (screenHeight/2) - (newBitmap.getHeight()/ 2));
				pendingBitmap = null;
			
			} 
			
			// The view is attached to mainLayout only inside this block, after one of the sources
			// has supplied its bitmap.
			mainLayout.addView(drawableImage);
			}
			
			 drawableImage.setLayoutParams(
			 new RelativeLayout.LayoutParams(
					 ViewGroup.LayoutParams.FILL_PARENT,
					 ViewGroup.LayoutParams.FILL_PARENT
					));

			// All layers share the single PhotoTransformListener built in onCreate.
			drawableImage.setOnTouchListener(touchListener);
			
			drawableImage.setImageMatrix(translateMatrix);	
			translateMatrix.reset();
			
			layers.add(drawableImage);
			
			drawableImage.invalidate();
			
			// Once a layer exists, the base image is hidden and the background preview, options
			// panel and bottom bar are shown.
			mainImage.setVisibility(View.INVISIBLE);
			
			backgroundPreview.setVisibility(View.VISIBLE);
			
			optionsPanel.startAnimation(slideLeftInAnim);
			optionsPanel.setVisibility(View.VISIBLE);
			
			
			bottomPanel.startAnimation(slideUpAnim);
			bottomPanel.setVisibility(View.VISIBLE);
				
			}
			
			/**
			 * Writes the bitmap as a lossless PNG under the crop folder, named Image-N from a random N
			 * of 0 to 9999, moved on to the next free number when that name is taken. The toast is
			 * shown once the write succeeded.
			 */
			public void saveCropped(Bitmap bitmap) {
	
				try {
					File path = new File(Environment.getExternalStorageDirectory()
							.toString() + "/Photo Shape Eraser/crop/");
					path.mkdirs();	

					Random generator = new Random();
			
					int n = 10000;
			        n = generator.nextInt(n);
			    	        
			        String fname = "Image-"+ n +".png";
			        
					File file = new File(path, fname);		
					// Increments past taken names, so the number can go above 9999; for example,
					// if Image-9999 exists the file becomes Image-10000.
					while (file.exists())
						file = new File(path, "Image-"+ ++n +".png");

					try (FileOutputStream out = new FileOutputStream(file)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						Toast.makeText(getApplicationContext(), "IMAGE SAVED TO PREVIOUS", Toast.LENGTH_SHORT).show();

					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			/**
			 * Writes the bitmap to a fixed wallpaper.png under the app folder and returns its
			 * absolute path, or null if anything fails.
			 */
			protected String saveWallpaper(Bitmap bitmap) {
				
				String savedFilePath = null;
				try {
					File path = new File(Environment.getExternalStorageDirectory().toString() + "/Photo Shape Eraser/");
					path.mkdirs();

					String fname = "wallpaper.png";

					File file = new File(path, fname);

					// Only one wallpaper file is kept: an existing one is deleted and then
					// rewritten.
					if (file.exists())
						file.delete();

					try (FileOutputStream out = new FileOutputStream(file)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						// The path is recorded only after compress and flush return without
						// throwing, so any failure leaves null as the result.
						savedFilePath = file.getAbsolutePath();

					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				return savedFilePath;
			}
			
			/**
			 * Handles only request code 2, which picks up the file path left in SharedState.
			 */
			@Override
			public void onActivityResult(final int requestCode, int resultCode, Intent data) {
				switch (requestCode) {
					
				case 2:
					if (SharedState.path != null) {
						
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 1 decodes at full resolution, with no downscaling
						// unlike onCreate.
						options.inSampleSize = 1;							
						try {
							// decodeFile returns null when the file cannot be decoded, and the
							// copy call then throws; that exception is caught below. The copy
							// gives a mutable ARGB_8888 bitmap.
							pendingBitmap = BitmapFactory.decodeFile(SharedState.path, options).copy(Bitmap.Config.ARGB_8888, true);
							
							// addPhotoLayer takes pendingBitmap only when neither the CropActivity
							// nor the SomeView result is waiting.
							addPhotoLayer();
							
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The shared path is cleared on success and on failure alike, so the
							// same file is never loaded twice.
							SharedState.path = null;
						}
					}
					break;
				
				}
			}
			
			/**
			 * Closes the innermost open panel according to actionState. Only when no panel is open
			 * does it leave the activity.
			 */
			@Override
			public void onBackPressed() {
				
				slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_layout_up);
				slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_layout_down);
				
				doneSlideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
				doneSlideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);

				
				if (actionState == stateEffects) {
					
					effectsLayout.startAnimation(slideDownAnim);
			        effectsLayout.setVisibility(View.INVISIBLE);
					
					applyPanel.startAnimation(doneSlideDownAnim);
					applyPanel.setVisibility(View.INVISIBLE);
					
					
					showOptionsButton.setVisibility(View.VISIBLE);
					helpButton.setVisibility(View.VISIBLE);
					
					bottomPanel.startAnimation(slideUpAnim);
					bottomPanel.setVisibility(View.VISIBLE);

					
					// Each layer is reset to its getPresentBitmap image and its pending state
					// cleared, so leaving the effects panel throws away an effect that was only
					// previewed.
					for (int i = 0; i < layers.size(); i++)
					{
						BitmapImageView drawableImage = (BitmapImageView) layers.get(i);
						drawableImage.setImageBitmap(drawableImage.getPresentBitmap());
						
						drawableImage.clearPending();
					
					}
					
					actionState = 0;
				}
				else if (actionState == stateBackground) {
				
					backgroundLayout.startAnimation(slideDownAnim);
					backgroundLayout.setVisibility(View.INVISIBLE);
					
					bottomPanel.startAnimation(slideUpAnim);
					bottomPanel.setVisibility(View.VISIBLE);
					
					actionState = 0;
				}
				else if (actionState == stateOptions) {
					
					optionsLayout.startAnimation(slideRightOutAnim);
					optionsLayout.setVisibility(View.INVISIBLE);
					
					showOptionsButton.setImageResource(R.mipmap.ic_check_white_48dp);
					showOptionsButton.invalidate();	
					
					// Options can be opened over the background panel; if that panel is still
					// visible, the state returns to it instead of to 0.
					if (backgroundLayout.getVisibility() == View.VISIBLE) {
						actionState = stateBackground;
					}
					else {
						actionState = 0;
					}
				}
				else {
					// The launcher's loading dialog is shown before the default back handling
					// finishes this activity.
					LaunchFragment.loadingDialog.show();
		    
					super.onBackPressed();		   
				}
			}

		//=============================================================== For Oncreate() ===========================================================

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.collage);
				// The interstitial is shown either when the timer has not finished and nothing has
				// been shown yet, or when the timer has finished and at least one has been shown,
				// and in both cases only if it is loaded.
				if ((LaunchFragment.adTimerFinished == false && LaunchFragment.adShowCount == 0) || (LaunchFragment.adTimerFinished == true && LaunchFragment.adShowCount > 0))
			    {
				if (LaunchFragment.interstitialAd != null && LaunchFragment.interstitialAd.isLoaded()) {
					
					LaunchFragment.interstitialAd.show();
				}
			
				}
				// Resets the crop flag each time the editor is created.
				CropActivity.cropDone = false;
				
				backgroundResIds = new int[] {
			 			R.drawable.bg_1,
			 			R.drawable.bg_2,
			 			R.drawable.bg_3,
			 			R.drawable.bg_4,
			 			R.drawable.bg_5,
			 			R.drawable.bg_6,
			 			R.drawable.bg_7,
			 			R.drawable.bg_8,
			 			R.drawable.bg_9,
			 			R.drawable.bg_10,
			 			R.drawable.bg_11,
			 			R.drawable.bg_12,
			 		};
				
				backgroundIconIds = new int[] {
			 			R.drawable.bg_icon_1,
			 			R.drawable.bg_icon_2,
			 			R.drawable.bg_icon_3,
			 			R.drawable.bg_icon_4,
			 			R.drawable.bg_icon_5,
			 			R.drawable.bg_icon_6,
			 			R.drawable.bg_icon_7,
			 			R.drawable.bg_icon_8,
			 			R.drawable.bg_icon_9,
			 			R.drawable.bg_icon_10,
			 			R.drawable.bg_icon_11,
			 			R.drawable.bg_icon_12,
			 	};
				
				mainImage = (ImageView) findViewById(R.id.main_image);
				mainLayout = (RelativeLayout) findViewById(R.id.mainRelative);
				
				needsRedraw = false;
				
				touchListener = new PhotoTransformListener(this);
				
				showOptionsButton = (ImageButton) findViewById(R.id.show_options);
				
				optionsLayout = (LinearLayout) findViewById(R.id.options_layout);
				
				slideLeftInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
				
				slideRightOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
				
				collagePhotoView = (ImageView) findViewById(R.id.collagephotoimageview);
				collageContainer = (RelativeLayout) findViewById(R.id.relative);			
				
				loadingText = (TextView) findViewById(R.id.load);
				backgroundsLayout = (LinearLayout) findViewById(R.id.bgs);
				backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
			    effectsLayout = (LinearLayout) findViewById(R.id.color_effects_layout);
			    applyPanel = (RelativeLayout) findViewById(R.id.relative_apply);
			    applyButton = (ImageButton) findViewById(R.id.apply);
			    cancelButton = (ImageButton) findViewById(R.id.cancelled);
			    textToolButton = (ImageButton) findViewById(R.id.text);
				prefs = PreferenceManager.getDefaultSharedPreferences(this);
				prefs.registerOnSharedPreferenceChangeListener(this);	
				
				helpButton = (ImageButton) findViewById(R.id.help);

				backgroundButton = (Button) findViewById(R.id.background_linear);
				photoButton = (Button) findViewById(R.id.photo_linear);
				effectsButton = (Button) findViewById(R.id.effects_linear);
				stickersButton = (Button) findViewById(R.id.stickers_linear);
				textButton = (Button) findViewById(R.id.text_linear);
				undoButton = (Button) findViewById(R.id.undo_linear);
				bottomPanel = (LinearLayout) findViewById(R.id.bottom_relative1);
				backgroundPreview = (ImageView) findViewById(R.id.background_imageview);
				optionsPanel = (RelativeLayout) findViewById(R.id.options_relative);
				
				// Layout-dependent sizing is left to LayoutSizeListener, which runs after
				// mainLayout has been measured.
				mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
		    	
				helpButton.setOnClickListener(new HelpDialogListener(this));
				
				showOptionsButton.setOnClickListener(new ToggleBarClickListener(this));
				
				//Options List
				
				optionsList = (ListView) findViewById(R.id.listView);
				
	    	    saveIcon = getResources().getDrawable(R.mipmap.ic_save_white_48dp);
	    	    wallpaperIcon = getResources().getDrawable(R.mipmap.ic_wallpaper_white_48dp);	    	    
	    	    
	    	    menuItems = new ArrayList();
	    	    listItems = new ArrayList();

	    	    packageManager = getPackageManager();
	    	    
	    	    // The icon, label and entry arrays below are sized from this list and filled in
	    	    // the same order.
	    	    shareTargets = getShareTargets();
	    	    
	    	    shareIcons = new Drawable[shareTargets.size()];
	    	    shareLabels = new String[shareTargets.size()];
	    	    shareEntries = new ShareItem[shareTargets.size()];

	    	    
	    	    for (int i=0; i < shareTargets.size(); i++) {
	    	    	
	    	    	ResolveInfo shareTarget = (ResolveInfo) shareTargets.get(i);
	    	    	
	    	    	shareIcons[i] = shareTarget.loadIcon(packageManager);
	    	    	shareLabels[i] = String.valueOf(shareTarget.loadLabel(packageManager));
	    	    }
	    	    
	    	    ShareItem shareItem1 = new ShareItem(saveIcon, "Save to gallery");
	    	    ShareItem shareItem2 = new ShareItem(wallpaperIcon, "SetWallpaper");
	    	    
	    	    for (int i=0; i < shareTargets.size(); i++) {
	    	    	
	    	    	shareEntries[i] = new ShareItem(shareIcons[i], shareLabels[i]);

	    	    }
	    	    
	    	    // The two fixed actions take positions 0 and 1, so list position p from 2 upward
	    	    // matches shareTargets index p − 2.
	    	    menuItems.add(shareItem1);
	    	    menuItems.add(shareItem2);
	    	    
	    	    for (int i=0; i < shareTargets.size(); i++) {

	    	    	menuItems.add(shareEntries[i]);

	    	    }    
	    	    ShareAdapter adapter = new ShareAdapter(this, menuItems, getResources());
	    	    optionsList.setAdapter(adapter);
	    	    optionsList.setSelector(R.drawable.list_selector);
	    	    
	    	    // OptionItemClickListener receives every tap on the save and share list.
	    	    optionsList.setOnItemClickListener(new OptionItemClickListener(this));
				
				//for undo
				undoButton.setClickable(false);
				// Undo starts disabled and dimmed to half opacity.
				undoButton.setAlpha(0.5f);
				
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// The full display size in pixels, taken before any layout pass.
				screenWidth = metrics.widthPixels;
				screenHeight = metrics.heightPixels;
				
				//=================================================================== For Dialog Box for delete ==============================================================================================================================================
				deleteDialogBuilder = new AlertDialog.Builder(this);
				deleteDialogBuilder.setTitle("Confirm Delete...");
				deleteDialogBuilder.setMessage("Are you sure you want to delete this image?");
				deleteDialogBuilder.setIcon(android.R.drawable.ic_delete);
				deleteDialogBuilder.setNegativeButton("YES",new ActionConfirmListener(this));
				deleteDialogBuilder.setPositiveButton("NO",new DialogCancelListener(this));				
				//============================================================================== End for Dialog Box for delete ========================================================================================================================================
				
				BitmapFactory.Options bg = new BitmapFactory.Options();
				bg.inSampleSize = 1;
				
				
				Bundle extras = getIntent().getExtras();
				
				// An isfrom value of 1 means the photo comes from the path extra and is
				// downsampled; any other value means imagePath is decoded at full size and rotated
				// by its EXIF tag.
				if (extras.getInt("isfrom") == 1)
		    	{
					photoPath = extras.getString("path");
					
					BitmapFactory.Options option = new BitmapFactory.Options();
		         	option.inJustDecodeBounds = true;
		         	BitmapFactory.decodeFile(photoPath, option);

		            // With inJustDecodeBounds set, the first decode reads only the dimensions and
		            // allocates no pixels.
		            int imageHeight = option.outHeight;
		            int imageWidth = option.outWidth;
		            
		            option.inJustDecodeBounds = false;
		            
		            // Large images are sampled so the long side ends near 1500 or below. For
		            // example, 4000×3000 gives 4000 / 1500 = 2, and since 4000 / 2 = 2000 is above
		            // 1500 the value becomes 3. Anything up to 3320 keeps a sample size of 1.
		            if (Math.max(imageHeight, imageWidth) > 3320)
			         	{
			        		 option.inSampleSize = Math.max(imageHeight, imageWidth) / 1500; 
						     
							 if (Math.max(imageHeight, imageWidth) / option.inSampleSize > 1500)
							 {
								 option.inSampleSize = option.inSampleSize + 1; 
							 }
			         	}
				        else
			         	{
				        	 option.inSampleSize = 1;
			         	}
					
					
					try {
						sourceBitmap = BitmapFactory.decodeFile(photoPath, option);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
		    	}
				
				else {
				
					BitmapFactory.Options option = new BitmapFactory.Options();
				    option.inSampleSize = 1;
					
					 // The image path comes from the imagePath extra in this branch.
					 sourcePath = getIntent().getStringExtra("imagePath");
					 
					 // An Intent built with an action and a Uri stores that Uri as its data, so
					 // imageUri is the external images content Uri used for the change
					 // notification.
					 Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					 Uri imageUri = photoPickerIntent.getData();
		
					 int rotationAngle = getImageRotation(this, imageUri, sourcePath);
					
					 sourceBitmap = BitmapFactory.decodeFile(sourcePath, option);
					 
					 if (sourceBitmap != null) {
							Matrix rotateMatrix = new Matrix();
							rotateMatrix.postRotate(rotationAngle);

							try {
							// Rotates the whole bitmap with filtering; a 90° turn swaps the sides,
							// so 4000×3000 becomes 3000×4000. On failure the unrotated bitmap is
							// kept.
							sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
									sourceBitmap.getWidth(), sourceBitmap.getHeight(),
									rotateMatrix, true);				
							
							} catch (Exception e) {
								
								e.printStackTrace();
							}
							
					 }
			
				}
				
				
				// sourceBitmap can be null here when decoding failed, in which case mainImage
				// shows nothing.
				mainImage.setImageBitmap(sourceBitmap);	
				
				buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);
				// The one shared button animation reports its end to MenuAnimationListener, which
				// acts on selectedTool.
				buttonAnim.setAnimationListener(new MenuAnimationListener(this));
				
		 		
				// The mode dialog with the hand and shape buttons opens on every create. A touch
				// outside does not close it, but back does.
				customDialog = new Dialog(CollageClass.this, R.style.DialogSlideAnimationTopDown);
				
				customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(R.layout.custom_dialog, null);
				
				customDialog.setContentView(rowView);
				customDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
				customDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
				customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				customDialog.setCancelable(true);
				customDialog.setCanceledOnTouchOutside(false);
			     
				Button hand = (Button) rowView.findViewById(R.id.hand);
				Button shape = (Button) rowView.findViewById(R.id.shape);

				hand.setOnClickListener(new AnimationModeOneListener(this, hand));
				shape.setOnClickListener(new AnimationModeTwoListener(this, shape));
		
			    customDialog.show();
				
				// Apply and cancel share the same panel logic; the cancel listener also redraws.
				applyButton.setOnClickListener(new ShowLayoutListener(this));
				
				cancelButton.setOnClickListener(new ShowLayoutRedrawListener(this));
				
				// Each bottom-bar button gets its own tool listener.
				backgroundButton.setOnClickListener(new SelectTool5Listener(this));
				
				photoButton.setOnClickListener(new SelectTool6Listener(this));
				
				effectsButton.setOnClickListener(new SelectTool7Listener(this));
				
				stickersButton.setOnClickListener(new SelectTool8Listener(this));
				
				textButton.setOnClickListener(new SelectTool9Listener(this));
				
				// Undo reacts to touch events rather than clicks, and it starts disabled.
				undoButton.setOnTouchListener(new UndoTouchListener(this));
			
			}
			
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.menu_main, menu);
				return super.onCreateOptionsMenu(menu);
			
			}

			/**
			 * Adds a layer when another screen set needsRedraw or SomeView.touchMode, then clears
			 * both flags so that the next resume does not add it again.
			 */
			@Override
		    protected void onResume() {
		        super.onResume();
		        if(needsRedraw || SomeView.touchMode)
		        {
		        	addPhotoLayer();
		        	
		            needsRedraw = false;
		            
		            SomeView.touchMode = false;
		        }
		    }

			/**
			 * Registered in onCreate; a preference change triggers no action in this method.
			 */
			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {
				
			}
		
}
