/*
 * Immutable Parcelable entry pairing a resource id with a TopBarAction and an optional content
 * description, compared and hashed over all three fields.
 */
package app.scan;

import app.animation.CreatorFactory;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class TopBarItem implements Parcelable {
    public static final Parcelable.Creator<TopBarItem> CREATOR = new CreatorFactory(14);
    public final int resId;
    public final TopBarAction action;
    public final String contentDescription;

    public TopBarItem(int resId, TopBarAction action, String contentDescription) {
        // action may not be null, which hashCode and writeToParcel rely on when they call it
        // directly.
        Intrinsics.checkNotNullParameter(action, "action");
        this.resId = resId;
        this.action = action;
        this.contentDescription = contentDescription;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TopBarItem)) {
            return false;
        }
        TopBarItem other = (TopBarItem) o;
        if (resId != other.resId) {
            return false;
        }
        if (!Intrinsics.areEqual(action, other.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(contentDescription, other.contentDescription)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computed as (resId hash * 31 + action hash) * 31 + description hash, with a null
        // description counting as 0; the action's hash covers its own three strings.
        int result = Integer.hashCode(resId);
        result = result * 31;
        result = (action.hashCode()) + result;
        result = result * 31;
        return result + (contentDescription == null ? 0 : contentDescription.hashCode());
    }

    public final String toString() {
        return "TopBarItem(resId=" + resId + ", action=" + action + ", contentDescription=" + contentDescription + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(resId);
        // The action's strings are written inline between resId and the description, with no class
        // name or marker, so a reader must take an int, three strings, then one more string in
        // that order.
        action.writeToParcel(parcel, flags);
        parcel.writeString(contentDescription);
    }
}
