/*
 * Entry screen that checks a stored agreement flag, hosts a link-list fragment in container_root
 * and passes incoming URIs to LiteActivity through an activity-result launcher. launchLite and
 * onStart share launchedLite: after a launch, the next onStart clears the flag and pops the
 * fragment back stack unless an agreement fragment is showing. That same onStart clears
 * firstResume. The following focus gain only sets it back, and a focus gain with firstResume still
 * set is what may start the agreement coroutine. onCreate can also show a notice passed in the
 * intent, compared against a cached copy in notice.txt.
 */
package com.zaltanix.lite.app.ui.activity;

import compat.ActivityRunnable;

import fragment.JumpRunnable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleTask;

import app.http2.Http2Task;

import app.lifecycle.ConditionalAction;

import app.adjust.SuspendTaskLambda;

import app.dialog2.ConfirmDialog;
import app.dialog2.MessageDialog;

import app.handlers.CrashResultCallback;
import app.handlers.ResultCallback;

import app.login.AgreementFragment;
import app.login.LoginWebFragment;

import kotlin.LazyKt;
import scan.LinkListFragment;
import app.scan.ScanFragment;
import app.scan.TopBarAction;
import app.scan.TopBarItem;

import com.bumptech.glide.AppUtils;
import com.zaltanix.launcher.R;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Lazy;


