/*
 * Applies a 3x3 convolution kernel to each colour channel of a bitmap and writes the output into a
 * new bitmap of the same size and config. Each output pixel is the weighted sum of its 3x3
 * neighbourhood, divided by divisor and shifted by offset. The value is then truncated and clamped
 * to 0–255, and alpha is copied from the centre pixel. fillKernel sets all nine weights to one
 * value.
 */
package galsavio.photo_shape_eraser;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionFilter {
	/**
	 * Static, so each applyFilter call replaces the bitmap that the previous call left in this
	 * field.
	 */
	static Bitmap result;

	public double[][] kernel;
	public double divisor = 1.0;
	public double offset = 1.0;

	public ConvolutionFilter(int convolutionSize)
	{
		
		  // applyFilter and fillKernel index rows and columns 0 to 2 only, so convolutionSize must
		  // be at least 3.
		  kernel = new double[convolutionSize][convolutionSize];
	}

	public static Bitmap applyFilter(Bitmap source, ConvolutionFilter filter)
	{
	    int srcWidth = source.getWidth();
	    int srcHeight = source.getHeight();

	    result = Bitmap.createBitmap(srcWidth, srcHeight,
	    source.getConfig());

	    int[][] sourcePixels = new int[3][3];

	    // x and y are the top-left corner of each window and the written pixel is (x+1, y+1), so
	    // result's one-pixel border is never set; images narrower or shorter than 3 pixels get no
	    // pixels written.
	    for (int y = 0; y < srcHeight-2; y++)
	    {
	        for (int x = 0; x < srcWidth-2; x++)
	        {
	        // get pixel matrix
	        for (int i = 0; i < 3; i++)
	        {
	            for (int j = 0; j < 3; j++)
	            {
	                // sourcePixels is indexed [column][row], so kernel[i][j] weights column i, row
	                // j.
	                sourcePixels[i][j] = source.getPixel(x + i, y + j);
	            }
	        }


	            int alpha = Color.alpha(sourcePixels[1][1]);
	            // The sums are double, so fractional weights add up without truncation.
	            double tempRed = 0;
	            double tempGreen = 0;
	            double tempBlue = 0;

	            for (int i = 0; i < 3; i++)
	            {
	                for (int j = 0; j < 3; j++)
	                {
	                    tempRed += Color.red(sourcePixels[i][j]) *
	                    filter.kernel[i][j];
	                    tempGreen += Color.green(sourcePixels[i][j]) *
	                        filter.kernel[i][j];
	                    tempBlue += Color.blue(sourcePixels[i][j]) *
	                        filter.kernel[i][j];
	                }
	            }

	           // Example: fillKernel(1) with divisor 9 and the default offset 1.0, on nine red
	           // values of 90, gives 810 / 9 + 1 = 91; the cast truncates before clamping.
	           tempRed = (int)(tempRed / filter.divisor + filter.offset);
	            if (tempRed < 0)
	            {
	                tempRed = 0;
	            }
	            else if (tempRed > 255)
	            {
	                tempRed = 255;
	            }

	            tempGreen = (int)(tempGreen / filter.divisor + filter.offset);
	            if (tempGreen < 0)
	            {
	                tempGreen = 0;
	            }
	            else if (tempGreen > 255)
	            {
	                tempGreen = 255;
	            }

	            tempBlue = (int)(tempBlue / filter.divisor + filter.offset);
	            if (tempBlue < 0)
	            {
	                tempBlue = 0;
	            }
	            else if (tempBlue > 255)
	            {
	                tempBlue = 255;
	            }
	            // Alpha comes unchanged from the centre pixel; only the colour channels are
	            // filtered.
	            result.setPixel(x + 1, y + 1,
	              Color.argb(alpha, (int) tempRed, (int) tempGreen, (int) tempBlue));

	        }
	    }
	    return result;
	}

	public void fillKernel (double d)
	{
	    for (int i = 0; i < 3; i++)
	    {
	        
	            for (int j = 0; j < 3; j++)
	            {
	                kernel[i][j] = d;
	            }
	        
	    }
	}



}
