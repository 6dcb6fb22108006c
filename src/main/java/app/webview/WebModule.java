/*
 * Base for the controller's feature modules: each keeps the controller, gets onReady and onReset
 * calls from it, and has helpers to send requests through its channel and to reject packets by the
 * channel's counter.
 */
package app.webview;

import app.binary.AdfPacket;
import app.operation.OperationException;
import app.operation.PacketSender;
import app.render.PacketBuilder;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 模块
 */
public abstract class WebModule extends EventSource {

    /**
     * 控制器
     */
    public final WebController controller;

    /**
     * 构造方法
     */
    public WebModule(WebController controller) {
        super();
        this.controller = controller;
    }

    /**
     * 页面就绪时调用
     */
    public void onReady() {}

    /**
     * 状态重置时调用
     */
    public void onReset() {}

    /**
     * 发送数据包
     */
    public final boolean sendRequest(int sequence, PacketBuilder builder) {
        try {
            // Any exception from the send is caught and reported only as false, so callers cannot
            // see its cause.
            PacketSender.send(controller.channel, sequence, builder, 4);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 校验数据包序号
     */
    public final void checkSequence(AdfPacket packet) {
        // The comparison is unsigned and the counter is cut to its low 32 bits first: with the
        // counter at 10, a length of 9 passes, 10 or 12 throw, and -1 counts as 4294967295 and
        // throws.
        if (Integer.compareUnsigned(packet.length, (int) ((AtomicLong) controller.channel.sequenceCounter).get()) >= 0) {
            throw new OperationException();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEventEarly(AdfPacket packet) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEvent(AdfPacket packet) {}
}
