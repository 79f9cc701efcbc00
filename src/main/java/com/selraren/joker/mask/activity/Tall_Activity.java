/*
 * Stretches a horizontal band of the shared AdUtils.currentBitmap. The user marks the band with
 * two draggable thumbs, and onCreate and the touch listeners store its edges in the static fields
 * topSplitY and bottomThumbY. applyCrop reads these edges to split the bitmap into top, middle and
 * bottom images. After that, the seek bar redraws the middle image taller by half its progress,
 * and the apply button captures the editor layout into AdUtils.currentBitmap and finishes with
 * result -1. Pressing back in the stretch stage returns to the thumbs, and a "title" extra and
 * AdUtils.currentBitmap must be set before launch.
 */
package com.selraren.joker.mask.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selraren.joker.mask.R;

import unnamed.AdUtils;

public class Tall_Activity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	ImageView thumbTop;
	ImageView thumbBottom;
	public ImageView previewImage;
	RelativeLayout applyLayout;
	RelativeLayout cropperLayout;
	LinearLayout editorLayout;
	SeekBar seekBar;
	FrameLayout sliderContainer;
	ImageView backButton;
	ImageView closeButton;
	ImageView applyButton;
	TextView headerTitle;
	/**
	 * Distance from the finger to the dragged thumb's top margin, recorded at ACTION_DOWN. It lets
	 * the thumb keep its position relative to the finger instead of jumping to it.
	 */
	private int touchOffset;
	/**
	 * Both limits are set in onCreate from options.outHeight. topLimit is the gap each drag check
	 * keeps between the thumbs, and bottomLimit is the lowest margin the bottom thumb may take.
	 */
	private int topLimit;
	private int bottomLimit;

	/**
	 * Row where the band ends, read by applyCrop. It equals the bottom thumb margin as placed by
	 * onCreate, or that margin plus 20 once the thumb is dragged.
	 */
	public static int bottomThumbY = 180;
	/**
	 * Bound read by the bottom thumb's drag check. It equals the top thumb margin as placed by
	 * onCreate, or that margin minus 20 once the thumb is dragged.
	 */
	public static int topThumbY = 150;
	/**
	 * The exact top thumb margin, used by applyCrop as the first row of the band; set where onCreate
	 * places the top thumb and while the top thumb is dragged.
	 */
	public static int topSplitY = 0;
	/**
	 * True from applyCrop until the next back press, and it decides whether back returns to the
	 * thumbs or leaves.
	 */
	boolean cropped;
	Bitmap sourceBitmap;
	Bitmap logoBitmap;

	/**
	 * Middle band cut by applyCrop. Only applyCrop shows the seek bar, so this is set before the
	 * user can change progress.
	 */
	Bitmap middleBitmap;
	Rect middleRect;
	ImageView centerImage;

	/**
	 * Bind all visible elements
	 */
	private void bindViews() {
		headerTitle = (TextView) findViewById(R.id.tvHedarTitle);
		backButton = (ImageView) findViewById(R.id.btnBack);
		closeButton = (ImageView) findViewById(R.id.btnClose);
		applyButton = (ImageView) findViewById(R.id.btnApply);
		thumbTop = (ImageView) findViewById(R.id.thumbTop);
		thumbBottom = (ImageView) findViewById(R.id.thumbBottom);
		previewImage = (ImageView) findViewById(R.id.imageView1);
		applyLayout = (RelativeLayout) findViewById(R.id.rlApply);
		cropperLayout = (RelativeLayout) findViewById(R.id.rl_cropper);
		editorLayout = (LinearLayout) findViewById(R.id.llEditor);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		sliderContainer = (FrameLayout) findViewById(R.id.flSlider);
		// A missing extras bundle makes getExtras() return null, which throws here.
		String mix = getIntent().getExtras().getString("title");
		headerTitle.setText(mix);
		previewImage.setImageBitmap(AdUtils.currentBitmap);
	}

	/**
	 * Bind click listeners to all necessary elements
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		applyLayout.setOnClickListener(this);
		thumbTop.setOnTouchListener(topThumbTouchListener);
		thumbBottom.setOnTouchListener(bottomThumbTouchListener);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tall_fragment_layout);

		 RelativeLayout mAdViewLayout = (RelativeLayout) findViewById(R.id.adView);
         AdUtils.loadBanner(this, mAdViewLayout, AdUtils.tallBannerId);
         AdUtils.loadInterstitial(this, AdUtils.tallInterstitialId);
         
		bindViews();
		bindListeners();
		// Apply stays disabled until applyCrop enables it, and onBackPressed disables it again.
		applyButton.setEnabled(false);

		sourceBitmap = AdUtils.currentBitmap;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		/*not allow to drag down than this; a dragged bottom thumb cuts 20 rows below its margin*/
		bottomLimit = sourceBitmap.getHeight() - 20 - (options.outHeight / 2); 
		/*not allow to drag up than this*/
		topLimit = options.outHeight; 
		logoBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo_128);



		// initialize the thumbs a quarter of the height above and below the middle
		int splitTopY = (sourceBitmap.getHeight() / 2 - sourceBitmap.getHeight() / 4);
		int splitBottomY = (sourceBitmap.getHeight() / 2 + sourceBitmap
				.getHeight() / 4);

		FrameLayout.LayoutParams lpTopHandle = (FrameLayout.LayoutParams) thumbTop
				.getLayoutParams();
		lpTopHandle.topMargin = splitTopY;
		topSplitY = splitTopY;
		thumbTop.setLayoutParams(lpTopHandle);

		FrameLayout.LayoutParams lpBottomHandle = (FrameLayout.LayoutParams) thumbBottom
				.getLayoutParams();
		bottomThumbY = splitBottomY;
		lpBottomHandle.topMargin = splitBottomY;
		thumbBottom.setLayoutParams(lpBottomHandle);

		// These initial values skip the plus and minus 20 that the drag handlers add, so before
		// any drag applyCrop cuts exactly at the thumb margins.
		topThumbY = splitTopY;

	}

	
	public void applyCrop() 
	{
		
		applyButton.setEnabled(true);
		applyButton.setAlpha(1.0f);
		
		applyLayout.setVisibility(View.GONE);
		cropperLayout.setVisibility(View.GONE);
		sliderContainer.setVisibility(View.GONE);
		
		backButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		
		editorLayout.setVisibility(View.VISIBLE);
		cropped = true;		
		seekBar.setVisibility(View.VISIBLE);
	
		// With a height of 800 and untouched thumbs, the top part is rows 0-199, the middle is
		// rows 200-599 (400 rows) and the bottom is rows 600-799.
		int topSplit = topSplitY;
		int bottomSplit = bottomThumbY;
		
		// Clamping to 1 keeps the top part at least one row tall. Bitmap.createBitmap rejects a
		// zero or negative height, so bottomSplit must also stay above topSplit and below the
		// bitmap height.
		if (topSplit < 1) topSplit = 1;
		if (bottomSplit < 1) bottomSplit = 1;
		
		Bitmap topPart = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), topSplit);
		middleBitmap = Bitmap.createBitmap(sourceBitmap, 0, topSplit, sourceBitmap.getWidth(), bottomSplit - topSplit );	
		middleRect = new Rect(0, 0, middleBitmap.getWidth(), middleBitmap.getHeight());
		Bitmap bottomPart = Bitmap.createBitmap(sourceBitmap, 0, bottomSplit, sourceBitmap.getWidth(), sourceBitmap.getHeight() - bottomSplit);
		
		ImageView topImage = (ImageView) findViewById(R.id.ivTop);	
		centerImage = (ImageView) findViewById(R.id.ivCenter);
		ImageView bottomImage = (ImageView) findViewById(R.id.ivBottom);
		
		topImage.setImageBitmap(topPart);
		centerImage.setImageBitmap(middleBitmap);
		bottomImage.setImageBitmap(bottomPart);

	}
		

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onBackPressed() {

		if (cropped) 
		{
			// This reset comes first for a reason: if progress was nonzero, the listener writes
			// "0%" into the header, and the title set next then replaces it.
			seekBar.setProgress(0);
			applyButton.setEnabled(false);
			applyButton.setAlpha(0.5f);
			headerTitle.setText(getIntent().getExtras().getString("title"));

			backButton.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
			cropped = false;
			applyLayout.setVisibility(View.VISIBLE);
			cropperLayout.setVisibility(View.VISIBLE);
			sliderContainer.setVisibility(View.VISIBLE);
			editorLayout.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
		} 
		else 
		{
			super.onBackPressed();
			finish();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnApply:

			editorLayout.setDrawingCacheEnabled(true);
			AdUtils.currentBitmap = Bitmap.createBitmap(editorLayout
					.getDrawingCache());
			setResult(-1, new Intent());
            finish();

			editorLayout.setDrawingCacheEnabled(false);
			if (AdUtils.interstitialAd.isLoaded()) {
				AdUtils.interstitialAd.show();
			}
			break;

		case R.id.btnClose:

			// Close is visible only in the stretch stage, so this returns to the thumbs rather
			// than leaving.
			onBackPressed();
			break;

		case R.id.btnBack:

			// Back is visible only in the thumb stage and leaves without setting a result.
			finish();
			break;

		case R.id.rlApply:

			applyCrop();
			break;
		}

	}

	/**
	 * Touch listener of the bottom thumb
	 */
	View.OnTouchListener bottomThumbTouchListener = new DownHandleTouchListener(); 
	
	/**
	 * Touch listener of the top thumb
	 */
	View.OnTouchListener topThumbTouchListener= new UpHandleTouchListener();

	/**
	 * Touch listener for cropper bottom thumb
	 */
	class DownHandleTouchListener implements View.OnTouchListener {
		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Raw screen Y is unaffected by the thumb moving during the drag, which keeps the
			// stored offset valid.
			int rawY = (int) event.getRawY();

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.spring_down_arrow_presed);
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
						.getLayoutParams();
				// Example: a thumb at margin 600 touched at raw Y 750 stores 150, and a move to
				// raw Y 790 then gives margin 640.
				setTouchOffset(Tall_Activity.this, rawY - lParams.topMargin);
				break;

			case MotionEvent.ACTION_UP:
				v.setBackgroundResource(R.drawable.spring_down_arrow_unpresed);
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				break;

			case MotionEvent.ACTION_POINTER_UP:
				break;

			case MotionEvent.ACTION_MOVE:

				int topMargin = rawY - touchOffset;
				// A move outside these bounds leaves the thumb where it was. Returning true below
				// consumes every event, so MOVE events keep arriving.
				if (topMargin > topThumbY + topLimit && topMargin < bottomLimit) {

					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
							.getLayoutParams();

					bottomThumbY = topMargin;

					layoutParams.topMargin = topMargin;

					bottomThumbY = bottomThumbY + 20;

					v.setLayoutParams(layoutParams);
				}
				break;
			}
			return true;
		}

	}

	/**
	 * Touch listener for cropper top thumb
	 */
	class UpHandleTouchListener implements View.OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int rawY = (int) event.getRawY();

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.spring_up_arrow_presed);
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
						.getLayoutParams();
				setTouchOffset(Tall_Activity.this, rawY - lParams.topMargin);
				break;

			case MotionEvent.ACTION_UP:
				v.setBackgroundResource(R.drawable.spring_up_arrow_unpresed);
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				break;

			case MotionEvent.ACTION_POINTER_UP:
				break;

			case MotionEvent.ACTION_MOVE:

				int topMargin = rawY - touchOffset;
				
				// The new margin must be strictly positive and must stay at least topLimit above
				// bottomThumbY.
				if (topMargin < bottomThumbY - topLimit && topMargin > 0) {

					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
							.getLayoutParams();

					topSplitY = topMargin;

					layoutParams.topMargin = topSplitY;

					// topThumbY trails the real margin by 20, so the bottom thumb's lower bound
					// sits 20 rows above this thumb's margin, plus topLimit.
					topThumbY = topSplitY - 20;

					v.setLayoutParams(layoutParams);
				}
				break;
			}
			return true;
		}

	}

	/**
	 * Sets private variable of touchOffset
	 * 
	 * @param offset
	 */
	static void setTouchOffset(Tall_Activity activity, int offset) {
		activity.touchOffset = offset;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The header shows the raw progress value followed by a percent sign.
		headerTitle.setText(progress + "%");
		
		// The stretch is half the progress in pixels, so a 400-row middle at progress 60 becomes
		// 430 rows while its width stays the same.
		int newHeight = middleBitmap.getHeight() + (progress/2);
		
		//Create empty bitmap with size of middle bitmap plus stretch height
 		RectF rectF = new RectF(0, 0, middleBitmap.getWidth(), newHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap((int)rectF.right, (int)rectF.bottom, Bitmap.Config.ARGB_8888);
		
		//Create canvas and draw middle part stretched into it
		Canvas canvas = new Canvas(resizedBitmap);
		// Drawing all of middleRect into the taller rectF scales the band vertically, and a new
		// bitmap is built on every progress change.
		canvas.drawBitmap(middleBitmap, middleRect, rectF, null);

		centerImage.setImageBitmap(resizedBitmap);
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
