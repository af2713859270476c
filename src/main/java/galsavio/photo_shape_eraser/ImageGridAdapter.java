/*
 * Feeds the collage screen's grid with one drawable per resource id in images. getItem and
 * getItemId both return the position itself. Each getView call inflates a new gridview_row and
 * sets its image from images[position].
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageGridAdapter extends BaseAdapter{
	 final CollageClass collage;
			
   Context context;
   Integer[] images;

    
   private LayoutInflater inflater=null;
   public ImageGridAdapter(CollageClass collage,Context context, Integer[] images) {
   	   
	   this.collage=collage;
	    this.context = context;
	    this.images = images;
	    inflater = (LayoutInflater)context.
	            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
    public int getCount() {
        // The grid only requests positions below this, so images[position] stays in range.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	ImageGridHolder holder=new ImageGridHolder(this);
        View rowView;       
        // convertView is not reused, so each call inflates a fresh row.
        rowView = inflater.inflate(R.layout.gridview_row, null);     
		holder.imageView=(ImageView) rowView.findViewById(R.id.holder_imageView1);
	
		holder.imageView.setImageResource(images[position]);
				
		return rowView;
	}

}
