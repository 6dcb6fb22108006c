/*
 * Chooses by kind which class's static $stable field to read: kind 1 reads HelloActivity's, kind 0
 * reads none, and any other kind reads SkillDialog's; the values read are discarded.
 */
package app.adjust;

import com.zaltanix.lite.app.ui.activity.HelloActivity;

import app.dialog2.SkillDialog;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public DispatchRunnable(int kind) { this.kind = kind; }
    private void cleanup() {}
    @Override
    public void run() {
        switch (kind) {
            case 0: break;
            case 1: { int i = HelloActivity.$stable; break; }
            default: { int i = SkillDialog.$stable; return; }
        }
    }
}
