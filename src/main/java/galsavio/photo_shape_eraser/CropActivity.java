/*
 * Lets the user place a shape border over the photo from CollageClass.sourceBitmap and then cut
 * the photo to that shape. onCreate shows the photo, reads the starting shape index from the
 * intent extras and calls applyCurrentShape. That method loads the border through selectBorder,
 * centres it at 0.8 scale on templateView and attaches a MatrixTouchListener that is given the
 * same matrix. onChangeTemplateButton opens a dialog listing shapeIcons in a grid, and its clicks
 * go to a ChangeShapeItemClickListener. onCropImageButton replaces the border with the matching
 * mask from loadTemplate, snapshots both views and keeps only the photo pixels under the mask. It
 * then passes the result to an EraserView, stores it in static fields and finishes.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shape indexes run from 0 to 80 in groups of three per shape. Index 3k is the plain variant of
 * shape k+1, 3k+1 is its feather variant and 3k+2 is its morefeather variant. selectBorder,
 * loadTemplate and shapeIcons all follow this order.
 */
public class CropActivity extends Activity {
	
	/**
	 * Display size read from the application resources in onCreate; the centring in
	 * applyCurrentShape uses windowWidth and windowHeight instead.
	 */
	int screenWidth, screenHeight;
	/**
	 * Display size from the default display's metrics. It is set in onCreate before
	 * applyCurrentShape runs, which needs it to centre the border.
	 */
	private int windowWidth;
	private int windowHeight;
	/**
	 * One Matrix reused for every border placement: applyCurrentShape builds it, hands it to
	 * templateView and the touch listener, then resets it.
	 */
	private Matrix transform=new Matrix();
	/**
	 * Border image for the current index, decoded by selectBorder. It is null until an index first
	 * matches, and applyCurrentShape reads its size right after calling selectBorder.
	 */
	Bitmap borderBitmap=null;
	/**
	 * Index from 0 to 80 stored by selectBorder; loadTemplate later turns it into the mask image
	 * used for the crop.
	 */
	int shapeIndex;
	/**
	 * Intent extras read in onCreate; applyCurrentShape takes the starting index from the cropkey
	 * entry unless restoring is true.
	 */
	Bundle extras;
	/**
	 * Border size factor: the border is shown at 80% of its decoded pixel size, so an 800 px wide
	 * border covers 640 px on screen.
	 */
	private float scale = 0.8f;
	
	GridView shapeGrid;
	CollageClass collage;
	RelativeLayout mainLayout;
	EraserView cropView;
	
	/**
	 * Index used instead of the intent's value when restoring is true.
	 */
	int savedIndex;
	/**
	 * When true, applyCurrentShape takes savedIndex and onPause hides an open picker dialog;
	 * onCropImageButton sets it back to false.
	 */
	boolean restoring;
	/**
	 * Set by onPause when it hides the picker, so onResume knows to show it again.
	 */
	boolean dialogWasShowing;
	/**
	 * Shape picker rebuilt on each onChangeTemplateButton call; it stays null until the first
	 * call.
	 */
	Dialog shapeDialog;
	/**
	 * Mask image decoded by loadTemplate and shown in templateView, whose snapshot becomes the
	 * crop mask.
	 */
	Bitmap templateBitmap;
	/**
	 * Static, so the result outlives this activity after finish(); it is set from
	 * EraserView.drawnBitmap in onCropImageButton.
	 */
	static Bitmap croppedBitmap;
	/**
	 * Static references to the two image views, assigned in onCreate; each new instance of the
	 * activity overwrites them.
	 */
	static ImageView photoView, templateView;
	/**
	 * Static flag set to true when a crop completes; nothing in this class sets it back to false.
	 */
	static boolean cropDone;
	
