/*
 * Entry activity that takes one of three paths. It hands a deep link for another host to some
 * other app, jumps straight to HelloActivity when a restart is pending, or sets up crash handling,
 * the launch screen and a startup coroutine. For another host's link, every matching activity
 * outside this package is collected: one target is started directly, several go through a chooser,
 * and none gives a toast. The normal path installs CrashHandler with this activity attached, wires
 * the back press and retry button, animates the logo and progress bar, and starts LaunchTask in
 * the lifecycle scope.
 */
package com.zaltanix.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleTask;

import anim.ViewAnimations;

import api.ApiInfo;

import app.animation.CrashState;

import app.lifecycle.ConditionalAction;

import kotlin.collections.CollectionsKt;

import com.google.android.material.datepicker.ActivityClickListener;
import com.zaltanix.lite.app.ui.activity.HelloActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import crash.CrashHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listener.ActivityListener;

import org.json.JSONObject;

import startup.LaunchTask;

import kotlin.text.StringsKt;

import toast.ToastDuration;
import com.bumptech.glide.UiUtils;
import com.bumptech.glide.ToastUtils;

public final class LauncherActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity instance. When it is true and the intent carries data,
     * onCreate goes straight to HelloActivity.
     */
    public static boolean restartPending;
    /**
     * launchJob and the three views are assigned only on the normal path through onCreate, and
     * stay null when onCreate returns early.
     */
    public Job launchJob;
    public ProgressBar progressBar;
    public View retryButton;
    public View retryLayout;

    /**
     * Starts HelloActivity with the incoming intent's data, a new ApiInfo under "api" and the
     * optional extras, then finishes this activity.
     */
    public final void jumpToHello(String notice, JSONObject options) {
        ApiInfo apiInfo = new ApiInfo();
        Bundle bundle = new Bundle();
        // A null or empty notice is left out rather than stored as an empty string.
        if (!TextUtils.isEmpty(notice)) {
            bundle.putString("notice", notice);
        }
        if (options != null) {
            // optBoolean returns false and optString returns an empty string for a missing key, so
            // both extras are present whenever options is non-null.
            bundle.putBoolean("question", options.optBoolean("question"));
            bundle.putString("jump", options.optString("jump"));
        }
        Intent intent = new Intent(this, HelloActivity.class);
        Intent data = intent.setData(getIntent().getData());
        data.putExtra("api", apiInfo);
        data.putExtras(bundle);
        startActivity(data);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        if (data != null) {
            String url = data.toString();
            // links to other hosts are handed over to another app that can open them
            if (!StringsKt.contains(url, "17roco.qq.com", false)) {
                Intent viewIntent = new Intent("android.intent.action.VIEW", data)
                        .addCategory("android.intent.category.BROWSABLE");
                List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(viewIntent, PackageManager.MATCH_DIRECT_BOOT_UNAWARE);
                ArrayList<ResolveInfo> otherApps = new ArrayList<>();
                for (ResolveInfo resolveInfo : resolveInfos) {
                    // This app's own activities are dropped, so the link cannot resolve back to
                    // this package.
                    if (!Objects.equals(resolveInfo.activityInfo.packageName, getPackageName())) {
                        otherApps.add(resolveInfo);
                    }
                }
                ArrayList<Intent> targets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(otherApps, 10));
                int size = otherApps.size();
                int index = 0;
                while (index < size) {
                    ResolveInfo info = otherApps.get(index);
                    index++;
                    ActivityInfo activityInfo = info.activityInfo;
                    // Each copy of the VIEW intent is pinned to one explicit component, so it
                    // opens exactly that activity.
                    targets.add(new Intent(viewIntent).setPackage(info.activityInfo.packageName)
                            .setComponent(new ComponentName(activityInfo.packageName, activityInfo.name)));
                }
                int targetCount = targets.size();
                if (targetCount != 0) {
                    if (targetCount != 1) {
                        // With several targets, the first becomes the chooser's main intent and
                        // the rest go into EXTRA_INITIAL_INTENTS. For example, three apps give one
                        // main intent plus a two-element array.
                        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityListener(this))
                                .launch(Intent.createChooser(targets.get(0), "\u9009\u62e9\u6253\u5f00\u65b9\u5f0f")
                                .putExtra("android.intent.extra.INITIAL_INTENTS",
                                (Parcelable[]) targets.subList(1, targets.size()).toArray(new Intent[0])));
                    } else {
                        startActivity(targets.get(0));
                    }
                } else {
                    ToastUtils.showToast(this, "\u672a\u627e\u5230\u53ef\u7528\u5e94\u7528", ToastDuration.LONG);
                }
                // the chooser reports back to this activity, so it stays open while shown
                if (targets.size() < 2) {
                    finish();
                }
                return;
            }
        }
        // This check runs only after the other-host branch, so here the data is null or refers to
        // the expected host.
        if (restartPending && getIntent().getData() != null) {
            jumpToHello("", null);
            return;
        }
        CrashHandler crashHandler = CrashHandler.INSTANCE;
        crashHandler.activity = this;
        Thread.getDefaultUncaughtExceptionHandler();
        // From here on, uncaught exceptions on any thread reach CrashHandler, which holds this
        // activity and the new CrashState.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        CrashState crashState = new CrashState(29, false);
        crashHandler.crashState = crashState;
        crashState.listener = new ActivityListener(this);
        UiUtils.setEdgeToEdgeContent(this, R.layout.activity_launcher);
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        LifecycleTask backAction = new LifecycleTask(13, this);
        // The back press is routed through a ConditionalAction that wraps a LifecycleTask bound to
        // this activity.
        dispatcher.addCallback(new ConditionalAction(dispatcher, backAction));
        // These lookups rely on the layout set by setEdgeToEdgeContent just above.
        retryButton = findViewById(R.id.btn_retry);
        retryLayout = findViewById(R.id.lyt_retry);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        retryButton.setOnClickListener(new ActivityClickListener(11, this));
        View logo = findViewById(R.id.img_logo);
        ViewAnimations.start(logo, R.anim.set_logo_up, null);
        ViewAnimations.start(progressBar, R.anim.set_loading_in, null);
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed; its Job is kept in launchJob.
        launchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchTask(this, null, 4));
    }
}
