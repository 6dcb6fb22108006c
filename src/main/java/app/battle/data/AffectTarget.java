package app.battle.data;

import app.model2.PetProfile;
import app.util.UIntBox;

/**
 * Types above 3 all count as 3: types 3 and 7 match each other, while 2 and 3 do not.
 */
public interface AffectTarget {
    default boolean matches(PetProfile profile) {
        int id = getId();
        UIntBox profileId;
        if (profile != null) {
            profileId = new UIntBox(profile.uin);
        } else {
            profileId = null;
        }
        // same id, and types compared with everything above 3 counted as 3
        return UIntBox.matches(id, profileId) && Math.min(getType() & 0xff, 3) == Math.min(profile.kind & 0xff, 3);
    }

    int getId();

    byte getType();
}
