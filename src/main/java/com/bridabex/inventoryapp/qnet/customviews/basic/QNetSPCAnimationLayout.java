/*
 * Shows a region-specific frame animation of boxes and, once its last frame is showing, reveals a
 * pop-up text and arrow over it. initView inflates the layout, starts the animation through
 * startAnimation and begins polling it through checkIfAnimationDone; the attach and detach
 * callbacks pause and resume that poll through the shared pollRunnable. Tapping the pop-up first
 * swaps in a second image with two help texts and, five seconds later, brings the pop-up back with
 * another prompt. Each later tap swaps in a contact image with call-center texts, because
 * screen2Flag stays false. Callers report a validation result through the show and hide checkmark
 * methods and end the animation with stopAnimation.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;

import androidx.core.content.ContextCompat;

public class QNetSPCAnimationLayout extends LinearLayout {
	/**
	 * Set by startAnimation from the background of spc_boxes, so it is non-null once the
	 * constructor returns.
	 */
	public AnimationDrawable frameAnimation;
	public TextView validationMsgTextView;
	public ImageView checkImageView;
	/**
	 * Read by initView, startAnimation and the click handler to choose images and visibility.
	 */
	public QNetBasicActivity.regions currentRegion;
	public LinearLayout layout_animation_message;
	/**
	 * True until the first tap on the pop-up; it decides which of the two click branches runs.
	 */
	public boolean screen2Flag = true;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so every poll runs on
	 * that thread.
	 */
	private final Handler pollHandler = new Handler();
	/**
	 * Holds the pending poll, or null when no poll is queued or the animation has already
	 * finished.
	 */
	private Runnable pollRunnable;

    public QNetSPCAnimationLayout(Context context, boolean isEIPCLocation, QNetBasicActivity.regions currentRegion) {
        super(context);
		// Assigned before initView because startAnimation calls equals on it, so a null region
		// would throw there.
		this.currentRegion = currentRegion;
        initView(context, isEIPCLocation);
    }

	// Polls until the frame animation reaches its last frame, then shows the pop-up text and arrow.
	private void checkIfAnimationDone(final AnimationDrawable animation, final View view, final boolean isEIPCLocation) {
	    // Each check reschedules itself on this thread's Handler every 300 ms. Polling ends only
	    // once the current frame is the same object as the last frame, and pauses while detached.
	    pollRunnable = new Runnable() {
	        @Override
	        public void run() {
	            Drawable current = animation.getCurrent();
	            Drawable last = animation.getFrame(animation.getNumberOfFrames() - 1);
	            // Frames are compared by identity. Each miss calls the method again, which builds
	            // a new runnable and replaces pollRunnable, so attach and detach always act on the
	            // latest check.
	            if (current != last) checkIfAnimationDone(animation, view, isEIPCLocation);
	            else {
	            	// Cleared so that a later reattach does not restart a poll that has already
	            	// finished.
	            	pollRunnable = null;
	            	String suffix = isEIPCLocation ? getContext().getResources().getString(R.string.local_spc_code) : getContext().getResources().getString(R.string.local_spc_code_suffix);
					TextView popUpText = view.findViewById(R.id.popUpText);
					popUpText.setText(suffix);
					popUpText.setVisibility(VISIBLE);

					ImageView spc_arrow = view.findViewById(R.id.spc_arrow);
                    spc_arrow.setImageResource(R.drawable.qnet_sp_arrow);
					spc_arrow.setVisibility(VISIBLE);
				}
	        }
	    };
	    // The first check runs 300 ms after the call.
	    pollHandler.postDelayed(pollRunnable, 300);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before re-posting keeps the same runnable from being queued twice. For example,
		// the poll posted during construction is restarted with a fresh 300 ms delay when the view
		// is first attached.
		if (pollRunnable != null) {
			pollHandler.removeCallbacks(pollRunnable);
			pollHandler.postDelayed(pollRunnable, 300);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The pending check is dropped before the view leaves the window, and it is only re-posted
		// on the next attach.
		if (pollRunnable != null) pollHandler.removeCallbacks(pollRunnable);
		super.onDetachedFromWindow();
	}

    private void initView(Context context, boolean isEIPCLocation){
    	LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.qnet_spcanimation_layout, this);

		// IPC uses INVISIBLE, so the message row keeps its space and showing it later does not
		// shift the layout. Other regions use GONE, so the row takes no space until it is shown.
		if(currentRegion == QNetBasicActivity.regions.IPC){
			layout_animation_message = findViewById(R.id.layout_animation_message);
			layout_animation_message.setVisibility(View.INVISIBLE);
		}else{
			layout_animation_message = findViewById(R.id.layout_animation_message);
			layout_animation_message.setVisibility(View.GONE);
		}

        // startAnimation must run first because it sets frameAnimation, which is the object the
        // poll then watches.
        startAnimation(inflate);
        checkIfAnimationDone(frameAnimation, inflate, isEIPCLocation);

		// These views are kept for the show checkmark methods, which change them later.
		validationMsgTextView =inflate.findViewById(R.id.validationMsgTextView);
		checkImageView =inflate.findViewById(R.id.checkImageView);

		TextView textPopUp =  inflate.findViewById(R.id.popUpText);
		textPopUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(screen2Flag){
					screen2Flag = false;
					ImageView img = findViewById(R.id.spc_boxes);
					if(currentRegion == QNetBasicActivity.regions.EIPC){
						img.setImageResource(R.drawable.qnet_sp_eipc_screen2);
					}else{
						img.setImageResource(R.drawable.qnet_sp_screen2);
					}
					img.setBackgroundResource(android.R.color.transparent);
					// 150 dp is turned into pixels. At a density of 2.0 the image is 300 px wide,
					// and its top margin of 30 is in raw pixels.
					final float scale = getResources().getDisplayMetrics().density;
					int pixels = (int) (150 * scale);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixels, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params.topMargin = 30;
					img.setLayoutParams(params);

					TextView popUpText = findViewById(R.id.popUpText);
					popUpText.setText("");
					popUpText.setVisibility(GONE);

					ImageView spc_arrow = findViewById(R.id.spc_arrow);
					spc_arrow.setVisibility(GONE);

					TextView infoText = findViewById(R.id.infoText);
					String help = getContext().getResources().getString(R.string.qnet_spc_similar_case);
					infoText.setText(help);
					infoText.setVisibility(VISIBLE);

					TextView infoText2 = findViewById(R.id.infoText2);
					String help2 = getContext().getResources().getString(R.string.qnet_spc_similar_case_2);
					infoText2.setText(help2);
					infoText2.setVisibility(VISIBLE);

					// Posted on a new Handler for the thread that handles the click. After 5000 ms
					// the pop-up returns with the need-help text and the arrow. They are visible
					// only in the IPC region and INVISIBLE elsewhere.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							TextView popUpText = findViewById(R.id.popUpText);
							String limit = getContext().getResources().getString(R.string.qnet_spc_need_help);
							popUpText.setText(limit);

							ImageView spc_arrow = findViewById(R.id.spc_arrow);
							spc_arrow.setImageResource(R.drawable.qnet_sp_arrow);

							if(currentRegion == QNetBasicActivity.regions.IPC){
								popUpText.setVisibility(VISIBLE);
								spc_arrow.setVisibility(VISIBLE);
							}else{
								popUpText.setVisibility(INVISIBLE);
								spc_arrow.setVisibility(INVISIBLE);
							}

						}
					}, 5000);
				}else{
					// Reached on every tap after the first, because screen2Flag is never set back
					// to true, so repeated taps repeat this setup.
					ImageView img = findViewById(R.id.spc_boxes);
					img.setImageResource(R.drawable.qnet_sp_contact);
					img.setBackgroundResource(android.R.color.transparent);
					final float scale = getResources().getDisplayMetrics().density;
					int pixels = (int) (150 * scale);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixels, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params.topMargin = 30;
					img.setLayoutParams(params);

					TextView popUpText = findViewById(R.id.popUpText);
					popUpText.setText("");
					popUpText.setVisibility(GONE);

					ImageView spc_arrow = findViewById(R.id.spc_arrow);
					spc_arrow.setVisibility(GONE);

					TextView infoText = findViewById(R.id.infoText);
					String help = getContext().getResources().getString(R.string.qnet_call_center);
					infoText.setText(help);
					infoText.setVisibility(VISIBLE);

					TextView infoText2 = findViewById(R.id.infoText2);
					String help2 = getContext().getResources().getString(R.string.qnet_call_center_number);
					infoText2.setText(help2);
					infoText2.setVisibility(VISIBLE);
					// Asks the TextView to turn phone numbers in its text into links.
					infoText2.setAutoLinkMask(Linkify.PHONE_NUMBERS);
				}

			}
		});
    }

  /**
   * Gives spc_boxes a height of 190 dp (570 px at a density of 3.0) and raw 30 px margins on the
   * left, top and right. The chosen background must be an AnimationDrawable, or the cast below
   * throws a ClassCastException.
   */
  private void startAnimation(View view) {
		ImageView img = view.findViewById(R.id.spc_boxes);
		final float scale = getResources().getDisplayMetrics().density;
		int pixels = (int) (190 * scale);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, pixels);
		params.setMargins(30,30,30, 0);
		img.setLayoutParams(params);
		if(currentRegion.equals(QNetBasicActivity.regions.EIPC)){
			img.setBackgroundResource(R.drawable.spc_boxes_animation_eipc);
		}else{
			img.setBackgroundResource(R.drawable.spc_boxes_animation);
		}
		frameAnimation = (AnimationDrawable) img.getBackground();
		frameAnimation.start();
	}

	/**
	 * Uses INVISIBLE, so the row keeps its space.
	 */
	public void hideSpcCheckmarck(){
		layout_animation_message.setVisibility(View.INVISIBLE);
	}
	/**
	 * isEIPCSpcCode selects the invalid-suffix string. Otherwise the text comes from
	 * Brand.localizedProductCodeName. Both cases use the error icon and the invalid color.
	 */
	public void showInvalidSpcCheckmark(boolean isEIPCSpcCode, Context context) {
		layout_animation_message.setVisibility(View.VISIBLE);
		checkImageView.setImageResource(R.drawable.spc_error);
		if(isEIPCSpcCode){
			validationMsgTextView.setText(R.string.invalid_suffix);
		}else {
		    validationMsgTextView.setText(Brand.localizedProductCodeName(Brand.ProductCodeNameType.Invalid));
		}
		validationMsgTextView.setTextColor(ContextCompat.getColor(context, R.color.qnet_check_invalid));
	}

	public void showValidSpcCheckmark(Context context) {
		layout_animation_message.setVisibility(View.VISIBLE);
		checkImageView.setImageResource(R.drawable.spc_valid);
		validationMsgTextView.setText(R.string.valid_product);
		validationMsgTextView.setTextColor(ContextCompat.getColor(context, R.color.qnet_check_valid));
	}

	public void stopAnimation(){
	    if(frameAnimation != null) {
            frameAnimation.stop();
        }
    }
}