	/**
	 * Grid icons in index order: 27 shapes times three variants gives 81 entries. Positions 0 to
	 * 80 line up with the indexes that selectBorder and loadTemplate accept.
	 */
	public static final Integer[] shapeIcons = 
		{R.drawable.shape_icon1, R.drawable.feather_icon1, R.drawable.morefeather_icon1, R.drawable.shape_icon2, R.drawable.feather_icon2,
		R.drawable.morefeather_icon2, R.drawable.shape_icon3, R.drawable.feather_icon3, R.drawable.morefeather_icon3, R.drawable.shape_icon4,
		R.drawable.feather_icon4,R.drawable.morefeather_icon4, R.drawable.shape_icon5, R.drawable.feather_icon5, R.drawable.morefeather_icon5,
		R.drawable.shape_icon6, R.drawable.feather_icon6, R.drawable.morefeather_icon6, R.drawable.shape_icon7, R.drawable.feather_icon7,
		R.drawable.morefeather_icon7,R.drawable.shape_icon8, R.drawable.feather_icon8, R.drawable.morefeather_icon8, R.drawable.shape_icon9,
		R.drawable.feather_icon9, R.drawable.morefeather_icon9, R.drawable.shape_icon10,R.drawable.feather_icon10,R.drawable.morefeather_icon10,
		R.drawable.shape_icon11,R.drawable.feather_icon11, R.drawable.morefeather_icon11, R.drawable.shape_icon12, R.drawable.feather_icon12,
		R.drawable.morefeather_icon12, R.drawable.shape_icon13, R.drawable.feather_icon13, R.drawable.morefeather_icon13, R.drawable.shape_icon14,
		R.drawable.feather_icon14,R.drawable.morefeather_icon14, R.drawable.shape_icon15, R.drawable.feather_icon15,R.drawable.morefeather_icon15,
		R.drawable.shape_icon16, R.drawable.feather_icon16, R.drawable.morefeather_icon16, R.drawable.shape_icon17, R.drawable.feather_icon17,
		R.drawable.morefeather_icon17,R.drawable.shape_icon18, R.drawable.feather_icon18, R.drawable.morefeather_icon18, R.drawable.shape_icon19,
		R.drawable.feather_icon19, R.drawable.morefeather_icon19, R.drawable.shape_icon20, R.drawable.feather_icon20, R.drawable.morefeather_icon20,
		R.drawable.shape_icon21, R.drawable.feather_icon21, R.drawable.morefeather_icon21,R.drawable.shape_icon22,R.drawable.feather_icon22,
		R.drawable.morefeather_icon22, R.drawable.shape_icon23,R.drawable.feather_icon23, R.drawable.morefeather_icon23, R.drawable.shape_icon24,
		R.drawable.feather_icon24, R.drawable.morefeather_icon24, R.drawable.shape_icon25, R.drawable.feather_icon25, R.drawable.morefeather_icon25,
		R.drawable.shape_icon26, R.drawable.feather_icon26, R.drawable.morefeather_icon26, R.drawable.shape_icon27, R.drawable.feather_icon27,
		 R.drawable.morefeather_icon27};
	
    /**
     * Chooses the index, loads its border and shows it centred on templateView. It needs extras,
     * templateView and the window size to be set first, which is why onCreate calls it last.
     */
    public void applyCurrentShape()
	{
    	if(restoring)
    	{
    		currentIndex=savedIndex;
    	}
		else
		{
			// Bundle.getInt returns 0 when the key is absent, which selects the first shape.
			currentIndex = extras.getInt("cropkey");
		}
		
			// selectBorder sets shapeIndex and borderBitmap. An index outside 0 to 80 leaves both
			// unchanged, so the size read below would then come from whatever border was loaded
			// before.
			selectBorder(currentIndex);
		
		// setScale replaces the whole matrix, so each call starts from a plain 0.8 scale; the
		// centring translation is applied after it.
		transform.setScale(scale, scale);
		// Centres the scaled border in the window. With a 1080 x 1920 window and a 600 x 800 border
		// at 0.8, the offset is (300, 640).
		transform.postTranslate(windowWidth/2-(borderBitmap.getWidth()*scale/2),windowHeight/2-(borderBitmap.getHeight()*scale/2));
		templateView.setImageMatrix(transform);
		// Each call installs a new listener, replacing any earlier one on templateView, and seeds
		// it with the centred matrix the view starts with.
		MatrixTouchListener touchListener = new MatrixTouchListener();
		templateView.setOnTouchListener(touchListener);
		touchListener.setDisplayMatrix(transform);
		
		templateView.setImageBitmap(borderBitmap);
		
		// Leaves transform at identity once the view and listener are set up; the next call
		// rebuilds it from setScale.
		transform.reset();
	}
	
