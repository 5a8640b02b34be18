/*
 * Carries a switch's checked flag through view state saving. writeToParcel writes it as an int
 * after the base state, and the Parcel constructor, reached through CREATOR, reads it back in the
 * same order.
 */
package app.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a SwitchView: whether it is checked.
 */
public final class SwitchSavedState extends View.BaseSavedState {
    public boolean checked;

    public SwitchSavedState(Parcelable superState) {
        super(superState);
    }

    public SwitchSavedState(Parcel in) {
        super(in);
        // Only 1 reads as checked; any other int gives false.
        checked = in.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(checked ? 1 : 0);
    }

    public static final Parcelable.Creator<SwitchSavedState> CREATOR = new Parcelable.Creator<SwitchSavedState>() {
        @Override
        public SwitchSavedState createFromParcel(Parcel in) {
            return new SwitchSavedState(in);
        }

        @Override
        public SwitchSavedState[] newArray(int size) {
            return new SwitchSavedState[size];
        }
    };
}
