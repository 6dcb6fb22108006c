/*
 * Base for packet handlers that get two callbacks for each packet, an early one and a main one,
 * and keep a raw list of listener objects for subclasses to fill and read.
 */
package app.webview;

import app.binary.AdfPacket;

import java.util.ArrayList;

/**
 * 信号源
 */
public abstract class EventSource {

    /**
     * 监听器们
     */
    public final ArrayList listeners;

    /**
     * 构造方法
     */
    public EventSource() {
        super();
        listeners = new ArrayList();
    }

    /**
     * 有数据包出现
     */
    public abstract void onEventEarly(AdfPacket packet);

    /**
     * 有数据包出现
     */
    public abstract void onEvent(AdfPacket packet);
}
