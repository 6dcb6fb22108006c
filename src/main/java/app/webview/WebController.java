/*
 * Receives packets from a PacketSender and serves intercepted page requests for a web view,
 * holding the session, player position and media state that its modules read. The constructor
 * builds four WebModule instances, registers itself and then each module as channel handlers, and
 * indexes the modules by class name. A successful 0x30001 reply sets roleInfo and mediaInfo and
 * then calls onReady on every module, while reset clears roleInfo and calls onReset on them.
 * Lifecycle start, logout and each intercepted request cancel any active loadJob, and logout also
 * drops the session so that later resets launch no sync job.
 */
package app.webview;

import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import androidx.lifecycle.DefaultLifecycleObserver;

import app.adjust.SuspendTaskLambda;
import app.auth.RocoSession;
import app.binary.AdfPacket;
import app.binary.ProtoReader;
import app.operation.OperationException;
import app.operation.PacketSender;
import app.stream.WebBridge;
import app.webview2.JsBridge;
import app.webview2.WebViewHost;

import combat.transaction.TransactionListener;

import content.ResponseContent;
import http.ContentInfo;
import http.HttpRequest;
import media.MediaInfo;
import response.AuthResponse;
import role.RoleInfo;

import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.LiteActivity;

import views.ViewRunnable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

/**
 * 控制器：处理数据包和网页请求
 */
public final class WebController extends EventSource implements WebViewHost, DefaultLifecycleObserver {

    /**
     * 会话
     */
    public RocoSession session;

    /**
     * 模块
     */
    public final HashMap modules;

    /**
     * 任务
     */
    public Job loadJob;

    /**
     * 媒体信息
     */
    public MediaInfo mediaInfo;

    /**
     * 玩家位置
     */
    public RoleInfo roleInfo;

    /**
     * 信道：数据通信
     */
    public final PacketSender channel;

    /**
     * 战斗会话
     */
    public final CombatSession combatSession;

    /**
     * 父组件
     */
    public final JsBridge host;

    /**
     * 错误处理
     */
    public final ErrorHandler errorHandler;

    /**
     * 页面切换
     */
    public final PageTracker pageTracker;

    /**
     * 宠物服务
     */
    public final PetService petService;

    /**
     * 资源处理
     */
    public final AssetLoader assetLoader;

    /**
     * 构造方法
     */
    public WebController(JsBridge host) {
        super();
        this.host = host;
        channel = new PacketSender(this, host);
        combatSession = new CombatSession(this);
        combatSession.index = -1;
        assetLoader = new AssetLoader(this);
        petService = new PetService(this);
        pageTracker = new PageTracker(this);
        errorHandler = new ErrorHandler(this);
        this.modules = new HashMap();
        ((ArrayList) channel.handlers).add(this);
        // The controller was already added to channel.handlers just above, and each module is
        // appended after it in this array order, so the list holds the controller, then
        // pageTracker, petService, combatSession and assetLoader.
        WebModule[] moduleList = new WebModule[]{
                pageTracker,
                petService,
                combatSession,
                assetLoader
            };
        int i = 0;
        final int size = moduleList.length;
        while (i < size) {
            WebModule module = moduleList[i++];
            // Keyed by the runtime simple class name; a second module of the same class would
            // replace the first in the map but would still be added to the handlers list.
            modules.put(module.getClass().getSimpleName(), module);
            ((ArrayList) channel.handlers).add(module);
        }
    }

