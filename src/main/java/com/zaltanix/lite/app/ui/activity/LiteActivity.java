/*
 * Hosts the web-based session screen. onCreate wraps the WebView in a WebBridge and registers this
 * activity as a listener on the bridge's controller and on its combat session. It also makes the
 * controller a lifecycle observer and binds the menu buttons, switches and speed slider to it,
 * using values from ResultUtil.config. Events arriving through the TransactionListener callbacks
 * are filtered by error code or session state, then posted to the UI thread as small tasks.
 * onDestroy removes both listener registrations and relies on webBridge having been assigned in
 * onCreate. A copy of the configuration is kept so that night-mode switches can be detected.
 */
package com.zaltanix.lite.app.ui.activity;

import compat.ActivityRunnable;

import app.animation.ViewHandle;
import app.animation.RecommendationStub;

import app.battle.data.ActionHandler;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.WebView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.http2.Http2Task;

import app.lifecycle.ConditionalAction;

import app.adjust.AdjustClickListener;
import app.adjust.LongClickListener;
import app.adjust.SuspendTaskLambda;
import app.adjust.ViewGestureTracker;
import app.adjust.WatcherTouchListener;

import app.chip.TimeFreeSwitchListener;

import app.dialog2.ConfirmDialog;

import app.handlers.CheckedChangeListener;
import app.handlers.ClickDispatcher;
import app.handlers.DoubleBackExitCallback;
import app.handlers.LiteActionClickListener;
import app.handlers.LiteClickListener;
import app.handlers.LiteSupplier;
import app.handlers.SpeedSliderListener;
import app.handlers.SwitchToggleListener;
import app.handlers.TeamSlotSelector;
import app.handlers.ToggleLongClickListener;

import app.animation.PayloadRecord;
import app.model.TaggedValue;

import app.stream.ConfigKey;
import app.stream.WebBridge;

import app.webview.CombatSession;
import app.webview.LiteActivityTask;
import app.webview.WebController;

import com.bumptech.glide.ToastUtils;
import com.google.android.material.slider.Slider;
import com.zaltanix.launcher.R;

import combat.transaction.TransactionListener;

import kotlin.LazyKt;
import records.ByteFlags;
import records.CodeHolder;
import records.EncodedRecord;

import app.config.FlagChecker;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;

import app.util.UIntBox;
import kotlin.Lazy;

import watcher.WatcherHolder;

import tls.ResultUtil;

import toast.ToastDuration;

