/*
 * Shows one image loaded from the intent's "url" extra and lets a pinch zoom it about the point
 * between the fingers. onCreate loads the image with Picasso, which shows the close drawable if
 * the load fails. It then wires a ScaleGestureDetector whose listener multiplies the shared
 * matrix, and the image's touch listener hands every event to that detector.
 */
package com.activity.t24;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.haber.t24.R;
import com.squareup.picasso.Picasso;
import com.utils.t24.App;
import com.utils.t24.FeatureFlag;

import de.greenrobot.event.EventBus;

/**
 * One newspaper's front page from the "url" extra, titled with the "title" extra; a pinch scales
 * it.
 */
public class ZoomInZoomOut extends BaseActivity {
	private ImageView imageView;
	/**
	 * Keeps every pinch so far: each onScale multiplies onto what is already there, so pinches of
	 * 2 and then 1.5 leave the image at 3 times its size.
	 */
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setActivity(this);
		super.onCreate(savedInstanceState);
		EventBus.getDefault().post(new FeatureFlag(App.nightMode));
		// The layout goes into the inherited contentFrame, so findViewById below finds zoom_image
		// inside it.
		getLayoutInflater().inflate(R.layout.zoom_image, contentFrame);
		Bundle extras = getIntent().getExtras();
		updateTitle(extras.getString("title"));
		imageView = (ImageView) findViewById(R.id.zoom_image);
		Picasso.with(this).load(extras.getString("url")).error(R.drawable.close).into(imageView);

		scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				imageView.setImageMatrix(matrix);
				// Returning true tells the detector this factor was used, so the next factor is
				// measured from the current span rather than from where the gesture began.
				return true;
			}
		});
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return scaleDetector.onTouchEvent(event);
			}
		});
	}
}
