/*
 * Runs a game-client screen built around a WebView, wiring buttons, a switch, a slider and a
 * loading overlay to the client exposed by WebBridge. onCreate calls setupViews, which creates the
 * bridge, registers the activity as a listener on the client and its session, and attaches
 * listeners to the views; onDestroy removes both registrations. Client and battle events post
 * numbered ActivityTask, DispatchTask or PlayerStateTask work through runOnUiThread. runBattle
 * sends a start packet and registers its handler only when the send succeeds.
 */
package com.zaltanix.launcher

import anim.ViewAnimationListener

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import battle.BattleHandler
import battle.BattleListener

import bridge.ConfirmAction
import bridge.WebBridge

import click.ViewClickListener

import com.google.android.material.slider.Slider
import com.zaltanix.core.app.LifecycleDispatcher
import com.zaltanix.core.app.ui.view.WatcherViewGroup
import com.zaltanix.lite.app.ui.view.Switch

import dialog.ConfirmDialog
import dialog.LoadingDialog

import entry.EntryCode

import event.BattleRequestEvent
import event.BattleResultEvent
import event.PlayerStateEvent
import event.RecordEvent
import event.RegisterEvent

import f2.g

import gameclient.ActivityTask
import gameclient.ClientListener

import io.PacketWriter

import java.util.ArrayList

import lite.ActivityClickListener
import lite.BattleCallback
import lite.BattleController
import lite.BattleRequest
import lite.BattleStartTask
import lite.ClientClickListener
import lite.LoadingBackAction
import lite.LoadingLongClickListener
import lite.LoadingPreDrawListener
import lite.LoadingTouchListener
import lite.PlayerStateTask
import lite.SpeedChangeListener

import longpress.ClientLongClickListener

import net.PacketSender

import protocol.ProtocolTable

import task.DispatchTask

import toggle.ClientCheckedListener

import ui.ActivityHelper
import ui.BackCallback

import watch.WatcherBinding

import windowstyle.WindowStyler

class LiteActivity : AppCompatActivity(), ClientListener, BattleListener {

    /**
     * Assigned in setupViews; every event callback reads webBridge.core.client, so a callback
     * arriving before onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var webBridge: WebBridge
    lateinit var helper: ActivityHelper
    lateinit var swtFree: Switch
    lateinit var controller: BattleController
    var isActive = false

    var touchDownX = 0f
    var touchDownY = 0f

    lateinit var rootLayout: RelativeLayout

    lateinit var primaryGroup: WatcherBinding
    lateinit var secondaryGroup: WatcherBinding

    /**
     * Cleared and refilled in setupViews with the newGame, startGame and rematch buttons, in that
     * order.
     */
    val viewList = ArrayList<View>()

    /**
     * A copy of the configuration, so later changes to resources.configuration do not alter the
     * value that onConfigurationChanged compares against.
     */
    lateinit var oldConfig: Configuration
    val emptyCode: EntryCode = EntryCode.EMPTY
    val activityClass: Class<*> = LoginActivity::class.java

    /**
     * Goes through the dispatcher rather than finishing directly, so the BackCallback registered
     * in setupViews can handle the press first.
     */
    fun handleBackPress() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The request lambda runs on the handler before any packet is sent, and the caller's Runnable
     * reaches the handler only wrapped in a BattleCallback together with the client.
     */
    suspend fun runBattle(code: Int, request: suspend (BattleHandler) -> Unit, callback: Runnable) {
        val battleManager = webBridge.core.client
        val handler = BattleHandler(
            battleManager.session,
            code,
            BattleCallback(this, battleManager, callback)
        )
        request(handler)
        val state = battleManager.state
        // 服务器处于 144 状态时先补发 446 参数
        if (state != null && state.id == 144.toUShort()) {
            // Falls back to 1 when the table has no entry for key 446.
            val value = ProtocolTable.values[446.toUShort()] ?: 1.toUShort()
            val writer = PacketWriter(5)
            writer.writeShort(battleManager.state!!.id)
            writer.writeShort(446.toUShort())
            val idText = battleManager.idText
            // Writes 0 in place of the converted id when idText is null.
            writer.writeInt(if (idText != null) com.bumptech.glide.c.R(idText) else 0)
            writer.writeShort(value)
            PacketSender.send(battleManager.connection, 196612, writer, 4)
        }
        val manager = handler.session
        // A closed session gives false without sending; otherwise the result is whatever send
        // returns.
        val result = if (!manager.isClosed()) {
            // The payload is a byte 2, the handler's requestId, then an int 0.
            val buffer = PacketWriter(5).apply {
                writeByte(2)
                writeInt(handler.requestId)
                writeInt(0)
            }
            manager.send(720897, buffer)
        } else {
            false
        }
        // Registering only after a successful send means a failed or skipped send leaves no
        // handler in the session's listener list.
        if (result) {
            // 在回调list中添加处理器
            manager.listeners.add(handler)
        }
        // The same result picks the branch: true passes a LoadingDialog to g.H, false passes the
        // failure text to c.L.
        if (result) {
            g.H(this, LoadingDialog(this, "执行中…", false))
        } else {
            com.bumptech.glide.c.L(this, "请求开始战斗失败!")
        }
    }

