/*
 * Immutable Parcelable value of three nullable strings, url, title and clsName, with value
 * equality, a matching hash and a readable toString.
 */
package app.scan;

import app.animation.CreatorFactory;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class TopBarAction implements Parcelable {
    /**
     * CREATOR is the factory Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TopBarAction> CREATOR = new CreatorFactory(13);
    public final String url;
    public final String title;
    public final String clsName;

    public TopBarAction(String url, String title, String clsName) {
        this.url = url;
        this.title = title;
        this.clsName = clsName;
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
        if (!(o instanceof TopBarAction)) {
            return false;
        }
        TopBarAction other = (TopBarAction) o;
        if (!Intrinsics.areEqual(url, other.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(clsName, other.clsName)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Null fields count as 0, giving (h(url) * 31 + h(title)) * 31 + h(clsName), so equal
        // objects always hash alike.
        int result = (url == null ? 0 : url.hashCode());
        result = result * 31;
        result = result + (title == null ? 0 : title.hashCode());
        result = result * 31;
        return result + (clsName == null ? 0 : clsName.hashCode());
    }

    public final String toString() {
        return "TopBarAction(url=" + url + ", title=" + title + ", clsName=" + clsName + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // Fields go out in the order url, title, clsName, and the reading side must take them back
        // in this order; writeString accepts null.
        parcel.writeString(url);
        parcel.writeString(title);
        parcel.writeString(clsName);
    }
}
