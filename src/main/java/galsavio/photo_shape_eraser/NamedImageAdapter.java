/*
 * Fills a list with rows showing a name next to an icon, drawn from two parallel lists. Row count
 * follows names, so icons needs at least as many entries, each an Integer resource ID. Rows are
 * reused through a ViewHolder tag, and the white text color is set only when a row is inflated,
 * since reused rows already have it.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NamedImageAdapter extends BaseAdapter{
	 
	 private ArrayList names;
	 private ArrayList icons;
	 private Activity activity;
	 
	 public NamedImageAdapter(Activity _activity,ArrayList nameList,ArrayList iconList) 
	 {
		 names = nameList;
		 icons = iconList;
		 activity = _activity;
	 }
	 
     public String getName(int i)
     {
    	 return ((String) names.get(i));
     }   
     
	 @Override
	 public int getCount() { return names.size(); }
	 @Override
	 
	 public Object getItem(int i) { return getName(i); }
	 @Override
	 public long getItemId(int i) { return 0; }
    
 
	 @Override
	 public View getView(int pos, View inView, ViewGroup parent) 
	 {
	     View vi = inView;
	     ViewHolder holder;
	     LayoutInflater inflater = activity.getLayoutInflater();
	     
	     if(inView == null)
	     {
	         holder = new ViewHolder();
             vi = inflater.inflate(R.layout.list_single, null);
             holder.label=(TextView)vi.findViewById(R.id.txt);
             holder.icon=(ImageView)vi.findViewById(R.id.img);
             holder.label.setTextColor(Color.WHITE);
             vi.setTag(holder);
	     }
	     else 
	     holder = (ViewHolder) vi.getTag();  
	     // Label and icon are set on every call, so a reused row never shows the previous
	     // position's content.
	     holder.label.setText((CharSequence)names.get(pos));
	     holder.icon.setImageResource((Integer)icons.get(pos));
	     return vi;
	 }
	}
