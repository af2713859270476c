/*
 * Feeds a grid one cell per drawable resource id in images. getCount is the array length, and
 * getView inflates gridview_row and puts the id at that position into its holder_imageView1.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter with one drawable resource from images per cell, built like ImageGridAdapter.
 */
public class StickerGridAdapter extends BaseAdapter{
	 final CollageClass collage;
			
   Context context;
   Integer[] images;

    
   private LayoutInflater inflater=null;
   public StickerGridAdapter(CollageClass collage,Context context, Integer[] images) {
   	   
	   this.collage=collage;
	    this.context = context;
	    this.images = images;
	    // The inflater is fetched once from the context and reused for every cell.
	    inflater = (LayoutInflater)context.
	            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
    public int getCount() {
        // An empty array gives an empty grid, and a null array throws here.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Item and id both equal the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Every call inflates a fresh row and ignores convertView. The holder is not stored on the
     * row.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	StickerGridHolder holder=new StickerGridHolder(this);
        View rowView;       
        // A null parent means the row root's layout params are dropped.
        rowView = inflater.inflate(R.layout.gridview_row, null);     
		holder.imageView=(ImageView) rowView.findViewById(R.id.holder_imageView1);
	
		// position stays below images.length because the grid asks only for positions under
		// getCount.
		holder.imageView.setImageResource(images[position]);
				
		return rowView;
	}

}
