/*
 * Exposes a carousel's virtual children to accessibility services by forwarding node lookups and
 * actions to a shared CarouselState. The state holds the accessibility- and input-focused ids,
 * with Integer.MIN_VALUE meaning nothing is focused. The provider switches accessibility focus
 * itself: it updates the id, redraws the host view and sends the matching event. Input focus and
 * all other actions are passed back to the state.
 */
package app.core;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

import o0.k0_2;

import accessibility.NodeInfoCompat;

public final class ExploreNodeProvider extends AccessibilityNodeProviderCompat {
    
    public final CarouselState host;
    
    public ExploreNodeProvider(CarouselState stateCarousel) {
        super(25);
        this.host = stateCarousel;
    }
    
    @Override
    public final NodeInfoCompat A(int virtualViewId) {
        // A copy of the state's node info is obtained, so later changes to the returned node do
        // not touch the state's instance.
        AccessibilityNodeInfo accessibilityNodeInfoObtain = AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).info);
        return new NodeInfoCompat(accessibilityNodeInfoObtain);
    }
    
    @Override
    public final NodeInfoCompat B(int focusType) {
        CarouselState host = this.host;
        // Type 2 is accessibility focus; any other value reads the input-focused id.
        int focusedId = focusType == 2 ? host.accessibilityFocusedId : host.inputFocusedId;
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return A(focusedId);
    }
    
    @Override
    public final boolean D(int virtualViewId, int action_id, Bundle extra_bundle) {
        CarouselState host = this.host;
        View view = host.hostView;
        
        // Id -1 targets the host view itself, so the action goes to the real view, not a virtual
        // child.
        if (virtualViewId == -1) {
            WeakHashMap weakHashMap = k0_2.a;
            return view.performAccessibilityAction(action_id, extra_bundle);
        }
        
        // Ids 1 and 2 set and clear input focus; 64 and 128 set and clear accessibility focus.
        switch (action_id) {
            case 1:
                return host.requestInputFocus(virtualViewId);
            case 2:
                return host.clearInputFocus(virtualViewId);
            case 64:
                AccessibilityManager accessibilityManager = host.accessibilityManager;
                // Accessibility focus is granted only while touch exploration is on. Asking again
                // for the already focused child returns false.
                if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    int previousFocusedId = host.accessibilityFocusedId;
                    if (previousFocusedId != virtualViewId) {
                        // The old holder is cleared and gets its focus-cleared event (65536)
                        // before the new child receives its focused event (32768).
                        if (previousFocusedId != Integer.MIN_VALUE) {
                            host.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            host.sendEvent(previousFocusedId, 65536);
                        }
                        host.accessibilityFocusedId = virtualViewId;
                        view.invalidate();
                        host.sendEvent(virtualViewId, 32768);
                        return true;
                    }
                }
                return false;
            case 128:
                // Clearing only succeeds for the child that currently holds accessibility focus.
                if (host.accessibilityFocusedId != virtualViewId) {
                    return false;
                }
                host.accessibilityFocusedId = Integer.MIN_VALUE;
                view.invalidate();
                host.sendEvent(virtualViewId, 65536);
                return true;
            default:
                return host.performVirtualAction(virtualViewId, action_id, extra_bundle);
        }
    }
}
