package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.adjust.BeginnerGuide;
import app.dialog2.TooltipDialog;
import app.login.AgreementFragment;
import app.scan.ScanFragment;
import app.update.LauncherAnimationListener;

import com.zaltanix.launcher.LauncherActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import skill.SkillDescription;

import startup.LaunchTask;

/**
 * Click listener by kind: 1 skips the beginner guide, 2 finishes the activity, 5 reloads the
 * WebView, 6 opens the QR-scan login page, 10 shows a skill's description, 11 retries the
 * launcher's startup check.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                BeginnerGuide guide = (BeginnerGuide) target;
                guide.showStep(BeginnerGuide.STEP_COUNT);
                return;
            case 2:
                ((Activity) target).finish();
                return;
            case 5:
                ((WebView) target).reload();
                return;
            case 6:
                ((AgreementFragment) target).replaceFragment(new ScanFragment());
                return;
            case 10:
                SkillDescription skill = (SkillDescription) target;
                new TooltipDialog(v.getContext(), "\u3010" + skill.name + "\u3011", skill.describe()).show();
                return;
            default:
                LauncherActivity activity = (LauncherActivity) target;
                // The retry block fades out (LauncherAnimationListener 1 hides it and disables the
                // button) while the progress bar comes back and the check runs again.
                v.setEnabled(false);
                AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
                fadeOut.setDuration(300L);
                fadeOut.setAnimationListener(new LauncherAnimationListener(activity, 1));
                activity.retryLayout.startAnimation(fadeOut);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.launchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchTask(activity, null, 4));
        }
    }
}