    /**
     * Last index applied by applyCurrentShape, taken either from savedIndex or from the extras.
     */
    private int currentIndex;
	/**
	 * Maps index s to one of 27 border images, three indexes per border: border_shape(s/3 + 1).
	 * For s = 40, 40/3 = 13, which gives border_shape14. Every matching call decodes a new bitmap
	 * from resources.
	 */
	public void selectBorder(int s)
	{
		if(s==0)
		{
			shapeIndex=0;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape1);
		}
		else if(s==1)
		{
			shapeIndex=1;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape1);
		}
		else if(s==2)
		{
			shapeIndex=2;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape1);
		}
		else if(s==3)
		{
			shapeIndex=3;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape2);
		}
		else if(s==4)
		{
			shapeIndex=4;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape2);
		}
		else if(s==5)
		{
			shapeIndex=5;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape2);
		}
		else if(s==6)
		{
			shapeIndex=6;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape3);
		}
		else if(s==7)
		{
			shapeIndex=7;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape3);
		}
		else if(s==8)
		{
			shapeIndex=8;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape3);
		}
		else if(s==9)
		{
			shapeIndex=9;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape4);
		}
		else if(s==10)
		{
			shapeIndex=10;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape4);
		}
		else if(s==11)
		{
			shapeIndex=11;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape4);
		}
		else if(s==12)
		{
			shapeIndex=12;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape5);
		}
		else if(s==13)
		{
			shapeIndex=13;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape5);
		}
		else if(s==14)
		{
			shapeIndex=14;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape5);
		}
		else if(s==15)
		{
			shapeIndex=15;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape6);
		}
		else if(s==16)
		{
			shapeIndex=16;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape6);
		}
		else if(s==17)
		{
			shapeIndex=17;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape6);
		}
		else if(s==18)
		{
			shapeIndex=18;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape7);
		}
		else if(s==19)
		{
			shapeIndex=19;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape7);
		}
		else if(s==20)
		{
			shapeIndex=20;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape7);
		}
		else if(s==21)
		{
			shapeIndex=21;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape8);
		}
		else if(s==22)
		{
			shapeIndex=22;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape8);
		}
		else if(s==23)
		{
			shapeIndex=23;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape8);
		}
		else if(s==24)
		{
			shapeIndex=24;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape9);
		}
		else if(s==25)
		{
			shapeIndex=25;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape9);
		}
		else if(s==26)
		{
			shapeIndex=26;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape9);
		}
		else if(s==27)
		{
			shapeIndex=27;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape10);
		}
		else if(s==28)
		{
			shapeIndex=28;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape10);
		}
		else if(s==29)
		{
			shapeIndex=29;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape10);
		}
		else if(s==30)
		{
			shapeIndex=30;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape11);
		}
		else if(s==31)
		{
			shapeIndex=31;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape11);
		}
		else if(s==32)
		{
			shapeIndex=32;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape11);
		}
		else if(s==33)
		{
			shapeIndex=33;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape12);
		}
		else if(s==34)
		{
			shapeIndex=34;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape12);
		}
		else if(s==35)
		{
			shapeIndex=35;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape12);
		}
		else if(s==36)
		{
			shapeIndex=36;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape13);
		}
		else if(s==37)
		{
			shapeIndex=37;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape13);
		}
		else if(s==38)
		{
			shapeIndex=38;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape13);
		}
		else if(s==39)
		{
			shapeIndex=39;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape14);
		}
		else if(s==40)
		{
			shapeIndex=40;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape14);
		}
		else if(s==41)
		{
			shapeIndex=41;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape14);
		}
		else if(s==42)
		{
			shapeIndex=42;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape15);
		}
		else if(s==43)
		{
			shapeIndex=43;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape15);
		}
		else if(s==44)
		{
			shapeIndex=44;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape15);
		}
		else if(s==45)
		{
			shapeIndex=45;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape16);
		}
		else if(s==46)
		{
			shapeIndex=46;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape16);
		}
		else if(s==47)
		{
			shapeIndex=47;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape16);
		}
		else if(s==48)
		{
			shapeIndex=48;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape17);
		}
		else if(s==49)
		{
			shapeIndex=49;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape17);
		}
		else if(s==50)
		{
			shapeIndex=50;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape17);
		}
		else if(s==51)
		{
			shapeIndex=51;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape18);
		}
		else if(s==52)
		{
			shapeIndex=52;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape18);
		}
		else if(s==53)
		{
			shapeIndex=53;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape18);
		}
		else if(s==54)
		{
			shapeIndex=54;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape19);
		}
		else if(s==55)
		{
			shapeIndex=55;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape19);
		}
		else if(s==56)
		{
			shapeIndex=56;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape19);
		}
		else if(s==57)
		{
			shapeIndex=57;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape20);
		}
		else if(s==58)
		{
			shapeIndex=58;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape20);
		}
		else if(s==59)
		{
			shapeIndex=59;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape20);
		}
		else if(s==60)
		{
			shapeIndex=60;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape21);
		}
		else if(s==61)
		{
			shapeIndex=61;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape21);
		}
		else if(s==62)
		{
			shapeIndex=62;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape21);
		}
		else if(s==63)
		{
			shapeIndex=63;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape22);
		}
		else if(s==64)
		{
			shapeIndex=64;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape22);
		}
		else if(s==65)
		{
			shapeIndex=65;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape22);
		}
		else if(s==66)
		{
			shapeIndex=66;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape23);
		}
		else if(s==67)
		{
			shapeIndex=67;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape23);
		}
		else if(s==68)
		{
			shapeIndex=68;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape23);
		}
		else if(s==69)
		{
			shapeIndex=69;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape24);
		}
		else if(s==70)
		{
			shapeIndex=70;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape24);
		}
		else if(s==71)
		{
			shapeIndex=71;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape24);
		}
		else if(s==72)
		{
			shapeIndex=72;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape25);
		}
		else if(s==73)
		{
			shapeIndex=73;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape25);
		}
		else if(s==74)
		{
			shapeIndex=74;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape25);
		}
		else if(s==75)
		{
			shapeIndex=75;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape26);
		}
		else if(s==76)
		{
			shapeIndex=76;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape26);
		}
		else if(s==77)
		{
			shapeIndex=77;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape26);
		}
		else if(s==78)
		{
			shapeIndex=78;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape27);
		}
		else if(s==79)
		{
			shapeIndex=79;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape27);
		}
		else if(s==80)
		{
			shapeIndex=80;
			borderBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape27);
		}
	}
	
	/**
	 * Replaces the border in templateView with the mask for shapeIndex. The variant is shapeIndex
	 * % 3 and the shape number is shapeIndex / 3 + 1, so index 40 gives variant 1 of shape 14,
	 * feather_shape14. An index outside 0 to 80 leaves both templateBitmap and the view unchanged.
	 */
	public void loadTemplate()
	{
		if(shapeIndex==0)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape1);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==1)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape1);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==2)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape1);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==3)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape2);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==4)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape2);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==5)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape2);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==6)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape3);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==7)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape3);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==8)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape3);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==9)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape4);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==10)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape4);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==11)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape4);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==12)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape5);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==13)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape5);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==14)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape5);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==15)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape6);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==16)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape6);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==17)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape6);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==18)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape7);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==19)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape7);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==20)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape7);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==21)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape8);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==22)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape8);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==23)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape8);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==24)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape9);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==25)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape9);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==26)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape9);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==27)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape10);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==28)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape10);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==29)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape10);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==30)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape11);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==31)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape11);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==32)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape11);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==33)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape12);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==34)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape12);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==35)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape12);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==36)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape13);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==37)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape13);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==38)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape13);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==39)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape14);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==40)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape14);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==41)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape14);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==42)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape15);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==43)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape15);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==44)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape15);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==45)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape16);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==46)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape16);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==47)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape16);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==48)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape17);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==49)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape17);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==50)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape17);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==51)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape18);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==52)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape18);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==53)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape18);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==54)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape19);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==55)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape19);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==56)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape19);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==57)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape20);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==58)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape20);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==59)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape20);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==60)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape21);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==61)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape21);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==62)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape21);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==63)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape22);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==64)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape22);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==65)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape22);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==66)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape23);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==67)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape23);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==68)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape23);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==69)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape24);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==70)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape24);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==71)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape24);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==72)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape25);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==73)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape25);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==74)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape25);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==75)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape26);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==76)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape26);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==77)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape26);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==78)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.shape27);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==79)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.feather_shape27);
			templateView.setImageBitmap(templateBitmap);
		}
		else if(shapeIndex==80)
		{
			templateBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.morefeather_shape27);
			templateView.setImageBitmap(templateBitmap);
		}
	}
	
	/**
	 * Uses the default back handling, which ends the activity without cropping, so cropDone and
	 * croppedBitmap keep whatever values they already held.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Builds and shows a new picker dialog on every call and keeps it in shapeDialog, so onPause
	 * and onResume can hide it and show it again.
	 */
	public void onChangeTemplateButton(View view)
	{
		shapeDialog=new Dialog(this,R.style.DialogSlideAnimationTopDown);
		// A dialog's title feature must be requested before setContentView; otherwise the platform
		// throws.
		shapeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View shapeView=inflater.inflate(R.layout.sample, null);
		shapeDialog.setContentView(shapeView);
		shapeDialog.setCancelable(true);
		// A transparent window background means only the inflated layout is visible.
		shapeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //Set alpha for dialog
		shapeDialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		shapeDialog.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
		
		shapeDialog.getWindow().setGravity(Gravity.CENTER);
		
		shapeGrid =(GridView) shapeView.findViewById(R.id.shapesGridView);
		// Grid cells come from shapeIcons, so each grid position equals the shape index at that
		// position; the adapter receives both this activity and the application context.
		shapeGrid.setAdapter(new CropGridAdapter(this, getApplicationContext(),shapeIcons));
		// The click listener is given this activity.
		shapeGrid.setOnItemClickListener(new ChangeShapeItemClickListener(this));
		shapeDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
         // Window features must be requested before content is set, so this and the fullscreen
         // flag come before setContentView.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		
		mainLayout=(RelativeLayout)findViewById(R.id.mainr);
		photoView=(ImageView)findViewById(R.id.cp_img);
		templateView=(ImageView)findViewById(R.id.cp_face_template);
		
		collage=new CollageClass();
	
		// Window size from the default display, used when centring the border.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		windowHeight = displayMetrics.heightPixels;
		windowWidth = displayMetrics.widthPixels;
		
		// A second reading, taken from the application resources, fills screenWidth and
		// screenHeight.
		displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels ;
		screenHeight = displayMetrics.heightPixels;
		// The photo is read from the static CollageClass.sourceBitmap, which is set outside this
		// class.
		photoView.setImageBitmap(CollageClass.sourceBitmap);
		
		extras=getIntent().getExtras();
		
		// Runs last because it reads extras, templateView and the window size, which are all
		// assigned above.
		applyCurrentShape();
	}
	
	/**
	 * Cuts the on-screen photo to the chosen shape and ends the activity. The cut-out goes to a
	 * new EraserView. Other code can read the outcome through cropDone, croppedBitmap and
	 * CollageClass.needsRedraw.
	 */
	public void onCropImageButton(View view)
	{
		// CollageClass.customDialog is static; it is closed here if it is still showing, before
		// this activity finishes.
		if(CollageClass.customDialog.isShowing())
		{
			CollageClass.customDialog.dismiss();
		}
		
		// Clearing restoring also stops onPause from hiding the picker while the activity is
		// finishing.
		restoring=false;
		cropDone=true;
		// The photo comes from photoView's drawing cache, so it has the view's on-screen size and
		// scaling, not the size of CollageClass.sourceBitmap.
		photoView.buildDrawingCache(true);
		photoView.setDrawingCacheEnabled(true);
		Bitmap sourceBitmap=photoView.getDrawingCache(true);

        // The border is hidden and replaced by the mask through loadTemplate, which uses the
        // shapeIndex that selectBorder left, so the border and the mask come from the same index.
        templateView.setVisibility(View.INVISIBLE);
       loadTemplate();
 
        templateView.buildDrawingCache(true);
        templateView.setDrawingCacheEnabled(true);
        
        // Snapshot of templateView now showing the mask, in templateView's own coordinates.
        Bitmap maskBitmap=templateView.getDrawingCache(true);

        // ARGB_8888 keeps an alpha channel, which the cut-out needs for its transparent areas and
        // partly transparent edges.
        Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        // keep only the photo pixels covered by the shape mask
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the photo already drawn and multiplies its alpha by the mask's alpha. Where
        // the mask is clear the photo disappears, and an opaque photo pixel under mask alpha 128
        // ends with about half opacity.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setAntiAlias(true);
		paint.setDither(true);

        // photoView's top-left corner in window coordinates, used to line the mask up with the
        // photo.
        int location[] = new int[2];
        photoView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        // The photo must be drawn first, because DST_IN only works on what is already in the
        // bitmap.
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        // The mask is shifted left and up by photoView's offset: with the photo at (40, 120), mask
        // pixel (40, 120) lands on the result's (0, 0).
        canvas.drawBitmap(maskBitmap, -x, -y, paint);
        
		// The cut-out goes to a new EraserView added to the layout. croppedBitmap is read from
		// EraserView's static drawnBitmap only after that view has been constructed.
		cropView = new EraserView(getApplicationContext(),newBitmap);
		mainLayout.addView(cropView);
		croppedBitmap=EraserView.drawnBitmap;
        
		// Both static flags, cropDone and CollageClass.needsRedraw, are set before finish() and
		// stay set after this instance is gone.
		CollageClass.needsRedraw=true;
		finish();
	}
	

	/**
	 * Hides an open picker only when restoring is true, and records that in dialogWasShowing.
	 * restoring is tested first, so shapeDialog, which is null until the picker is first opened,
	 * is not touched when restoring is false.
	 */
	@Override
	public void onPause()
	{
	    super.onPause();
	    if((restoring) && (shapeDialog.isShowing()))
	    {
	    	shapeDialog.dismiss();
	    	dialogWasShowing=true;
	    }
	}

	/**
	 * Shows the picker again if onPause hid it, then clears the flag so the picker is reopened
	 * only once.
	 */
	@Override
	public void onResume()
	{
	    super.onResume();
	    if(dialogWasShowing)
	    {
	    	shapeDialog.show();
	    	dialogWasShowing=false;
	    }
	}
}
