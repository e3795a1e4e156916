/*
 * Draws a row of circles centred in the view, one per page of the attached pager's adapter,
 * painting the current page's circle in the selected colour. setViewPager registers the view as
 * the pager's page-change listener and must run before setCurrentItem. Each page selection stores
 * the position, redraws and forwards the position to the optional delegate.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.braranix.beoSetup.IPagerDelegate;
import com.garvilin.BeoSetup.R;

/**
 * Draws one circle per page of a ViewPager, the current page's set apart, and tells its
 * delegate each time a page comes into view.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float spacing;
	private ViewPager viewPager;
	private IPagerDelegate pagerDelegate;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedPaint.setColor(getResources().getColor(R.color.default_selected_page_color));
		unselectedPaint.setColor(getResources().getColor(R.color.default_unselected_page_color));
		radius = getResources().getDimension(R.dimen.default_circle_indicator_radius);
		spacing = getResources().getDimension(R.dimen.default_spacing_between_circles);
	}

	public void setPagerDelegate(IPagerDelegate delegate) {
		pagerDelegate = delegate;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// setOnPageChangeListener holds a single listener, so this replaces any listener the pager
		// already had.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	/**
	 * Shows the given page; the pager reports a change of page itself, so the delegate is told
	 * here only when the page is already the pager's current one.
	 */
	public void setCurrentItem(int item) {
		boolean alreadyShown = viewPager.getCurrentItem() == item;
		viewPager.setCurrentItem(item);
		if (alreadyShown) {
			onPageSelected(item);
		}
	}

	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (pagerDelegate != null) {
			pagerDelegate.pageChanged(position);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Zero when no pager or adapter is attached, so onDraw then draws no circles.
	 */
	private int pageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the circle's diameter, rounded up, plus vertical padding; for example radius
		// 3.5 with 2 px padding top and bottom gives 7 + 4 = 11.
		int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		float step = 2 * radius + spacing;
		// The row spans count diameters and count - 1 gaps, which is count * step - spacing, and x
		// is the first centre; with width 100, radius 4, spacing 6 and 3 pages, step is 14, the
		// row 36, x = 32 + 4 = 36, and centres fall at 36, 50 and 64.
		float x = (getWidth() - (count * step - spacing)) / 2 + radius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + i * step, y, radius, i == currentPage ? selectedPaint : unselectedPaint);
		}
	}
}
