/*
 * Runs the main menu action chosen by selectedTool once the tapped button's animation ends, so
 * each action starts only after the button feedback has played. Depending on the value, it starts
 * another activity, builds a full-screen grid dialog for shapes or stickers, fills the background
 * strip with slot buttons, or swaps the bottom panel for the effects panel. Child listeners
 * created here receive this object and reach the activity through its owner field, so they all
 * read and write the same CollageClass state. Every path ends with a System.gc() request.
 */
package galsavio.photo_shape_eraser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Animation listener for the main menu bar button animations.
 *
 * The {@code selectedTool} field of the owner selects which action runs when the animation ends:
 *
 * <ul>
 *   <li>1 = open SomeViewActivity</li>
 *   <li>2 = show shape grid dialog, which launches CropActivity</li>
 *   <li>5 = show background slots</li>
 *   <li>6 = open SDactivity</li>
 *   <li>7 = show effects panel</li>
 *   <li>8 = show sticker grid dialog</li>
 *   <li>9 = show text input dialog</li>
 * </ul>
 */
class MenuAnimationListener implements Animation.AnimationListener {

    /**
     * Activity whose views, dialogs and flags every case reads and sets. Child listeners reach it
     * as parent.owner.
     */
    final CollageClass owner;

    MenuAnimationListener(CollageClass owner) {
        this.owner = owner;
    }

