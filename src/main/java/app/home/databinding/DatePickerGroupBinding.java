package app.home.databinding;

import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the date-picker row (linearLayoutMono): first = day, second = month, third = year.
 * The int argument is the merge tag of the generated constructor and is not kept.
 */
public final class DatePickerGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final NumberPicker first;

    @NonNull
    public final NumberPicker second;

    @NonNull
    public final NumberPicker third;

    public DatePickerGroupBinding(@NonNull LinearLayoutCompat rootView, @NonNull NumberPicker first,
                                  @NonNull NumberPicker second, @NonNull NumberPicker third, int kind) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
