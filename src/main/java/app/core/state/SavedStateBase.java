/*
 * Base for saved view state that carries the parent's Parcelable state: the parent state is
 * written to the parcel and read back in the parcel constructor. EMPTY_STATE stands for no parent
 * state. Passing it to the constructor stores null, while a null read from a parcel becomes
 * EMPTY_STATE, so superState can hold either form depending on how the object was made.
 */
package app.core.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.tasks2.ParcelableCreator;

public abstract class SavedStateBase implements Parcelable {
    // Stands in for an absent super state.
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
    public final Parcelable superState;
    public static final Parcelable.Creator<SavedStateBase> CREATOR = new ParcelableCreator(2);

    public SavedStateBase() {
        this.superState = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
    }

    public SavedStateBase(Parcelable superState) {
        // Callers with no parent state must pass EMPTY_STATE, because null is rejected.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        } else {
            this.superState = superState != EMPTY_STATE ? superState : null;
        }
    }

    public SavedStateBase(Parcel source, ClassLoader loader) {

        Parcelable parcelable=source.readParcelable(loader);
        superState = parcelable != null ? parcelable : EMPTY_STATE;
    }
}
