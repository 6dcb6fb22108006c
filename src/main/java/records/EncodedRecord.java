/*
 * Mutable record of a uin, an actor type, two slot bytes and weather entries.
 */
package records;

import app.battle.data.WeatherEffect;

public final class EncodedRecord {
    public int uin;
    public byte actorType;
    public byte previousSlot;
    public byte selectedSlot;
    public WeatherEffect[] entries;
}
