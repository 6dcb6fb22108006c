/*
 * Holds a lock object and a static instance slot; the no-argument constructor also builds a
 * main-looper Handler whose callback receives this holder.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import gif.LooperCallback;

public final class MainLooperHolder {
    public static MainLooperHolder instance;
    public final Object lock;

    public MainLooperHolder() {
        lock = new Object();
        new Handler(Looper.getMainLooper(), new LooperCallback(1, this));
    }

    public MainLooperHolder(Object lock) {
        this.lock = lock;
    }
}
