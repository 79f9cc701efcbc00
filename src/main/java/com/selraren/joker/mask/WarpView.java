/*
 * Shows a bitmap through a grid of vertices drawn with Canvas.drawBitmapMesh, and warps it by
 * moving those vertices under touch. initGrid sizes the arrays first. setWarpBitmap then copies
 * the image and, through initPaints and resetMesh, spreads the vertices over it; drawWarp draws
 * nothing before that. onTouchEvent maps each touch into bitmap coordinates and, depending on
 * mode, pulls vertices in, pushes them out, smears them or eases them back, with a circle
 * animation in modes 0 and 1. drawWarp draws either fitted into the view or into a new offscreen
 * bitmap that getWarpBitmap returns.
 */
package com.selraren.joker.mask;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WarpView extends View {

	private Bitmap sourceBitmap;
	/**
	 * Stays null until drawWarp runs in offscreen mode, and each such run replaces it with a new
	 * bitmap.
	 */
	private Bitmap warpResult;

	private Paint clearPaint;
	private Paint maskPaint;
	private Paint gridPaint;

	// number of cells the bitmap is divided into along each axis
	float cellCount = 0;

	/**
	 * drawWarp and resetMesh use cellsX for both axes, which matches the arrays when cellsY equals
	 * cellsX, as the constructors pass.
	 */
	private int cellsX;
	private int cellsY;
	private int meshPointCount;
	/**
	 * When cellsX equals cellsY this is the float count of one mesh row, 2*(cellsX+1); with cellsX
	 * 2 it is 6.
	 */
	private int stride;

	private float[] originalPoints;
	/**
	 * Aliases meshPoints once resetMesh runs, so the warp methods edit the drawn array directly;
	 * while it is null they do nothing.
	 */
	private float[] warpedPoints;
	/**
	 * Interleaved x,y pairs in bitmap coordinates, row by row.
	 */
	private float[] meshPoints;

	private Matrix pointMatrix;
	/**
	 * Fit values from the last on-screen drawWarp; onTouchEvent inverts them, so touches before
	 * the first draw use scale 1 and no offset.
	 */
	private float scale;
	private float offsetX;
	private float offsetY;
	private RectF scratchRect;

	private static final int NO_COLOR = 0x00000000;

	private int lastTouchX;
	private int lastTouchY;
	private List<PointF> touchHistory;

	private int gridSize;
	public boolean showGrid;

	float lastDeltaX = 0.0f;
	/**
	 * 0 pulls toward the touch, 1 pushes away, 2 smears, 3 restores; other values only update the
	 * touch position.
	 */
	private int mode;

	/**
	 * A fifth of Edit_Activity.screenWidth cells per side in smear mode, without laying out
	 * vertices because no bitmap exists yet.
	 */
	public WarpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initGrid((int) Edit_Activity.screenWidth / 5,
				(int) Edit_Activity.screenWidth / 5, false, 2);
	}

	public WarpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initGrid((int) Edit_Activity.screenWidth / 5,
				(int) Edit_Activity.screenWidth / 5, false, 2);
	}

	public WarpView(Context context) {
		super(context);
		this.initGrid((int) Edit_Activity.screenWidth / 5,
				(int) Edit_Activity.screenWidth / 5, false, 2);
	}

	/**
	 * Runs from setWarpBitmap after sourceBitmap is set; resetMesh at the end needs that bitmap's
	 * size.
	 */
	private void initPaints() {
		this.setFocusable(true);

		gridPaint = new Paint();
		gridPaint.setStrokeWidth(1.0f);
		gridPaint.setColor(Color.BLACK);
		gridPaint.setStrokeCap(Paint.Cap.ROUND);
		gridPaint.setStrokeJoin(Paint.Join.ROUND);

		clearPaint = new Paint();
		clearPaint.setColor(NO_COLOR);
		// drawWarp treats a non-null clearPaint as the sign that initPaints has run.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		maskPaint = new Paint();
		maskPaint.setColor(Color.BLACK);
		maskPaint.setStyle(Paint.Style.FILL);
		circlePaint = new Paint();

		circlePaint.setStrokeWidth(2f);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setColor(Color.GREEN);
		circlePaint.setAntiAlias(true);

		resetMesh();

	}

	private float touchX;
	private float touchY;
	private Paint circlePaint;
	public boolean animating = false;
	int radius;

	/**
	 * Both animator listeners set animating on start and clear it on end, cancel or repeat,
	 * invalidating so onDraw adds or drops the circle.
	 */
	class ShrinkAnimatorListener implements Animator.AnimatorListener {
		@Override
		public void onAnimationCancel(Animator animation) {
			animating = false;
			invalidate();
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			animating = false;
			invalidate();
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			animating = false;
			invalidate();
		}

		@Override
		public void onAnimationStart(Animator animation) {
			animating = true;
			invalidate();
		}

	}

	class GrowAnimatorListener implements Animator.AnimatorListener {
		@Override
		public void onAnimationCancel(Animator animation) {
			animating = false;
			invalidate();
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			animating = false;
			invalidate();

		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			animating = false;
			invalidate();

		}

		@Override
		public void onAnimationStart(Animator animation) {
			animating = true;
			invalidate();
		}

	}

	class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			radius = (Integer) animation.getAnimatedValue();
			animating = true;

			invalidate();
		}
	}

	class GrowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			radius = (Integer) animation.getAnimatedValue();
			animating = true;

			invalidate();
		}

	}

	/**
	 * Steps each interior vertex toward (cx, cy), with a step that fades linearly to zero at
	 * cellsX/2 bitmap pixels from the touch.
	 */
	private void pullPointsToward(float cx, float cy) {
		if (warpedPoints != null) {
			float[] tmp = warpedPoints;
			for (int i = stride; i < stride * cellsX; i += 2) {
				// Starting at stride and stopping before stride*cellsX skips the first and last
				// rows; remainders 0 and cellsX+cellsY are each row's end vertices, so the border
				// stays fixed. With cellsX 2 only index 8, the centre vertex, passes.
				if (((i % stride) != 0) && ((i % stride) != (cellsX + cellsY))) {
					float dx = tmp[i + 0];
					float dy = tmp[i + 1];

					double dist = Math.sqrt((cx - dx) * (cx - dx)
							+ (cy - dy) * (cy - dy));
					float maxDist = (cellsX / 2);

					// With cellsX 216 the radius is 108, so a vertex 54 pixels away gets fraction
					// 0.5, and one at or beyond 108 gets 0.
					float fraction = (float) (1.0 - (dist / maxDist));
					if (fraction < 0) {
						fraction = 0.0f;
					}

					// The step is at most 5% of the distance per event, so the warp builds up
					// gradually over a drag; the example vertex moves 2.5%.
					float inc = 0.05f * fraction;
					if (inc >= 1) {
						warpedPoints[i + 0] = cx;
						warpedPoints[i + 1] = cy;
					} else {
						warpedPoints[i + 0] = dx + inc * (cx - dx);
						warpedPoints[i + 1] = dy + inc * (cy - dy);
					}
					lastDeltaX = (cx - dx) * inc;

				}
			}
		}
	}

	private static void setPoint(float[] pts, int x, float xVal, float yVal) {
		pts[(x * 2) + 0] = xVal;
		pts[(x * 2) + 1] = yVal;
	}

	/**
	 * Lays out a (cellsX+1)-square vertex grid evenly over the bitmap and copies it into
	 * originalPoints, undoing any warp.
	 */
	private void resetMesh() {
		float w = sourceBitmap.getWidth();
		float h = sourceBitmap.getHeight();
		int index = 0;
		for (int y = 0; y <= cellsX; y++) {
			// cellCount equals cellsX after initGrid, so a 300-pixel height with cellsX 2 gives
			// rows at 0, 150 and 300.
			float fy = y * h / cellCount;
			for (int x = 0; x <= cellsX; x++) {
				float fx = x * w / cellCount;
				setPoint(meshPoints, index, fx, fy);
				setPoint(originalPoints, index, fx, fy);
				warpedPoints = meshPoints;
				index += 1;
			}
		}
	}

	private void pushPoints(float cx, float cy) {
		if (warpedPoints != null) {
			float[] tmp = warpedPoints;
			for (int i = stride; i < stride * cellsX; i += 2) {
				if (((i % stride) != 0) && ((i % stride) != (cellsX + cellsY))) {
					float dx = tmp[i + 0];
					float dy = tmp[i + 1];
					double dist = Math.sqrt((cx - dx) * (cx - dx)
							+ (cy - dy) * (cy - dy));

					float fraction = (float) (1.0 - (dist / (cellsX / 2)));
					if (fraction < 0) {
						fraction = 0.0f;
					}
					float inc = 0.05f * fraction;
					lastDeltaX = (cx - dx) * inc;
					// Subtracting moves the vertex away: with inc 0.02, a vertex at x 100 and a
					// touch at x 0 go to 102.
					warpedPoints[i + 0] = dx - (inc * (cx - dx));
					warpedPoints[i + 1] = dy - (inc * (cy - dy));

				}
			}
		}
	}

	/**
	 * Uses the full fraction, so a vertex under the touch snaps back to its original spot and one
	 * at half the radius moves halfway there.
	 */
	private void restorePoints(float cx, float cy) {
		if (warpedPoints != null) {
			float[] tmp = warpedPoints;
			for (int i = stride; i < stride * cellsX; i += 2) {
				if (((i % stride) != 0) && ((i % stride) != (cellsX + cellsY))) {
					float dx = tmp[i + 0];
					float dy = tmp[i + 1];
					float old_x = originalPoints[i + 0];
					float old_y = originalPoints[i + 1];

					double dist = Math.sqrt((cx - dx) * (cx - dx)
							+ (cy - dy) * (cy - dy));

					float fraction = (float) (1.0 - (dist / (cellsX / 2)));
					if (fraction < 0) {
						fraction = 0.0f;
					}
					float inc = 1.0f * fraction;

					warpedPoints[i + 0] = dx + (inc * (old_x - dx));
					warpedPoints[i + 1] = dy + (inc * (old_y - dy));

				}
			}
		}
	}

	private void smearPoints(float cx, float cy) {
		if (warpedPoints != null) {
			PointF pt = new PointF(cx, cy);
			touchHistory.add(pt);

			if (touchHistory.size() > 10) {
				touchHistory.remove(0);
			}

			if (touchHistory.size() >= 2) {
				float dx;
				float dy;

				float pcx = touchHistory.get(0).x;
				float pcy = touchHistory.get(0).y;

				dx = 0;
				dy = 0;

				// The sum of successive deltas reduces to the last point minus the first.
				for (int i = 1; i < touchHistory.size(); i++) {
					float ncx = touchHistory.get(i).x;
					float ncy = touchHistory.get(i).y;

					dx = dx + (ncx - pcx);
					dy = dy + (ncy - pcy);

					pcx = ncx;
					pcy = ncy;
				}

				// It is divided by the point count, so points at x 0, 4 and 10 give 10/3, about
				// 3.33.
				dx = dx / touchHistory.size();
				dy = dy / touchHistory.size();

				float[] tmp = warpedPoints;
				for (int i = stride; i < stride * cellsX; i += 2) {
					if (((i % stride) != 0)
							&& ((i % stride) != (cellsX + cellsY))) {
						float x = tmp[i + 0];
						float y = tmp[i + 1];

						double dist = Math.sqrt((cx - x) * (cx - x)
								+ (cy - y) * (cy - y));

						float fraction = (float) (1.0 - (dist / (cellsX / 2)));
						if (fraction < 0) {
							fraction = 0.0f;
						}
						// Up to half of that mean shift per event, fading to zero at cellsX/2.
						float inc = 0.5f * fraction;
						warpedPoints[i + 0] = x + (inc * dx);
						warpedPoints[i + 1] = y + (inc * dy);

					}

				}

			}

		}
	}

	/**
	 * Each call starts a fresh 500 ms animator whose listeners set radius; onDraw centres the
	 * circle on touchX and touchY.
	 */
	public void startGrowAnimation(float x, float y, Paint paint) {
		int width = (int) Edit_Activity.screenWidth / 5;

		// expand the touch circle to half the cell count
		ValueAnimator circle2Expansion = ValueAnimator.ofInt(0, width / 2);
		circle2Expansion.setDuration(500);
		circle2Expansion.addUpdateListener(new GrowUpdateListener());
		circle2Expansion.addListener(new GrowAnimatorListener());
		circle2Expansion.start();

	}

	public void startShrinkAnimation(float x, float y, Paint paint) {
		int width = (int) Edit_Activity.screenWidth / 5;

		// shrink the touch circle from half the cell count to nothing
		ValueAnimator circle2Shrink = ValueAnimator.ofInt(width / 2, 0);
		circle2Shrink.setDuration(500);
		circle2Shrink.addUpdateListener(new ShrinkUpdateListener());
		circle2Shrink.addListener(new ShrinkAnimatorListener());
		circle2Shrink.start();

	}

	public Bitmap getWarpBitmap() {
		return warpResult;

	}

	public void drawWarp(Canvas canvas, boolean inOffscreenMode) {
		if ((sourceBitmap == null) || sourceBitmap.isRecycled()) {
			return;
		}
		if (clearPaint == null) {
			return;
		}

		if (inOffscreenMode) {
			// Renders at the bitmap's own size with no fit scaling.
			warpResult = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas offscreen = new Canvas(warpResult);
			offscreen.drawBitmapMesh(sourceBitmap, cellsX, cellsX, meshPoints,
					0, null, 0, null);
		} else {
			int vw = getWidth();
			int vh = getHeight();
			int w = sourceBitmap.getWidth();
			int h = sourceBitmap.getHeight();

			// Fits the whole bitmap inside the view and centres it. With view 600x800 and bitmap
			// 300x300, scale is 2, offsetX is 0 and offsetY is 100.
			scale = Math.min((float) vw / w, (float) vh / h);
			offsetX = (vw - (w * scale)) / 2.0f;
			offsetY = (vh - (h * scale)) / 2.0f;
			Log.d("skia", "mdx = " + offsetX + "mdy = " + offsetY);
			Matrix m = new Matrix();
			m.postScale(scale, scale);
			m.postTranslate(offsetX, offsetY);
			// The matrix stays on the canvas after drawWarp returns, so onDraw's circle is also
			// drawn in bitmap coordinates.
			canvas.concat(m);

			canvas.drawBitmapMesh(sourceBitmap, cellsX, cellsX, meshPoints, 0,
					null, 0, null);

			Matrix mi = new Matrix(m);
			mi.invert(mi);

			// mask the areas outside the scaled bitmap
			scratchRect.set(0, 0, offsetX, vh);
			// The canvas is already transformed, so each view-space band goes through the inverse
			// to land on the same screen area and hide mesh that spills outside the image.
			mi.mapRect(scratchRect);
			canvas.drawRect(scratchRect, maskPaint);

			scratchRect.set(vw - offsetX, 0, vw, vh);
			mi.mapRect(scratchRect);
			canvas.drawRect(scratchRect, maskPaint);

			scratchRect.set(0, 0, vw, offsetY);
			mi.mapRect(scratchRect);
			canvas.drawRect(scratchRect, maskPaint);

			scratchRect.set(0, vh - offsetY, vw, vh);
			mi.mapRect(scratchRect);
			canvas.drawRect(scratchRect, maskPaint);

			if (showGrid) {
				int gridCount = 1;
				// A row holds cellsX + 1 vertices (stride floats). Every (cellsX + 1)th step is
				// skipped so no line joins the end of one row to the start of the next.
				for (int n = 0; n < (meshPoints.length - 2); n += 2) {
					if (gridCount % (cellsX + 1) != 0) {
						canvas.drawLine(meshPoints[n], meshPoints[n + 1],
								meshPoints[n + 2], meshPoints[n + 3],
								gridPaint);
					}
					gridCount++;
				}

				gridCount = 1;
				// Joins each vertex to the one stride floats later, in the same column of the next
				// row; the bound stops before the last row.
				for (int n = 0; n < (meshPoints.length - (stride + 1)); n += 2) {

					if (gridCount % (cellsX + 1) != 0) {

						canvas.drawLine(meshPoints[n], meshPoints[n + 1],
								meshPoints[n + stride],
								meshPoints[n + stride + 1],
								gridPaint);
					}
					gridCount++;
				}

				canvas.drawPoints(meshPoints, gridPaint);
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawWarp(canvas, false);

		if (animating) {

			canvas.drawCircle(touchX, touchY, radius, circlePaint);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A new gesture clears the smear history so it does not reuse the previous stroke.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchHistory.clear();
		}
		float x = event.getX();
		float y = event.getY();
		// Undoes the fit: with scale 2 and offsetY 100, a touch at (200, 300) maps to (100, 100).
		float[] pts = new float[] { (-offsetX / scale) + (x / scale),
				(-offsetY / scale) + (y / scale) };

		pointMatrix.mapPoints(pts);
		lastTouchX = (int) pts[0];
		lastTouchY = (int) pts[1];

		touchX = pts[0];
		touchY = pts[1];
		// Modes 0 and 1 start a new circle animation on every event, including each move.
		if (mode == 1) {
			startGrowAnimation(touchX, touchY, circlePaint);
			pushPoints(pts[0], pts[1]);
		}
		if (mode == 0) {
			startShrinkAnimation(touchX, touchY, circlePaint);
			pullPointsToward(pts[0], pts[1]);
		}
		if (mode == 2) {
			smearPoints(pts[0], pts[1]);
			animating = false;
		}
		if (mode == 3) {
			restorePoints(pts[0], pts[1]);
			animating = false;
		}

		invalidate();
		return true;
	}

	/**
	 * reset lays out vertices at once, which needs sourceBitmap, so the constructors pass false.
	 */
	public void initGrid(int width, int height, boolean reset, int m) {
		cellCount = width;
		meshPoints = null;
		originalPoints = null;
		warpedPoints = null;
		touchHistory = null;
		pointMatrix = null;
		scratchRect = null;

		cellsX = width;
		cellsY = height;
		stride = (cellsX + 1) + (cellsY + 1);
		gridSize = width;
		meshPointCount = (cellsX + 1) * (cellsY + 1);

		mode = m;

		showGrid = false;

		meshPoints = new float[meshPointCount * 2];
		originalPoints = new float[meshPointCount * 2];
		pointMatrix = new Matrix();
		scale = 1.0f;
		offsetX = 0.0f;
		offsetY = 0.0f;
		scratchRect = new RectF();
		touchHistory = new ArrayList<PointF>();

		lastTouchX = -9999;

		if (reset) {

			resetMesh();
		}
	}

	public void setMode(int m) {
		mode = m;
	}

	@TargetApi(12)
	public void setWarpBitmap(Bitmap b) {
		// The copy is mutable ARGB_8888; initPaints then fits the mesh to it and discards any
		// earlier warp.
		sourceBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		b.setHasAlpha(true);

		initPaints();
	}
}
