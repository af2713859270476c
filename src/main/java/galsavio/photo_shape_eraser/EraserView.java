/*
 * Lets the user draw finger strokes over a photo, keeping a copy of the photo in an off-screen
 * buffer that onDraw repaints and copies to the screen. Touch events run startStroke on down,
 * extendStroke on move and finishStroke on up. Each new stroke is added to strokes, and onDraw
 * paints every path in strokes into the buffer. On finish, the completed path is also drawn into
 * the bitmap bound to shapeCanvas, which onSizeChanged sets, so the view must be sized before the
 * first finger lift.
 */
package galsavio.photo_shape_eraser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class EraserView extends View implements View.OnTouchListener {
	
	/**
	 * Strokes are drawn this many pixels above the finger so the fingertip does not hide them.
	 */
	int touchOffsetY = 120;
	
	/**
	 * Static, so other classes can read the buffer without a reference to this view. The
	 * constructor points it at buffer.
	 */
	public static Bitmap drawnBitmap;
	
	private Paint bitmapPaint;
	private Paint strokePaint;
	private int strokeWidth = 20;
	private Bitmap buffer;
	/**
	 * Holds Stroke objects. onDraw casts the list back to ArrayList<Stroke>, so anything else
	 * added here would fail in that loop.
	 */
	private ArrayList strokes = new ArrayList();
	private Canvas bufferCanvas;
	private int strokeColor;
	private Path currentPath;
    private Path mirrorPath;
    private float lastX, lastY;
    private boolean touched = false;
    private String text = null;
	private boolean disabled = false;
	private Canvas shapeCanvas, workingCanvas;
	
	Bitmap original, working;
	
	float touchDownX = 0, touchDownY = 0, lastTouchX = 0, lastTouchY = 0;	
	private ArrayList touchLog = new ArrayList();
	
	private ArrayList history = new ArrayList();
	
    @SuppressWarnings("unchecked")
	public EraserView(Context context, Bitmap bmp) {
        super(context);
        original = bmp;
        working = bmp;
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        this.setOnTouchListener(this);
        
        bitmapPaint = new Paint();
        
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setTextSize(30);
        
        bufferCanvas = new Canvas();
        buffer = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        bufferCanvas.setBitmap(buffer);
        // The photo goes into buffer at once, so drawnBitmap holds it before the first onDraw.
        bufferCanvas.drawBitmap(bmp, 0, 0, null);
        
        currentPath = new Path();
        mirrorPath = new Path();
        // The first Stroke wraps currentPath, so the path that startStroke fills in later is
        // already in the list that onDraw paints.
        strokes.add(new Stroke(this, currentPath, strokeColor, false, strokeWidth));
        shapeCanvas = new Canvas();
        workingCanvas = new Canvas();
        drawnBitmap = buffer;
        invalidate();
    }

	/**
	 * Ends the current stroke path.
	 */
	private void finishStroke() {
		// The path is drawn into shapeCanvas before currentPath is replaced. The Stroke already in
		// strokes keeps the finished Path, and the next startStroke gets a fresh Path.
		currentPath.lineTo(lastX, lastY);
		shapeCanvas.drawPath(currentPath, strokePaint);
		currentPath = new Path();
		// mirrorPath receives the same points as currentPath and is drawn a second time with the
		// same paint.
		mirrorPath.lineTo(lastX, lastY);
		shapeCanvas.drawPath(mirrorPath, strokePaint);
		mirrorPath = new Path();
	}
	
	/**
	 * Starts a new stroke at the given point.
	 * @param newX The X coordinate of the finger.
	 * @param newY The Y coordinate of the finger.
	 */
	@SuppressWarnings("unchecked")
	private void startStroke(float newX, float newY) {
        currentPath.reset();
        currentPath.moveTo(newX, newY);
        mirrorPath.reset();
        mirrorPath.moveTo(newX, newY);
        lastX = newX;
        lastY = newY;
        // The Stroke keeps a reference to currentPath rather than a copy, so later extendStroke
        // calls show up in it on the next draw.
        strokes.add(new Stroke(this, currentPath, strokeColor, false, strokeWidth));
	}
	
	/**
	 * Extends the stroke with a curve from the last point towards the given point.
	 * @param newX The X coordinate of the finger.
	 * @param newY The Y coordinate of the finger.
	 */
	private void extendStroke(float newX, float newY) {
		float dx = Math.abs(newX - lastX);
        float dy = Math.abs(newY - lastY);
        if (dx >= 0 || dy >= 0) {
            // Curves toward the midpoint, using the last point as the control. For example, last
            // (10,10) and new (30,20) give control (10,10) and end point (20,15), which smooths
            // the line between touch samples.
            currentPath.quadTo(lastX, lastY, (newX + lastX)/2, (newY + lastY)/2);
            mirrorPath.quadTo(lastX, lastY, (newX + lastX)/2, (newY + lastY)/2);
            lastX = newX;
            lastY = newY;
        }
	}
	
    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
		invalidate();
		// The buffer is rebuilt from original and then working on every frame, before the strokes
		// are painted.
		bufferCanvas.drawBitmap(original, 0, 0, bitmapPaint);
    	bufferCanvas.drawBitmap(working, 0, 0, bitmapPaint);
    	
    	// The buffer is copied to the screen before this frame's paths go into it, so paths
    	// painted in the loop below reach the screen on the following frame.
    	canvas.drawBitmap(buffer, 0, 0, null);
    	for (Stroke s : (ArrayList<Stroke>) strokes) {
    		strokePaint.setColor(s.getColor());
    		strokePaint.setStrokeWidth(s.getWidth());
    		Log.v("", "Color code : " + s.getColor());
    		// Text strokes go straight to the screen canvas at their x and y. Path strokes go into
    		// the buffer.
    		if (s.isText()) canvas.drawText(s.label, s.x, s.y, strokePaint);
    		else bufferCanvas.drawPath(s.getPath(), strokePaint);
    	}
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	float sw = (float)w / (float)original.getWidth() - 10;
    	float sh = (float)h / (float)original.getHeight() - 10;
    	if (sw > sh) {
    		original = Bitmap.createScaledBitmap(original, original.getWidth(), original.getHeight(), true);
    	}
    	sw = (float)w / (float)working.getWidth() - 10;
    	sh = (float)h / (float)working.getHeight() - 10;
    	if (sw > sh) {
    		working = Bitmap.createScaledBitmap(working, working.getWidth(), working.getHeight(), true);
    	}
    	// Rebinds both canvases, because original and working may now be different Bitmap objects
    	// from the ones the canvases held before.
    	workingCanvas.setBitmap(working);
    	shapeCanvas.setBitmap(original);
    }

	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("unchecked")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touched = true;
		
		// The offset applies only to the stroke coordinates. For example, a touch at y=500 draws
		// at y=380. The touchDown and lastTouch fields below keep the raw, unshifted values.
		float x = event.getX(),
			  y = event.getY()-touchOffsetY;
		touchLog.add(1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	if (!disabled) {
            		startStroke(x, y);
            		touchDownX = event.getX();
                	touchDownY = event.getY();
                	lastTouchX = event.getX();
                	lastTouchY = event.getY();
	                invalidate();
            	}
            	
	            break;
            case MotionEvent.ACTION_MOVE:
            	if (!disabled) {
            		extendStroke(x, y);
            		touchDownX = event.getX();
                	touchDownY = event.getY();
                	lastTouchX = event.getX();
                	lastTouchY = event.getY();
                	invalidate();
            	}
               	break;
            case MotionEvent.ACTION_UP:
            	// When disabled, down and move events are ignored, so there is no open stroke to
            	// finish and only a redraw happens.
            	if (disabled) invalidate();
            	else {
            		finishStroke();
	                invalidate();
            	}
	            
                break;
        }
        // Returning true for every event keeps the move and up events for the gesture coming to
        // this listener.
        return true; 
	}
}