import service.ApiService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class HelloActivity extends FragmentActivity {
    public static final int $stable = 0;
    /**
     * Starts true. onStart sets it false after a lite launch, and the next window-focus gain sets
     * it back to true.
     */
    public boolean firstResume = true;
    /**
     * Set by launchLite and consumed once by the next onStart.
     */
    public boolean launchedLite;
    public final Lazy apiLazy;
    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, which a
     * field initializer satisfies.
     */
    public final ActivityResultLauncher<Intent> liteLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CrashResultCallback(this));

    public HelloActivity() {
        // Nothing is built here; the ApiService comes from the task on the first getValue call.
        LifecycleTask task = new LifecycleTask(7, this);
        this.apiLazy = LazyKt.lazy(task);
    }

    /**
     * Starts LiteActivity for a result, with the URI as data and the lazily built ApiService as
     * extra "api", then sets launchedLite. If this runs inside onCreate, the onStart that follows
     * straight away already consumes the flag.
     */
    public final void launchLite(Uri uri) {
        ApiService apiService = (ApiService) this.apiLazy.getValue();
        Intent intent = new Intent(this, LiteActivity.class).setData(uri).putExtra("api", apiService);
        this.liteLauncher.launch(intent);
        this.launchedLite = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // URIs are forwarded only after agreement, and the flag defaults to false, so a first run
        // never launches LiteActivity from here.
        if (getPreferences(MODE_PRIVATE).getBoolean("is_agreement_agreed", false)) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                launchLite(uri);
            }
            // Clearing the data means later reads of this intent in this instance find no URI to
            // forward.
            if (uri != null) {
                getIntent().setData(null);
            }
        }
        setContentView(R.layout.activity_hello);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment container = fragmentManager.findFragmentById(R.id.container_root);
        // The fragment is added only into an empty container, so a fragment restored after
        // recreation is not duplicated.
        if (container == null) {
            // initializes the lazily created api
            this.apiLazy.getValue();
            TopBarItem[] items = {new TopBarItem(R.drawable.ripple_btn_website,
                    new TopBarAction("https://site.example", "示例官网", null), "官网")};
            LinkListFragment fragment = new LinkListFragment();
            // The one website item is copied into a growable list. The settings item, whose action
            // names ScriptActivity by class name, is appended, so allItems holds two entries,
            // website first.
            Object[] elements = Arrays.copyOf(items, 1);
            ArrayList list;
            if (elements.length == 0) {
                list = new ArrayList<>();
            } else {
                list = new ArrayList<>(Arrays.asList(elements));
            }
            list.add(new TopBarItem(R.drawable.ripple_btn_settings, new TopBarAction(null, null, ScriptActivity.class.getName()), "设置"));
            TopBarItem[] allItems = (TopBarItem[]) list.toArray(new TopBarItem[0]);
            // When the fragment has no arguments bundle, the items reach it only through setItems.
            Bundle args = fragment.getArguments();
            if (args != null) {
                args.putParcelableArray("items", (Parcelable[]) allItems);
            }
            fragment.setItems(allItems);
            fragment.addLink("免责声明", "https://note.youdao.com/s/HDhXpG7F");
            fragment.addLink("隐私协议", "https://note.youdao.com/s/Tz3Y8BIx");
            fragmentManager.beginTransaction().add(R.id.container_root, fragment).commit();
        }
        // Registered on every creation, whichever branch ran above, and built around this fragment
        // manager.
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        Http2Task backAction = new Http2Task(fragmentManager, 5, this);
        dispatcher.addCallback(new ConditionalAction(dispatcher, backAction));
        this.apiLazy.getValue();
        String notice = getIntent().getStringExtra("notice");
        if (notice != null) {
            // The notice is compared as UTF-8 bytes, and every dialog callback below receives
            // these same bytes.
            byte[] bytes = notice.getBytes(Charsets.UTF_8);
            // the notice is shown only when it differs from the cached one
            byte[] cachedBytes = AppUtils.readBytes(new File(getCacheDir(), "notice.txt"));
            if (!Arrays.equals(cachedBytes, bytes)) {
                String jumpUrl = getIntent().getStringExtra("jump");
                // A missing or blank jump URL gives a plain message dialog. A jump URL with the
                // question extra set gives a confirm dialog. A jump URL without it gives a message
                // dialog whose callback also holds the URL.
                if (jumpUrl == null || StringsKt.isBlank(jumpUrl)) {
                    new MessageDialog(this, "软件公告", notice).showWithCallback(new ActivityRunnable(this, 7, bytes));
                } else if (getIntent().getBooleanExtra("question", false)) {
                    new ConfirmDialog(this, "软件公告", notice, true).showWithCallback(new ResultCallback(this, jumpUrl, bytes, 1));
                } else {
                    MessageDialog messageDialog = new MessageDialog(this, "软件公告", notice);
                    messageDialog.showWithCallback(new JumpRunnable(this, bytes, jumpUrl, 2));
                }
            }
        }
    }

    /**
     * Acts on the fragment currently in container_root. Under the agreement fragment, the URI
     * launches only if agreement is already stored; otherwise the fragment is asked to ensure
     * agreement, and the URI is not kept. Under the login-web and scan fragments a URI launches
     * directly. Under any other fragment the intent is ignored.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment container = fragmentManager.findFragmentById(R.id.container_root);
        if (container instanceof AgreementFragment) {
            if (getPreferences(MODE_PRIVATE).getBoolean("is_agreement_agreed", false)) {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                launchLite(uri);
                return;
            }
            ((AgreementFragment) container).ensureAgreed(0L);
            return;
        }
        if ((container instanceof LoginWebFragment) || (container instanceof ScanFragment)) {
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            launchLite(uri);
        }
    }

    /**
     * Acts only on the start after launchLite. The pop is skipped while the agreement fragment is
     * in the container.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.launchedLite) {
            this.launchedLite = false;
            this.firstResume = false;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment container = fragmentManager.findFragmentById(R.id.container_root);
            if (container instanceof AgreementFragment) {
                return;
            }
            fragmentManager.popBackStack();
        }
    }

    /**
     * A focus gain with firstResume true starts the coroutine only when the agreement fragment is
     * showing. A gain with it false just restores it, so the first gain after a lite launch is
     * skipped. Losing focus changes nothing.
     */
    @Override
    public final void onWindowFocusChanged(boolean focus) {
        if (focus) {
            if (this.firstResume) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment container = fragmentManager.findFragmentById(R.id.container_root);
                if (container instanceof AgreementFragment) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendTaskLambda((AgreementFragment) container, this, null, 8));
                    return;
                }
                return;
            }
            this.firstResume = true;
        }
    }
}
