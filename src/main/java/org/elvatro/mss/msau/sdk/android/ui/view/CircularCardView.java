/*
 * A card view forced into a square whose side is its measured width, with a corner radius of half
 * that width, so it draws as a circle.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class CircularCardView extends CardView {

    public CircularCardView(Context context) {
        super(context, null);
    }

    public CircularCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height measured from the parent's spec is discarded; only the width decides the
        // size.
        int imageSize = getMeasuredWidth(); // Ensure width and height are equal
        setMeasuredDimension(imageSize, imageSize);
        // The radius uses integer division. A 200 px width gives a radius of 100, and so does 201
        // px.
        setRadius(imageSize / 2);
    }

}
