/*
 * List preference whose dialog shows an icon beside each entry. The constructor reads a string
 * array named by the last styled attribute, and turns each path-like string into a drawable
 * resource id. The ids are stored in identifiers, in entry order. When the dialog opens,
 * onPrepareDialogBuilder hands the entries, those ids and the index of the saved value to a
 * CheckableListAdapter.
 */
package galsavio.photo_shape_eraser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class ImageListPreference extends ListPreference { 

	private int[] identifiers = null;

	public ImageListPreference(Context context, AttributeSet attrs) { 

	super(context, attrs); 
	// The array resource must be present. With the -1 default, getStringArray fails when the
	// attribute is unset.
	TypedArray typedArray = context.obtainStyledAttributes(attrs, 
											R.styleable.ImageListPreference); 

	//Find the array of drawable files
	int stringArrayResourceId = 
		typedArray.getResourceId(typedArray.getIndexCount() - 1, -1); 
	String[] imageNames = 
		context.getResources().getStringArray(stringArrayResourceId); 
	identifiers = new int[imageNames.length]; 

	//Store drawable resource ids
	for (int i = 0; i < imageNames.length; i++) { 

	// Keeps the text between the first '/' and the last '.': "res/drawable/star.png" becomes
	// "drawable/star", and getIdentifier resolves that type/name form with no separate type. A
	// string without a '.' makes lastIndexOf return -1, and substring throws. An unknown name
	// gives id 0.
	String drawable = 
				imageNames[i].substring(imageNames[i].indexOf('/') + 1, 
				        imageNames[i].lastIndexOf('.')); 
	identifiers[i] = 
				context.getResources().getIdentifier(drawable, 
				        null, context.getPackageName()); 
	} 

	// The typed array is released once the ids are built.
	typedArray.recycle(); 
   	} 

	/**
	 * The saved value defaults to "1". findIndexOfValue gives -1 when it matches no entry value,
	 * which the adapter receives as the checked index.
	 */
	@Override 

	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) { 

	//Restore default selection 
	int index = findIndexOfValue(getSharedPreferences().getString(getKey(),"1")); 

	//Create our adapter and set on our builder 
	ListAdapter adapter = new CheckableListAdapter(getContext(), 
									R.layout.listitem, 
									getEntries(), 
									identifiers, index); 
	// This preference is the click listener, so a tap on an adapter row goes through
	// ListPreference's selection handling.
	builder.setAdapter(adapter, this); 

	super.onPrepareDialogBuilder(builder); 

	} 

}
