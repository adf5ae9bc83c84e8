package app.promissory.publish

import android.os.Parcel
import android.os.Parcelable

/** A submitted request: its id (passed on as "requestUuid") and the old token (passed on as "oldToken"). */
class SubmitResult(val requestId: String?, val oldToken: OldToken)

/** The old token handed to the next screen; isError sends the flow to the status screen instead of signing. */
class OldToken(val isError: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isError) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<OldToken> {
        override fun createFromParcel(source: Parcel): OldToken = OldToken(source.readInt() != 0)
        override fun newArray(size: Int): Array<OldToken?> = arrayOfNulls(size)
    }
}
