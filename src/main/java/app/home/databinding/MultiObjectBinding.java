/*
 * Groups a root ConstraintLayout, a container ViewGroup, six untyped values and an int kind into
 * one immutable ViewBinding. Every value comes in through the constructor, and getRoot returns the
 * root layout.
 */
package app.home.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final
class MultiObjectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewGroup container;

    /**
     * This and the other five values are typed as Object, so callers must cast to the class they
     * expect; nothing here checks the type.
     */
    @NonNull
    public final Object firstValue;

    @NonNull
    public final Object secondValue;

    @NonNull
    public final Object thirdValue;

    @NonNull
    public final Object fourthValue;

    @NonNull
    public final Object fifthValue;

    @NonNull
    public final Object sixthValue;

    /**
     * Read only by getRoot. Both of its branches return rootLayout, so 0 and every other value
     * give the same root.
     */
    public final
    int bindingKind;

    public
    MultiObjectBinding(@NonNull ConstraintLayout rootLayout, @NonNull ViewGroup container, @NonNull Object firstValue, @NonNull Object secondValue, @NonNull Object thirdValue, @NonNull Object fourthValue, @NonNull Object fifthValue, @NonNull Object sixthValue, int bindingKind) {
        this.bindingKind = bindingKind;
        this.rootLayout = rootLayout;
        this.container = container;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        switch (bindingKind) {
        case 0: {
            return rootLayout;
        }
        default: {
            return rootLayout;
        }
        }
    }

}