import app.binary.ErrorCode;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LiteActivity extends FragmentActivity implements TransactionListener {
    public static final int $stable = 0;
    /**
     * Filled in onCreate with btn_operate, btn_treat and btn_mock, in that order.
     */
    public final ArrayList<View> buttons = new ArrayList<>();
    public final DoubleBackExitCallback backCallback = new DoubleBackExitCallback(this);
    /**
     * The configuration from the last check, compared with each new one and then replaced.
     */
    public Configuration oldConfig;
    public RecommendationStub recommendationStub;
    public SwitchCompat swtFree;
    public WebBridge webBridge;
    public WatcherTouchListener lytWatcher;
    public AdjustClickListener lytAdjust;
    /**
     * Both lazies use the same supplier type, told apart by 0 and 1; onCreate forces only apiLazy.
     */
    public final Lazy apiLazy = LazyKt.lazy(new LiteSupplier(this, 0));
    public final Lazy combatApi = LazyKt.lazy(new LiteSupplier(this, 1));

    /**
     * Collapses the floating card menu before a panel opens.
     */
    public final void closeMenus() {
        // Clicking view_empty reuses the dismiss handler wired in onCreate instead of hiding the
        // card directly.
        if (findViewById(R.id.view_card).getVisibility() == View.VISIBLE) {
            findViewById(R.id.view_empty).callOnClick();
        }
    }

    public final void handleBack() {
        // Going through the dispatcher lets the registered callbacks handle the press before the
        // default behaviour.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final WatcherHolder getSelfWatcher() {
        // lytWatcher is assigned in onCreate, so a call made before that throws
        // NullPointerException.
        return this.lytWatcher.selfWatcher;
    }

    @Override
    public final void onLoaded(CodeHolder event) {
        if (!event.requireCode().isError()) {
            runOnUiThread(new LiteActivityTask(this, 3));
        }
    }

    @Override
    public final void onCombatEvent(ByteFlags response) {
        ErrorCode errorCode = response.code;
        // Only non-error responses of kind 1 reach the UI; all others are dropped.
        if (!errorCode.isError() && response.kind == 1) {
            runOnUiThread(new ActivityRunnable(this, 4, response));
        }
    }

    @Override
    public final void onAck(TaggedValue ack) {
        // canCombat is masked to its low byte, so a stored -1 reads as 255, not 1. The toast
        // appears only when code is 0 and the masked value is 1; if either check fails, task 5 is
        // posted instead.
        if (ack.code != 0 || (ack.getCombatResult().canCombat & 255) != 1) {
            runOnUiThread(new LiteActivityTask(this, 5));
        } else {
            ToastUtils.showToast(this, "检测到对方恶意卡匹配，不消耗次数。", ToastDuration.LONG);
        }
        // This check is independent of the branch above: whichever branch ran, task 6 is also
        // posted once the session has left combat.
        if (!((WebController) this.webBridge.host.controller).combatSession.isInCombat()) {
            runOnUiThread(new LiteActivityTask(this, 6));
        }
    }

    @Override
    public final void onAction(EncodedRecord action) {
        CombatSession combat = ((WebController) this.webBridge.host.controller).combatSession;
        // actorType is read as an unsigned byte and must be at least 3, and the uin must match the
        // team's. For example, actorType -2 reads as 254 and passes. With no team, matches is
        // given null.
        boolean isSelf = Integer.compareUnsigned(action.actorType & 255, 3) >= 0 && UIntBox.matches(action.uin, combat.myTeam != null ? new UIntBox(combat.myTeam.uin) : null);
        runOnUiThread(new TeamSlotSelector(isSelf, this, combat, action));
    }

    @Override
    public final void onResult(PayloadRecord result) {
        // A result is acted on only after the session has left combat.
        if (!((WebController) this.webBridge.host.controller).combatSession.isInCombat()) {
            runOnUiThread(new LiteActivityTask(this, 7));
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        // Reuses the existing WebView rather than recreating the screen.
        if (data != null) {
            String url = data.toString();
            if (url != null) {
                this.webBridge.webView.loadUrl(url);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = this.oldConfig;
        // Only the night-mode bits are compared, so a rotation, for example, leaves both masks
        // equal and shows no dialog.
        if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) != (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            new ConfirmDialog(this, "检测到深/浅色模式切换，\n是否重启页面适应变更？", true).showWithCallback(new ActionHandler(2, this));
        }
        // Stored whatever the dialog answer is, so the same switch is not reported again on the
        // next change.
        this.oldConfig = newConfig;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // setupWindow runs before the content view is set and adjustWindow after it; this
            // split is kept as shown.
            ResultUtil.setupWindow(window);
        }
        setContentView(R.layout.activity_lite);
        window = getWindow();
        if (window != null) {
            ResultUtil.adjustWindow(window);
        }
        // initializes the lazily created api
        this.apiLazy.getValue();
        ViewStub stbLoadingMask = (ViewStub) findViewById(R.id.stb_loading_mask);
        stbLoadingMask.setLayoutResource(R.layout.layout_loading_mask);
        View loadingMask = stbLoadingMask.inflate();
        // The mask is handed to a coroutine on the lifecycle scope, which is cancelled when the
        // activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendTaskLambda(this, loadingMask, null, 0));
        // a copy: the resources' own configuration is updated in place on a change
        this.oldConfig = new Configuration(getResources().getConfiguration());
        // touches the companion so the bridge class is initialized
        Object companion = WebBridge.Companion;
        WebView webView = (WebView) findViewById(R.id.webView);
        // webBridge is assigned first, then its host's controller is cast to WebController; the
        // callbacks above repeat the same cast.
        WebController controller = (WebController) (this.webBridge = new WebBridge(webView)).host.controller;
        controller.combatSession.listeners.add(this);
        controller.listeners.add(this);
        // As an observer, the controller receives this activity's lifecycle events.
        getLifecycle().addObserver(controller);
        this.lytAdjust = new AdjustClickListener(controller);
        this.lytWatcher = new WatcherTouchListener(findViewById(R.id.lyt_watcher));
        ViewStub stbRecommendation = (ViewStub) findViewById(R.id.stb_recommendation);
        RecommendationStub stub = new RecommendationStub();
        // Only the stub is stored here; inflation is left to RecommendationStub.
        stub.stub = stbRecommendation;
        this.recommendationStub = stub;
        ViewHandle cardHelper = new ViewHandle(10, findViewById(R.id.view_card));
        View viewEmpty = findViewById(R.id.view_empty);
        View btnFloating = findViewById(R.id.btn_floating);
        ViewGestureTracker floatingTracker = new ViewGestureTracker(btnFloating);
        // A tap on the empty overlay is dispatched to both the floating-button tracker and the
        // card helper.
        viewEmpty.setOnClickListener(new ClickDispatcher(floatingTracker, 1, cardHelper));
        SwitchCompat swtNew = (SwitchCompat) findViewById(R.id.swt_new);
        // Each initial state is set before its listener is attached, so loading the stored value
        // does not fire the listener.
        swtNew.setChecked(FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_NEW_INTERACTION_ENABLED));
        swtNew.setOnCheckedChangeListener(new CheckedChangeListener());
        this.swtFree = (SwitchCompat) findViewById(R.id.swt_free);
        this.swtFree.setChecked(FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_TIME_FREE));
        this.swtFree.setOnCheckedChangeListener(new TimeFreeSwitchListener(1, controller));
        Slider sldSpeed = (Slider) findViewById(R.id.sld_speed);
        JSONObject settings = ResultUtil.config;
        ConfigKey speedKey = ConfigKey.SPEED;
        // The cast needs the key's default to be a Double. optDouble falls back to it when the key
        // is missing or not numeric.
        double defaultValue = (Double) speedKey.defaultValue;
        if (settings != null) {
            defaultValue = settings.optDouble(speedKey.key, defaultValue);
        }
        sldSpeed.setValue((float) defaultValue);
        // The listener is attached after setValue, so the restored value is not reported as a
        // change.
        sldSpeed.addOnChangeListener(new SpeedSliderListener(this));
        findViewById(R.id.btn_logout).setOnClickListener(new LiteClickListener(this, 0));
        findViewById(R.id.btn_switch).setOnClickListener(new LiteActionClickListener(controller, this, 0));
        View btnOperate = findViewById(R.id.btn_operate);
        this.buttons.add(btnOperate);
        btnOperate.setOnClickListener(new LiteClickListener(this, 1));
        View btnTreat = findViewById(R.id.btn_treat);
        this.buttons.add(btnTreat);
        btnTreat.setOnClickListener(new LiteActionClickListener(this, controller, 1));
        btnTreat.setOnLongClickListener(new LongClickListener(controller, 1, this));
        findViewById(R.id.btn_fix).setOnClickListener(new LiteActionClickListener(controller, this, 2));
        findViewById(R.id.btn_contact).setOnClickListener(new LiteActionClickListener(controller, this, 3));
        View btnMock = findViewById(R.id.btn_mock);
        this.buttons.add(btnMock);
        btnMock.setOnClickListener(new LiteActionClickListener(this, controller, 4));
        findViewById(R.id.btn_generate).setOnClickListener(new LiteClickListener(this, 2));
        findViewById(R.id.btn_feedback).setOnClickListener(new LiteClickListener(this, 3));
        findViewById(R.id.btn_recommend).setOnClickListener(new LiteClickListener(this, 4));
        // A short click gets the switch, overlay, tracker and card helper. A long click goes
        // through the tracker with a listener built on those same views.
        btnFloating.setOnClickListener(new SwitchToggleListener(swtNew, viewEmpty, floatingTracker, cardHelper, this));
        ToggleLongClickListener toggleListener = new ToggleLongClickListener(swtNew, viewEmpty, floatingTracker, cardHelper);
        btnFloating.setOnLongClickListener(new LongClickListener(floatingTracker, 0, toggleListener));
        // Every touch on the WebView goes to the watcher listener first.
        this.webBridge.webView.setOnTouchListener(this.lytWatcher);
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        Http2Task backAction = new Http2Task(cardHelper, 6, viewEmpty);
        // This callback is registered after backCallback's construction and holds the card helper
        // and the overlay.
        dispatcher.addCallback(new ConditionalAction(dispatcher, backAction));
    }

    @Override
    public final void onDestroy() {
        ((WebController) this.webBridge.host.controller).combatSession.listeners.remove(this);
        ((WebController) this.webBridge.host.controller).listeners.remove(this);
        // The listener lists are cleared before super, so the session does not keep notifying a
        // destroyed activity.
        super.onDestroy();
    }
}
