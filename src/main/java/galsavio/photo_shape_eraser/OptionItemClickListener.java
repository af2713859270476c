package galsavio.photo_shape_eraser;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

/**
 * Click listener for the option grid: the first two items start background tasks,
 * the remaining items are share targets.
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {

    final CollageClass owner;

    OptionItemClickListener(CollageClass owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            new SaveImageTask(owner).execute(new String[0]);
        } else if (position == 1) {
            new ApplyWallpaperTask(owner).execute(new String[0]);
        } else {
            // Grid positions 0 and 1 are fixed actions, so share targets start at position 2. For
            // example, position 5 reads shareTargets index 3.
            int shareIndex = position - 2;
            owner.postShareItem((ResolveInfo) owner.shareTargets.get(shareIndex));
        }
    }
}