    /**
     * owner.selectedTool selects the action when the button animation ends. Values 3, 4 and any other
     * unlisted value only trigger the final gc.
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        switch (owner.selectedTool) {

            // Open SomeViewActivity
            case 1:
                // The capture is stored in the static CollageClass.cachedBitmap before
                // startActivity. The new activity is created later on the main thread, so the
                // field is already set by then.
                CollageClass.cachedBitmap = owner.captureView(owner.mainImage);
                Intent intent = new Intent(owner.getApplicationContext(), SomeViewActivity.class);
                owner.startActivity(intent);
                // Asks for a collection right after the launch. The request is made once more
                // after the switch.
                System.gc();
                break;

            // Show shape grid dialog
            case 2:
                // A new Dialog is built each time this case runs and kept in shapeDialog, the
                // field CropItemClickListener dismisses after a shape is picked.
                owner.shapeDialog = new Dialog(owner, R.style.DialogSlideAnimationTopDown);
                owner.shapeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater shapeInflater = (LayoutInflater) owner.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // A null parent is passed, so the inflated view stays unattached until
                // setContentView puts it into the dialog window.
                View shapeLayout = shapeInflater.inflate(R.layout.sample, null);
                owner.shapeDialog.setContentView(shapeLayout);
                owner.shapeDialog.setCancelable(true);
                // A transparent ColorDrawable clears the window background, and the size
                // attributes stretch the dialog to the full screen.
                owner.shapeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Width and height are written straight into the window attributes. screenWidth
                // and screenHeight must already hold the screen size when this runs.
                owner.shapeDialog.getWindow().getAttributes().width = owner.screenWidth;
                owner.shapeDialog.getWindow().getAttributes().height = owner.screenHeight;
                owner.shapeDialog.getWindow().setGravity(Gravity.CENTER);
                // The grid is looked up in the inflated dialog layout rather than through the
                // activity, because it is not part of the activity's view tree.
                owner.shapeGrid = (GridView) shapeLayout.findViewById(R.id.shapesGridView);
                owner.shapeGrid.setAdapter(new ImageGridAdapter(owner,
                        owner.getApplicationContext(), CollageClass.shapeIcons));
                // The item listener gets this object, and through it owner, so it can start
                // CropActivity with the tapped index and close shapeDialog.
                owner.shapeGrid.setOnItemClickListener(new CropItemClickListener(this));
                owner.shapeDialog.show();
                break;

            // Show background slots
            case 5:
                // actionState is set to stateBackground, marking the background strip as the
                // active panel.
                owner.actionState = owner.stateBackground;
                // Fresh Animation objects are loaded into the shared fields on each open. Case 7
                // and ActionConfirmListener overwrite the same fields.
                owner.slideUpAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                        R.anim.slide_layout_up);
                owner.slideDownAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                        R.anim.slide_layout_down);
                // The bottom bar slides out and the background panel slides in. Each view gets its
                // final visibility right after its animation starts.
                owner.bottomPanel.startAnimation(owner.slideDownAnim);
                owner.bottomPanel.setVisibility(View.INVISIBLE);
                owner.backgroundLayout.startAnimation(owner.slideUpAnim);
                owner.backgroundLayout.setVisibility(View.VISIBLE);
                if (owner.optionsLayout.getVisibility() == View.VISIBLE) {
                    owner.optionsLayout.startAnimation(owner.slideRightOutAnim);
                    owner.optionsLayout.setVisibility(View.INVISIBLE);
                }
                // Old slot buttons are removed first. Without this, a second open would hold 2 ×
                // backgroundResIds.length buttons.
                owner.backgroundsLayout.removeAllViews();
                // The loop count comes from backgroundResIds, but the icon comes from
                // backgroundIconIds[j]. backgroundIconIds must therefore be at least as long, or
                // an ArrayIndexOutOfBoundsException is thrown.
                for (int j = 0; j < owner.backgroundResIds.length; j++) {
                    owner.backgroundSlotButton = new ImageButton(owner.getApplicationContext());
                    owner.backgroundSlotButton.setImageResource(owner.backgroundIconIds[j]);
                    owner.backgroundSlotButton.setAdjustViewBounds(true);
                    owner.backgroundsLayout.addView(owner.backgroundSlotButton);
                    // The slot index j travels with each listener so it knows which background was
                    // tapped. backgroundSlotButton itself ends up pointing at the last button only.
                    owner.backgroundSlotButton.setOnClickListener(new ImageSlotClickListener(this, j));
                }
                break;

            // Open SDactivity
            case 6:
                // The crop folder path is built under the external storage root as Photo Shape
                // Eraser/crop/.
                File directory = new File(Environment.getExternalStorageDirectory()
                        + "/Photo Shape Eraser/crop/");
                // mkdirs returns false both on failure and when the folder already exists, so
                // success is judged with exists() instead.
                directory.mkdirs();
                // If the folder is still missing, nothing is launched and no message is shown.
                if (directory.exists()) {
                    Intent sdIntent = new Intent(owner.getApplicationContext(), SDactivity.class);
                    // Request code 2 tags the result that SDactivity sends back to the activity's
                    // onActivityResult.
                    owner.startActivityForResult(sdIntent, 2);
                }
                break;

            // Show effects panel
            case 7:
                // The panel opens only when a crop has been done, at least one layer exists, and,
                // when there are two or more layers, the touch listener reports released. With
                // cropDone true and one layer the check passes whatever released is. With three
                // layers and released false the toast is shown.
                if (!CropActivity.cropDone || owner.layers.size() == 0
                        || (owner.layers.size() > 1 && !owner.touchListener.released)) {
                    Toast.makeText(owner.getApplicationContext(),
                            "Please Select Image From Gallery", Toast.LENGTH_SHORT).show();
                    // This break leaves the switch with the panels unchanged. The gc request after
                    // the switch still runs.
                    break;
                }

                // Hide options panel if visible
                if (owner.optionsLayout.getVisibility() == View.VISIBLE) {
                    owner.optionsLayout.startAnimation(owner.slideRightOutAnim);
                    owner.optionsLayout.setVisibility(View.INVISIBLE);
                }

                // stateEffects is the state ActionConfirmListener checks before restoring the
                // normal panels when the last layer is removed.
                owner.actionState = owner.stateEffects;
                owner.slideUpAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                        R.anim.slide_layout_up);
                owner.slideDownAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                        R.anim.slide_layout_down);
                // The done animations move the apply panel in step with the effects panel.
                owner.doneSlideUpAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                        R.anim.done_layout_up);
                owner.doneSlideDownAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                        R.anim.done_layout_down);

                // Bind effect preview ImageViews
                owner.effectPreview1 = (ImageView) owner.findViewById(R.id.effect1);
                // All 21 previews are looked up again on each open. If an id is missing from the
                // activity layout, findViewById returns null and the matching setOnClickListener
                // call below throws NullPointerException.
                owner.effectPreview2 = (ImageView) owner.findViewById(R.id.effect2);
                owner.effectPreview3 = (ImageView) owner.findViewById(R.id.effect3);
                owner.effectPreview4 = (ImageView) owner.findViewById(R.id.effect4);
                owner.effectPreview5 = (ImageView) owner.findViewById(R.id.effect5);
                owner.effectPreview6 = (ImageView) owner.findViewById(R.id.effect6);
                owner.effectPreview7 = (ImageView) owner.findViewById(R.id.effect7);
                owner.effectPreview8 = (ImageView) owner.findViewById(R.id.effect8);
                owner.effectPreview9 = (ImageView) owner.findViewById(R.id.effect9);
                owner.effectPreview10 = (ImageView) owner.findViewById(R.id.effect10);
                owner.effectPreview11 = (ImageView) owner.findViewById(R.id.effect11);
                owner.effectPreview12 = (ImageView) owner.findViewById(R.id.effect12);
                owner.effectPreview13 = (ImageView) owner.findViewById(R.id.effect13);
                owner.effectPreview14 = (ImageView) owner.findViewById(R.id.effect14);
                owner.effectPreview15 = (ImageView) owner.findViewById(R.id.effect15);
                owner.effectPreview16 = (ImageView) owner.findViewById(R.id.effect16);
                owner.effectPreview17 = (ImageView) owner.findViewById(R.id.effect17);
                owner.effectPreview18 = (ImageView) owner.findViewById(R.id.effect18);
                owner.effectPreview19 = (ImageView) owner.findViewById(R.id.effect19);
                owner.effectPreview20 = (ImageView) owner.findViewById(R.id.effect20);
                owner.effectPreview21 = (ImageView) owner.findViewById(R.id.effect21);

                // The thumbnails start from the bundled R.drawable.original image, not the user's
                // photo. It is decoded at full size and then scaled with filtering to 70 × 70
                // pixels.
                owner.originalBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.original);
                owner.effectSource = Bitmap.createScaledBitmap(owner.originalBitmap, 70, 70, true);

                // buildEffectPreviews receives the 70 × 70 source only after all 21 preview fields
                // have been bound.
                owner.buildEffectPreviews(owner.effectSource);

                // The bottom bar slides out while the effects strip and apply panel slide in,
                // mirroring what ActionConfirmListener reverses.
                owner.bottomPanel.startAnimation(owner.slideDownAnim);
                owner.bottomPanel.setVisibility(View.INVISIBLE);
                owner.effectsLayout.startAnimation(owner.slideUpAnim);
                owner.effectsLayout.setVisibility(View.VISIBLE);
                owner.applyPanel.startAnimation(owner.doneSlideUpAnim);
                owner.applyPanel.setVisibility(View.VISIBLE);
                // The options and help buttons are hidden while effects are shown.
                // ActionConfirmListener makes them visible again when the last layer is deleted in
                // this state.
                owner.showOptionsButton.setVisibility(View.INVISIBLE);
                owner.helpButton.setVisibility(View.INVISIBLE);

                // Effect click listeners
                owner.effectPreview1.setOnClickListener(new SelectionTintListener1(MenuAnimationListener.this));
                owner.effectPreview2.setOnClickListener(new SelectionTintListener2(MenuAnimationListener.this));
                owner.effectPreview3.setOnClickListener(new SelectionTintListener3(MenuAnimationListener.this));
                owner.effectPreview4.setOnClickListener(new SelectionTintListener4(MenuAnimationListener.this));
                owner.effectPreview5.setOnClickListener(new SelectionTintListener5(MenuAnimationListener.this));
                owner.effectPreview6.setOnClickListener(new SelectionTintListener6(MenuAnimationListener.this));
                owner.effectPreview7.setOnClickListener(new SelectionTintListener7(MenuAnimationListener.this));
                // Preview 8 uses ColorFilterClickListener rather than a SelectionTintListener. It
                // tints its own drawable, sets effectMode to 8 and starts the background task.
                owner.effectPreview8.setOnClickListener(new ColorFilterClickListener(MenuAnimationListener.this));
                owner.effectPreview9.setOnClickListener(new SelectionTintListener9(MenuAnimationListener.this));
                owner.effectPreview10.setOnClickListener(new SelectionTintListener10(MenuAnimationListener.this));
                owner.effectPreview11.setOnClickListener(new SelectionTintListener11(MenuAnimationListener.this));
                owner.effectPreview12.setOnClickListener(new SelectionTintListener12(MenuAnimationListener.this));
                owner.effectPreview13.setOnClickListener(new SelectionTintListener13(MenuAnimationListener.this));
                owner.effectPreview14.setOnClickListener(new SelectionTintListener14(MenuAnimationListener.this));
                owner.effectPreview15.setOnClickListener(new SelectionTintListener15(MenuAnimationListener.this));
                owner.effectPreview16.setOnClickListener(new SelectionTintListener16(MenuAnimationListener.this));
                owner.effectPreview17.setOnClickListener(new SelectionTintListener17(MenuAnimationListener.this));
                owner.effectPreview18.setOnClickListener(new SelectionTintListener18(MenuAnimationListener.this));
                owner.effectPreview19.setOnClickListener(new SelectionTintListener19(MenuAnimationListener.this));
                owner.effectPreview20.setOnClickListener(new SelectionTintListener20(MenuAnimationListener.this));
                owner.effectPreview21.setOnClickListener(new SelectionTintListener21(MenuAnimationListener.this));
                break;

            // Show sticker grid dialog
            case 8:
                if (owner.optionsLayout.getVisibility() == View.VISIBLE) {
                    owner.optionsLayout.startAnimation(owner.slideRightOutAnim);
                    owner.optionsLayout.setVisibility(View.INVISIBLE);
                }
                owner.slideUpAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                        R.anim.slide_layout_up);
                owner.slideDownAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                        R.anim.slide_layout_down);
                // The previous sticker dialog reference is dropped, and a new dialog is built each
                // time this case runs.
                owner.stickerDialog = null;
                owner.stickerDialog = new Dialog(owner, R.style.DialogSlideAnimationTopDown);
                owner.stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater stickerInflater = (LayoutInflater) owner.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                View stickerLayout = stickerInflater.inflate(R.layout.stickers_gridview_layout, null);
                owner.stickerDialog.setContentView(stickerLayout);
                owner.stickerDialog.setCancelable(true);
                owner.stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                owner.stickerDialog.getWindow().getAttributes().width = owner.screenWidth;
                owner.stickerDialog.getWindow().getAttributes().height = owner.screenHeight;
                owner.stickerDialog.getWindow().setGravity(Gravity.CENTER);
                // As with the shape grid, the sticker grid is found inside the inflated dialog
                // layout.
                owner.stickerGrid = (GridView) stickerLayout.findViewById(R.id.stickers_gridview);
                owner.stickerGrid.setAdapter(new StickerGridAdapter(owner,
                        owner.getApplicationContext(), CollageClass.stickerIcons));
                // A global layout listener is attached, so its code runs after the grid has been
                // measured and laid out. It also receives this object.
                owner.stickerGrid.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(MenuAnimationListener.this));
                // Sticker taps go to StickerItemClickListener, which reaches the activity through
                // this listener.
                owner.stickerGrid.setOnItemClickListener(new StickerItemClickListener(MenuAnimationListener.this));
                owner.stickerDialog.show();
                break;

            // Show text input dialog
            case 9:
                if (owner.optionsLayout.getVisibility() == View.VISIBLE) {
                    owner.optionsLayout.startAnimation(owner.slideRightOutAnim);
                    owner.optionsLayout.setVisibility(View.INVISIBLE);
                }
                // Only the options panel is hidden here. Building and showing the text dialog is
                // left to showTextDialog.
                owner.showTextDialog();
                break;
        }
        // Reached after every case, including the early break in case 7 and any unmatched value.
        System.gc();
    }

    /**
     * Only the end of the animation triggers work. Repeat and start are ignored.
     */
    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }
}
