/*
 * Places children left to right and starts a new row when the next child, margins included, would
 * pass the width; rows stack downward, each as tall as its tallest child plus margins. onMeasure
 * walks the children once to get the widest row and the sum of row heights, used only when a spec
 * mode is not EXACTLY. onLayout applies the same wrap rule to the measured sizes, fills allLines
 * and lineHeights, then places each row at running offsets. Measuring and layout both cast every
 * child's params to MarginLayoutParams, which the generateLayoutParams overrides ensure.
 */
package com.elmelor.views.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	private static final String TAG = "FlowLayout";

	// 存放每一行包含的所有view
	private List<List<View>> allLines = new ArrayList<List<View>>();
	// 存放每一行的高度
	private List<Integer> lineHeights = new ArrayList<Integer>();

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// A child added without params fills the parent both ways before the wrap rule is applied.
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The super call sets a provisional size that setMeasuredDimension replaces at the end.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int lineWidth = 0;
		int lineHeight = 0;

		int viewCount = getChildCount();

		int finalWidth = 0;
		int finalHeight = 0;
		for (int i = 0; i < viewCount; i++) {
			View childView = getChildAt(i);
			// measureChild passes the parent's full specs and does not subtract the margins, which
			// are added back just below.
			measureChild(childView, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams params = (MarginLayoutParams) childView
					.getLayoutParams();

			int measuredWidth = childView.getMeasuredWidth()
					+ params.leftMargin + params.rightMargin;
			int measuredHeight = childView.getMeasuredHeight()
					+ params.topMargin + params.bottomMargin;

			// 如果累加上当前view的宽度和当前行的宽度大于viewgroup宽度
			if ((lineWidth + measuredWidth) > width) {
				// 求出所有行中最大的宽度
				finalWidth = Math.max(finalWidth,
						Math.max(lineWidth, measuredWidth));
				// 累加上一行的高度
				finalHeight += lineHeight;
				lineWidth = measuredWidth;
				lineHeight = measuredHeight;
			} else {
				lineWidth += measuredWidth;
				lineHeight = Math.max(lineHeight, measuredHeight);
			}
			// The last row is never closed by the wrap branch, so it is added here; with no
			// children the loop never runs and both totals stay 0.
			if (i == viewCount - 1) {
				finalWidth = Math.max(finalWidth, lineWidth);
				finalHeight += lineHeight;
			}

		}

		// AT_MOST and UNSPECIFIED both take the content size, even when content passes an AT_MOST
		// limit.
		int realWidth = widthMode == MeasureSpec.EXACTLY ? width
				: finalWidth;
		int realHeight = heightMode == MeasureSpec.EXACTLY ? height
				: finalHeight;

		setMeasuredDimension(realWidth, realHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// onLayout can run many times, so the rows from the last pass are dropped before they are
		// rebuilt.
		allLines.clear();
		lineHeights.clear();
		int width = getWidth();

		int lineWidth = 0;
		int lineHeight = 0;

		List<View> lineViews = new ArrayList<View>();

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);

			MarginLayoutParams params = (MarginLayoutParams) childView
					.getLayoutParams();

			int childWidth = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();

			// This repeats the measuring rule with the same margins and sizes, so rows here match
			// the ones counted in onMeasure.
			if ((childWidth + params.leftMargin + params.rightMargin + lineWidth) > width) {
				// 当前行已排满

				// 记录当前行的高度
				lineHeights.add(lineHeight);

				// 记录这一行的所有view
				allLines.add(lineViews);

				// 宽高归零，重新开始新的一行
				lineWidth = 0;
				lineHeight = 0;

				lineViews = new ArrayList<View>();
			}
			// 记录总宽
			lineWidth = lineWidth + childWidth + params.leftMargin
					+ params.rightMargin;

			// 记录这一行最大高度
			lineHeight = Math.max(lineHeight, childHeight + params.topMargin
					+ params.bottomMargin);

			// 将当前view加入当前行
			lineViews.add(childView);
		}

		// 记录最后一行的高度
		lineHeights.add(lineHeight);

		// 记录最后一行的所有view
		allLines.add(lineViews);

		int left = 0;
		int top = 0;
		// 记录行数
		int lineNums = allLines.size();
		for (int i = 0; i < lineNums; i++) {
			lineViews = allLines.get(i);
			int currentLineHeight = lineHeights.get(i);

			for (int j = 0; j < lineViews.size(); j++) {
				View view = lineViews.get(j);
				// A GONE child is skipped in placement but still took part in the wrap decisions
				// above with its measured size.
				if (view.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams params = (MarginLayoutParams) view
						.getLayoutParams();

				int childLeft = left + params.leftMargin;
				int childTop = top + params.topMargin;
				int childRight = childLeft + view.getMeasuredWidth();
				int childBottom = childTop + view.getMeasuredHeight();

				view.layout(childLeft, childTop, childRight, childBottom);

				left += view.getMeasuredWidth() + params.rightMargin
						+ params.leftMargin;
			}
			left = 0;
			// left returns to 0 for each row, and top moves down by the row height, which already
			// includes the tallest child's vertical margins.
			top += currentLineHeight;
		}
	}

}
