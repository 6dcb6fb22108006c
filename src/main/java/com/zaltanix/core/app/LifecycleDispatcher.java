/*
 * Forwards androidx lifecycle events to an AppLifecycle. The dispatcher is registered as an
 * observer, and each event that reaches onStateChanged is passed with its owner to the matching
 * AppLifecycle callback.
 */
package com.zaltanix.core.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import lifecycle.AppLifecycle;

public final class LifecycleDispatcher implements LifecycleEventObserver {
    public LifecycleDispatcher(AppLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public final AppLifecycle lifecycle;

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Each of the six concrete events maps to exactly one callback. ON_ANY is accepted but
        // forwards nothing, so AppLifecycle never sees it.
        switch (event) {
            case ON_CREATE:
                lifecycle.onCreate(owner);
                break;
            case ON_START:
                lifecycle.onStart(owner);
                break;
            case ON_RESUME:
                lifecycle.onResume(owner);
                break;
            case ON_PAUSE:
                lifecycle.onPause(owner);
                break;
            case ON_STOP:
                lifecycle.onStop(owner);
                break;
            case ON_DESTROY:
                lifecycle.onDestroy(owner);
                break;
            case ON_ANY:
                break;
        }
    }
}
