/*
 * Handles taps on the text dialog's font grid. It moves the highlight from the previous cell to
 * the tapped one, loads the matching typeface from the app's assets into the preview text and
 * records its number in fontChoice. TextApplyDismissListener later reads fontChoice to load the
 * same face again when the text is drawn, so the position-to-file tables in both classes must stay
 * in step.
 */
package galsavio.photo_shape_eraser;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Click listener for the font selection grid in the text dialog.
 *
 * Changes the typeface of the preview text and highlights the selected cell.
 */
class FontItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Activity whose fields hold the selection state, namely selectedPosition, fontFace and
     * fontChoice, shared with the text dialog's other listeners.
     */
    final CollageClass owner;
    /**
     * Grid whose cells are recoloured. getChildAt on it indexes the child views currently attached
     * to the grid.
     */
    final GridView fontGrid;

    FontItemClickListener(CollageClass owner, GridView fontGrid) {
        this.owner = owner;
        this.fontGrid = fontGrid;
    }

    /**
     * The grid calls this with the tapped adapter position, and that one value drives both the
     * highlight and the font lookup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlight selection
        fontGrid.getChildAt(owner.selectedPosition).setBackgroundColor(
                owner.getResources().getColor(R.color.DodgerBlue));
        // selectedPosition still holds the previous position here, so the old cell is reset before the
        // new value is stored. If these steps were swapped, the old cell would stay highlighted.
        owner.selectedPosition = position;
        // DeepSkyBlue marks the chosen cell. DodgerBlue is the colour the previously chosen cell
        // is reset to just above.
        fontGrid.getChildAt(position).setBackgroundColor(
                owner.getResources().getColor(R.color.DeepSkyBlue));

        // Load corresponding typeface
        if (position == 0) {
            // Each branch maps grid position p to asset fonts/font(p+1) and to fontChoice p+1. For
            // example, tapping position 6 loads fonts/font7.TTF and stores 7. Asset paths are
            // case-sensitive, so the .TTF and .ttf endings must match the packaged files exactly.
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font1.TTF");
            // The preview takes the new face at once, so the user sees the font before applying
            // it.
            owner.previewText.setTypeface(owner.fontFace);
            // fontChoice is one-based, one more than the grid position. The dismiss listener's
            // table only recognises 1 to 20.
            owner.fontChoice = 1;
        } else if (position == 1) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font2.TTF");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 2;
        } else if (position == 2) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font3.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 3;
        } else if (position == 3) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font4.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 4;
        } else if (position == 4) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font5.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 5;
        } else if (position == 5) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font6.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 6;
        } else if (position == 6) {
            // font7, like font1 and font2, uses an upper-case .TTF extension in its path.
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font7.TTF");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 7;
        } else if (position == 7) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font8.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 8;
        } else if (position == 8) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font9.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 9;
        } else if (position == 9) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font10.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 10;
        } else if (position == 10) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font11.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 11;
        } else if (position == 11) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font12.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 12;
        } else if (position == 12) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font13.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 13;
        } else if (position == 13) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font14.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 14;
        } else if (position == 14) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font15.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 15;
        } else if (position == 15) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font16.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 16;
        } else if (position == 16) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font17.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 17;
        } else if (position == 17) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font18.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 18;
        } else if (position == 18) {
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font19.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 19;
        } else if (position == 19) {
            // Position 19 is the last cell with a font. Any further grid item would fall through
            // to the shared colour and redraw step below.
            owner.fontFace = Typeface.createFromAsset(owner.getAssets(), "fonts/font20.ttf");
            owner.previewText.setTypeface(owner.fontFace);
            owner.fontChoice = 20;
        }

        // A position outside 0 to 19 matches no branch. The highlight still moves, but fontFace
        // and fontChoice keep their previous values. The colour is reapplied from textColor in
        // every case before redrawing.
        owner.previewText.setTextColor(CollageClass.textColor);
        owner.previewText.invalidate();
    }
}
