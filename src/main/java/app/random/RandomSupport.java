/*
 * Picks one random source once, at class load: ThreadLocalRandomProvider when the SDK level is
 * known and below 34, otherwise SecureRandomProvider.
 */
package app.random;

import app.platform.VersionInfo;

import app.randomsource.SecureRandomProvider;

public abstract class RandomSupport {
    public static final SharedState sharedState = new SharedState();
    public static final RandomProvider randomSource;

    static {
        Integer version = VersionInfo.sdkInt;
        randomSource =  version != null && version < 34 ? new ThreadLocalRandomProvider() : new SecureRandomProvider();
    }

    public RandomSupport() {}

    public RandomSupport(int marker) {}
}