    /**
     * Result 0 with detail flag 1 shows the notice in place of task 3; any other case posts task
     * 3. Task 4 is decided separately, so with an open session result 1 posts tasks 3 and 4, while
     * result 0 with flag 1 shows the notice and posts task 4.
     */
    override fun onBattleResult(battleEvent: BattleResultEvent) {
        if (battleEvent.result == 0 && battleEvent.detail().flag.toInt() == 1) {
            com.bumptech.glide.c.L(this, "检测到对方恶意卡匹配，不消耗次数。")
        } else runOnUiThread(ActivityTask(this, 3))
        val host = webBridge.core.client
        if (!host.session.isClosed()) {
            runOnUiThread(ActivityTask(this, 4))
        }
    }

    /**
     * The flag is computed here, before posting: a state of 2 gives false whatever the ids, and a
     * state of 3 or more gives true only when the event's playerId equals the session player's id.
     */
    override fun onPlayerState(stateEvent: PlayerStateEvent) {
        val session = webBridge.core.client.session
        runOnUiThread(
            PlayerStateTask(
                stateEvent.state >= 3u && stateEvent.playerId == session.player?.id,
                this,
                session,
                stateEvent
            )
        )
    }

    /**
     * Only a failed registration reacts; successful ones are ignored.
     */
    override fun onRegister(regReq: RegisterEvent) {
        if (!regReq.status().isSuccess()) {
            runOnUiThread(ActivityTask(this, 5))
        }
    }

    /**
     * Task 2 is posted only while the session is open.
     */
    override fun onRecord(record: RecordEvent) {
        val host = webBridge.core.client
        if (!host.session.isClosed()) {
            runOnUiThread(ActivityTask(this, 2))
        }
    }

    /**
     * Only failed requests of kind 1 are forwarded, with the event itself passed to DispatchTask
     * 6.
     */
    override fun onBattleRequest(requestEvent: BattleRequestEvent) {
        if (!requestEvent.code.isSuccess() && requestEvent.kind == 1) {
            runOnUiThread(DispatchTask(this, 6, requestEvent))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 0x30 is the night-mode mask of uiMode, so only a dark/light switch asks for a restart;
        // other changes, such as rotation, pass silently.
        if (oldConfig.uiMode and 0x30 != newConfig.uiMode and 0x30) {
            ConfirmDialog(
                this,
                "检测到深/浅色模式切换，\n是否重启页面适应变更？"
            ).show(ConfirmAction(2, this))
        }
        // Updated after every change, so switching back later is compared against the latest mode,
        // not the one at creation.
        oldConfig = newConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first, because it calls setContentView and the statusRoot lookup below depends
        // on that layout.
        setupViews()
        val rootHost = findViewById<ViewGroup>(R.id.statusRoot)
        val inflater = LayoutInflater.from(this)
        val placeholder = LinearLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        // With a non-null root, inflate attaches the intro layout to the placeholder and returns
        // the placeholder, so introView is the full-size LinearLayout that gets added and
        // animated.
        val introView = inflater.inflate(R.layout.intro_layout, placeholder)
        rootHost.addView(introView)
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out)
        // The listener gets the same view and mode 2 to act on when the fade-out ends.
        anim.setAnimationListener(
            ViewAnimationListener(
                introView,
                2
            )
        )
        introView.startAnimation(anim)
    }

    /**
     * Removes both registrations made in setupViews before the activity is torn down.
     */
    override fun onDestroy() {
        webBridge.core.client.session.listeners.remove(this)
        webBridge.core.client.listeners.remove(this)
        super.onDestroy()
    }

