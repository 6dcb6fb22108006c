package records;

import app.battle.data.WeatherEffect;

public final class EncodedRecord {
    public int uin;
    public byte flagA;
    public byte flagB;
    public byte flagC;
    public WeatherEffect[] entries;
}
