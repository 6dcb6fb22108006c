/*
 * Supplies a Random by returning whatever its ThreadLocalHolder yields, cast to Random; each
 * provider owns one holder.
 */
package app.random;

import java.util.Random;

import app.model.ThreadLocalHolder;

public final class ThreadLocalRandomProvider extends RandomProvider {
    public final ThreadLocalHolder randomHolder = new ThreadLocalHolder(1);

    @Override
    public final Random getRandom() {
        Object obj = randomHolder.get();
        return (Random) obj;
    }
}
