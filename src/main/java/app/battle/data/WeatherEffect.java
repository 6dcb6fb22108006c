package app.battle.data;

import app.animation.MessageFormatter;
import app.config.CombatConfig;
import app.util.UByteBox;

/**
 * Only kind 1 prints readable weather text; any other kind falls back to Object's default text.
 */
public final class WeatherEffect {
    public final int kind;
    public byte weatherType;
    public byte rounds;

    public WeatherEffect(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                String text;
                // A duration of 0 prints nothing.
                if ((this.rounds & 0xff) == 0) {
                    text = "";
                } else {
                    byte weather = this.weatherType;
                    String weatherName;
                    // 21 marks a locked weather/environment
                    if ((weather & 0xff) == 21) {
                        weatherName = "锁天气/环境";
                    } else {
                        // Ids are compared unsigned via 0xff. Weather 21 skips the name table;
                        // other ids not in weatherNames print their number with the generic
                        // suffix.
                        String knownName = (String) CombatConfig.weatherNames.get(new UByteBox(weather));
                        weatherName = knownName == null ? MessageFormatter.concat(UByteBox.toString(weather), "号天气/环境") : knownName;
                    }
                    text = weatherName + ":" + UByteBox.toString(this.rounds) + "回合";
                }
                return text;
            default:
                return super.toString();
        }
    }
}