    private fun setupViews() {
        // Window styling is split around setContentView: one call before the layout is set and one
        // after.
        window?.let { WindowStyler.beforeContent(it) }
        // Clearing first keeps a repeated setupViews from adding the buttons twice.
        viewList.clear()
        setContentView(R.layout.activity_lite)
        window?.let { WindowStyler.afterContent(it) }
        oldConfig = Configuration(resources.configuration)
        helper = ActivityHelper(this)
        val webView = findViewById<WebView>(R.id.webView)
        webBridge = WebBridge(webView)
        val host = webBridge.core.client
        // The lifecycle observer receives this activity's lifecycle events together with the
        // client.
        val lifecycleDispatcher = LifecycleDispatcher(host)
        lifecycle.addObserver(lifecycleDispatcher)
        host.session.listeners.add(this)
        host.listeners.add(this)
        swtFree = findViewById(R.id.free_switch)
        controller = BattleController(this, host)
        rootLayout = findViewById(R.id.RootView)
        primaryGroup =
            WatcherBinding(9, findViewById<WatcherViewGroup>(R.id.t_container))
        secondaryGroup =
            WatcherBinding(9, findViewById<WatcherViewGroup>(R.id.s_container))
        val loadingLayout = findViewById<View>(R.id.layout_loading)
        val loadingText = findViewById<View>(R.id.text_loading)
        val cancelText = findViewById<View>(R.id.cancel_loading)
        cancelText.setOnClickListener(ViewClickListener(loadingLayout, 3, loadingText))
        // Starts unchecked when g.b is null; the listener is attached afterwards, so setting the
        // initial state does not reach ClientCheckedListener.
        swtFree.setChecked(g.b?.optBoolean("isTimeFree", false) ?: false)
        swtFree.setOnCheckedChangeListener(ClientCheckedListener(1, host))
        val slider = findViewById<Slider>(R.id.speed)
        // The stored double, or 1.0 when g.b is null, is narrowed to the Float that Slider takes.
        slider.setValue((g.b?.optDouble("speed", 1.0) ?: 1.0).toFloat())
        slider.r.add(SpeedChangeListener(this))
        findViewById<View>(R.id.stopServer).setOnClickListener(
            ActivityClickListener(
                this,
                4
            )
        )
        findViewById<View>(R.id.refresh).setOnClickListener(
            ClientClickListener(
                host,
                this,
                0
            )
        )
        val newGameBtn = findViewById<View>(R.id.newGame)
        viewList.add(newGameBtn)
        newGameBtn.setOnClickListener(ActivityClickListener(this, 0))
        val startGameBtn = findViewById<View>(R.id.startGame)
        viewList.add(startGameBtn)
        // The same button has a short press (ClientClickListener mode 1) and a long press
        // (ClientLongClickListener mode 3).
        startGameBtn.setOnClickListener(ClientClickListener(this, host, 1))
        startGameBtn.setOnLongClickListener(
            ClientLongClickListener(
                host,
                3,
                this
            )
        )
        findViewById<View>(R.id.exitGame).setOnClickListener(
            ClientClickListener(
                host,
                this,
                2
            )
        )
        findViewById<View>(R.id.reconnection).setOnClickListener(
            ClientClickListener(
                host,
                this,
                3
            )
        )
        val reconnectionBtn = findViewById<View>(R.id.rematch)
        viewList.add(reconnectionBtn)
        reconnectionBtn.setOnClickListener(
            ClientClickListener(
                this,
                host,
                4
            )
        )
        findViewById<View>(R.id.matchAi).setOnClickListener(
            ActivityClickListener(
                this,
                1
            )
        )
        findViewById<View>(R.id.createRoom).setOnClickListener(
            ActivityClickListener(
                this,
                2
            )
        )
        // The loading overlay takes click, long-click, pre-draw and touch listeners; the
        // long-click one also gets the loading and cancel texts.
        loadingLayout.setOnClickListener(ActivityClickListener(this, 3))
        loadingLayout.setOnLongClickListener(
            LoadingLongClickListener(
                this,
                loadingText,
                cancelText
            )
        )
        loadingLayout.getViewTreeObserver().addOnPreDrawListener(
            LoadingPreDrawListener(
                loadingLayout,
                this
            )
        )
        loadingLayout.setOnTouchListener(LoadingTouchListener(loadingLayout, this))
        val backDispatcher = onBackPressedDispatcher
        val backListener = LoadingBackAction(
            loadingText,
            cancelText,
            0
        )
        // The back callback is built from the same loading and cancel texts, so back presses,
        // including those from handleBackPress, pass through LoadingBackAction mode 0.
        backDispatcher.addCallback(BackCallback(backDispatcher, backListener))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without a data URI are ignored; otherwise the URI's text is loaded into the
        // bridge's WebView.
        intent.getData()?.let { uri ->
            webBridge.webView.loadUrl(uri.toString())
        }
    }

    companion object {
        @JvmStatic
        suspend fun requestBattle(
            activity: LiteActivity,
            party: Int,
            method: Int,
            action: Int
        ) {
            // Taken before the request is sent, so BattleStartTask receives the time the request
            // began.
            val cursor = System.currentTimeMillis()
            // Always uses code 800501; party and method go both into the BattleRequest and into
            // the completion task.
            activity.runBattle(
                800501,
                BattleRequest(party, method, null),
                BattleStartTask(activity, party, cursor, method, action)
            )
        }

        const val DEFAULT_MODE = 0
    }
}
