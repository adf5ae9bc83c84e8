/*
 * Builds a card-shaped button from XML attributes. The constructor reads the EfdocclientButton
 * styleable attributes and lays out an optional icon and a text label in a centred horizontal
 * LinearLayout. It then applies elevation, corner radius and background colour to the card itself.
 * Because the layout is added as the card's first child, setText can later reach the label through
 * it, so setText depends on the constructor's layout order.
 */
package ir.elvatro.efdocclient.util.components;

import androidx.core.content.res.ResourcesCompat;

import ir.elvatro.efdocclient.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public class EfdocclientButton extends MaterialCardView {
    public final int textSize;
    public final int textColor;
    public final float cornerRadius;
    public final int cardBackgroundColor;

    public EfdocclientButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setClickable(true);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.EfdocclientButton, 0, 0);
        // Attribute indexes follow the order of the styleable array. The dimension is truncated to
        // whole pixels and falls back to 16 when unset. It is later applied with COMPLEX_UNIT_PX,
        // so no further scaling happens.
        textSize = (int) styledAttributes.getDimension(5, 16);
        textColor = styledAttributes.getColor(4, getResources().getColor(2131100531));
        cornerRadius = context.getResources().getDimension(2131166009);
        cardBackgroundColor = styledAttributes.getColor(1, getResources().getColor(2131099689));
        setCardElevation(styledAttributes.getFloat(0, 0));
        LinearLayout parent = new LinearLayout(context);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(context);
        // Horizontal padding is twice the vertical padding, and both come from the same dimension
        // resource; for example, a 10 px dimension gives 20 px left and right and 10 px top and
        // bottom.
        textView.setPadding((int) context.getResources().getDimension(2131165339) * 2, (int) context.getResources().getDimension(2131165339), (int) context.getResources().getDimension(2131165339) * 2, (int) context.getResources().getDimension(2131165339));
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(styledAttributes.getString(3));
        textView.setTypeface(ResourcesCompat.getFont(context, 2131296258));

        int icon = styledAttributes.getResourceId(2, -1);

        // A resource id of -1 marks a missing icon attribute, so an ImageView is added only when
        // an icon is set. It is added before the text view, so it sits ahead of the label in the
        // horizontal row.
        if (icon != -1) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(icon);
            parent.addView(imageView);
        }

        parent.addView(textView);

        int cardBackgroundColor = styledAttributes.getColor(1, -1);

        // The branch uses hasValue rather than comparing with -1, because -1 is also a valid
        // colour int (opaque white) and cannot signal absence. When the attribute is absent, the
        // field read earlier in the constructor supplies the colour.
        if (styledAttributes.hasValue(1)) {
            setCardBackgroundColor(cardBackgroundColor);
        } else {
            setCardBackgroundColor(this.cardBackgroundColor);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(parent, layoutParams);
        setRadius(cornerRadius);

        // The TypedArray is recycled only after every read, including the hasValue check above,
        // since a recycled TypedArray must not be read again.
        styledAttributes.recycle();
    }

    /**
     * Scans the children of the card's first child and sets the text on each TextView, so the icon
     * ImageView is skipped. The cast throws ClassCastException if that first child is not a
     * LinearLayout.
     */
    public void setText(String text) {
        for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {
            View view = ((LinearLayout) getChildAt(0)).getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }
}
