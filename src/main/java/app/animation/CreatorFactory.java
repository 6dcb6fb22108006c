/*
 * Rebuilds top-bar parcelables in a fixed field order: for kind 13, three strings; for any other
 * kind, an int resource id, then the action's three strings, then one more string.
 */
package app.animation;

import android.os.Parcel;
import android.os.Parcelable;

import app.scan.TopBarAction;
import app.scan.TopBarItem;

/**
 * Parcelable creator by kind: 13 reads a TopBarAction, 14 a TopBarItem (its action inline).
 */
@SuppressWarnings("unchecked")
public final class CreatorFactory<T> implements Parcelable.Creator<T> {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final T createFromParcel(Parcel parcel) {
        if (kind == 13) {
            return (T) new TopBarAction(parcel.readString(), parcel.readString(), parcel.readString());
        }
        int resId = parcel.readInt();
        TopBarAction action = new TopBarAction(parcel.readString(), parcel.readString(), parcel.readString());
        return (T) new TopBarItem(resId, action, parcel.readString());
    }

    @Override
    public final T[] newArray(int size) {
        // Arrays split on kind the same way, so only kind 13 gives TopBarAction arrays, and every
        // other kind gives TopBarItem arrays.
        return (T[]) (kind == 13 ? new TopBarAction[size] : new TopBarItem[size]);
    }
}