    /**
     * 注销
     */
    public static final void logout(WebController controller) {
        // The lookup goes through the current activity, and post queues the runnable on that
        // view's UI thread rather than running it on the caller's thread.
        View logoutButton = controller.getActivity().findViewById(R.id.btn_logout);
        logoutButton.post(
                                    new ViewRunnable(logoutButton, 1));
        // An active job launched by reset is cancelled; clearing session afterwards means reset
        // starts no new sync job and interceptRequest stores no key until a session is set again.
        Job loadJob = controller.loadJob;
        if (loadJob != null && loadJob.isActive()) {
                loadJob.cancel((CancellationException) null);
        }
        controller.session = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final WebView getWebView() {
        // Casts host.owner to WebBridge; getActivity does the same, so both throw
        // ClassCastException if the owner is of any other type.
        return ((WebBridge) host.owner).webView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStart(LifecycleOwner owner) {
        // Starting the lifecycle owner cancels a still-active loadJob; a finished or missing job
        // is left alone.
        Job loadJob = this.loadJob;
        if (loadJob != null && loadJob.isActive()) {
            loadJob.cancel((CancellationException) null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume(LifecycleOwner owner) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPause(LifecycleOwner owner) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStop(LifecycleOwner owner) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEvent(AdfPacket packet) {
        // Only these two sequence values are handled; every other packet is ignored here.
        switch (packet.sequence) {
            case 0x30001:
                ProtoReader reader = packet.getBodyReader();
                ByteBuffer buffer = reader.buffer;
                // A leading int of 0 marks success: a body starting with 0 goes on to read the
                // position, while one starting with 3 skips those reads.
                boolean success = buffer.getInt() == 0;
                // On failure these keep their defaults of 0 and null, but they are only used when
                // success is true.
                short sceneId = 0,
                    height = 0;
                MediaInfo mediaInfo = null;
                // The string is read on both paths only to advance the buffer; its value is
                // dropped.
                reader.readString();
                if (success) {
                    // Reads must follow the body layout in order: a discarded short, sceneId,
                    // height, media info, then a byte and an int, both discarded.
                    buffer.getShort();
                    sceneId = buffer.getShort();
                    height = buffer.getShort();
                    mediaInfo = com.bumptech.glide.AppUtils.readPlayerState(reader);
                    buffer.get();
                    buffer.getInt();
                }
                if (success) {
                    // A non-null roleInfo makes isLoaded true. Modules get onReady only after
                    // both fields are set.
                    this.roleInfo = new RoleInfo(sceneId, height);
                    this.mediaInfo = mediaInfo;
                    for (WebModule module : (Iterable<WebModule>) modules.values()) {
                        module.onReady();
                    }
                }
                // Each listener is cast to LiteActivity and, only on success, gets a task queued
                // on its UI thread; on failure nothing is posted.
                for (Object listener : listeners) {
                    LiteActivity activity = (LiteActivity) listener;
                    if (success) {
                        activity.runOnUiThread(new LiteActivityTask(activity, 4));
                    }
                }
                break;
            case 0x30004:
                reader = packet.getBodyReader();
                AuthResponse reply = new AuthResponse();
                reply.read(reader);
                // The position is replaced only when the reply code is not an error; unlike
                // 0x30001, this path leaves mediaInfo untouched and calls no module onReady.
                if (!reply.code.isError()) {
                    this.roleInfo = new RoleInfo(reply.sceneId, reply.height);
                }
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    TransactionListener listener = (TransactionListener) iterator.next();
                }
                break;
            default:
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEventEarly(AdfPacket packet) {
        if (packet.sequence == 0x30001) {
            // The exception is created before the launch but thrown after it, so the task is
            // already scheduled when the caller unwinds; the lifecycle scope cancels it if the
            // activity is destroyed.
            OperationException e = new OperationException();
            // The task runs in the activity's lifecycle scope. Every 0x30001 packet then ends in a
            // OperationException to the caller, after the launch.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(
                    getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendTaskLambda(this, packet, null, 5));
            throw e;
        }
    }

    /**
     * 页面是否加载成功
     */
    public final boolean isLoaded() {
        // Becomes true once a successful 0x30001 or non-error 0x30004 reply sets roleInfo, and
        // false again after reset.
        return this.roleInfo != null;
    }

    /**
     * 获取当前活动页面
     */
    public final LiteActivity getActivity() {
        return (LiteActivity) ((WebBridge) host.owner).getActivity();
    }

    /**
     * 重置状态
     */
    public final void reset() {
        // Clearing roleInfo first makes isLoaded false before the modules and listeners are told
        // of the reset.
        roleInfo = null;

        RocoSession session = this.session;
        if (session != null) {
            // The sync job runs on the IO dispatcher in a new scope, not tied to the activity
            // lifecycle; keeping it in loadJob lets onStart, logout and interceptRequest cancel
            // it.
            loadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionSyncJob(session, null, 0));
        }
        for (WebModule module : (Iterable<WebModule>) modules.values()) {
            module.onReset();
        }
        // Each listener gets a task on its UI thread whether or not a session was present.
        for (Object listener : this.listeners) {
            final LiteActivity activity = (LiteActivity) listener;
            activity.runOnUiThread(new LiteActivityTask(activity, 2));
        }
    }

    /**
     * 请求拦截
     */
    public final WebResourceResponse interceptRequest(String url) throws IOException {
        WebResourceResponse response;
        // Any active load job is cancelled before the fetch, so each intercepted request stops a
        // running sync.
        Job job = loadJob;
        if (job != null && job.isActive()) {
            job.cancel((CancellationException) null);
        }

        HttpRequest request = new HttpRequest();
        // The same fixed desktop browser user agent is sent with every fetch.
        request.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/91.0.4472.124 Safari/537.36");
        request.url(url);
        ResponseContent reply = com.bumptech.glide.AppUtils.fetchBody(request);
        byte[] data = reply.bytes;
        // Null is returned when the body is null, when no angel_key tag is found or when the named
        // group is null; a response is built only after a key is found.
        if (data != null) {
            String html = com.bumptech.glide.AppUtils.decodeUtf8(data);
            // The tag must hold uppercase hex only: <angel_key>1A2B</angel_key> yields key 1A2B,
            // lowercase digits do not match, and only the first match is used.
            Matcher matcher = Pattern.compile("<angel_key>(?<key>[0-9A-F]+)</angel_key>").matcher(html);
            if (matcher.find()) {
                String angelKey = matcher.group("key");
                if (angelKey != null) {
                    RocoSession session = this.session;
                    if (session != null) {
                        // With no session the key is still found and the page still returned, but
                        // the key is not stored anywhere.
                        session.angelKey = angelKey;
                    }
                    // The log line is written only when AppUtils.isDebuggable reports true for the
                    // context.
                    if (com.bumptech.glide.AppUtils.isDebuggable(getContext())) {
                        Log.e("update", "angel_key updated");
                    }
                    // A missing content type gives null for both the mime type and the charset.
                    ContentInfo contentInfo = reply.getContentType();
                    String mimeType = contentInfo != null ? contentInfo.mimeType : null,
                        charset;
                    if (contentInfo != null) {
                        charset = contentInfo.charset;
                    } else {
                        charset = null;
                    }
                    // The fetched bytes are handed on as they came, so they match the charset of
                    // the fetched content type.
                    byte[] bytes = data;
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    response = new WebResourceResponse(
                        mimeType,
                        charset,
                        stream);
                } else {
                    response = null;
                }
            } else {
                response = null;
            }
        } else {
            response = null;
        }
        return response;
    }
}
