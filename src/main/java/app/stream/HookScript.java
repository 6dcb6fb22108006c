package app.stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.animation.MessageFormatter;

import web.JsPath;

/**
 * JavaScript path of the bridge object. It also holds the patch that routes game socket traffic
 * through WebBridge.
 */
public final class HookScript extends JsPath {
    // Hooks the game's socket send and receive so that packets pass through this bridge
    public static final String process(HookScript bridgePath, String script) {
        String bridgeName = BridgeName.VALUE;
        String renamedSend = "sendData" + bridgeName;
        String renamedReceive = "onMessage" + bridgeName;
        // The socket object's variable is the single character right after "OPEN},". If a pattern
        // finds nothing, group throws IllegalStateException, so a game script without this shape
        // fails the whole patch.
        Matcher matcher = Pattern.compile("OPEN\\},(?<var>.)\\.sendData=function\\(.\\)\\{").matcher(script);
        matcher.find();
        String socket = matcher.group("var");
        Matcher argumentMatcher = Pattern.compile(socket + "\\.sendData=function\\((?<var>.)\\)\\{").matcher(script);
        argumentMatcher.find();
        String argument = argumentMatcher.group("var");
        // The original sendData head becomes a wrapper. The wrapper stores a hex-to-ArrayBuffer
        // sender in the SendData slot and serializes the packet through writeExternal. It then
        // calls the original, now renamed sendData plus the bridge name, only when onSendData
        // returns true.
        String sendHead = socket + ".sendData=function(" + argument + "){";
        HookScript path = bridgePath;
        JsPath sendSlot = member(path, DataDirection.SendData);
        String sendHex = toHex("sObj.buffer");
        StringBuilder sendWrapper = new StringBuilder();
        sendWrapper.append((Object) sendSlot).append("=function(adf){const buf=new ArrayBuffer(adf.length/2);const view=new Uint8Array(buf);for(let i=0;i<adf.length;i+=2)").append("view[i/2]=parseInt(adf.substr(i,2),16);this._ws.send(buf);");
        sendWrapper.append("}.bind(this);if(").append((Object) path).append(".onSendData(").append("function(").append(argument).append("){const sObj=").append("new s;").append(argument).append(".writeExternal(sObj);return ").append(sendHex).append("}(").append(argument).append(")").append("))");
        sendWrapper.append("this.").append(renamedSend).append("(").append(argument).append(");").append("},").append(socket).append(".").append(renamedSend).append("=function(").append(argument);
        String patched = com.bumptech.glide.AppUtils.insertAfterEach(script, sendHead, sendWrapper.append("){").toString());
        // onMessage is wrapped the same way. The RecvData slot holds the bound original, and the
        // wrapper accepts either a MessageEvent or raw data.
        String receiveHead = socket + ".onMessage=function(" + argument + "){";
        JsPath recvSlot = member(path, DataDirection.RecvData);
        String recvHex = toHex(argument + " instanceof MessageEvent?" + argument + ".data:" + argument);
        StringBuilder receiveWrapper = new StringBuilder();
        receiveWrapper.append((Object) recvSlot).append("=this.").append(renamedReceive).append(".bind(this);if(").append((Object) path).append(".onMessage(").append(recvHex).append("))");
        receiveWrapper.append("this.").append(renamedReceive).append("(").append(argument).append(");").append("},").append(socket).append(".").append(renamedReceive).append("=function(").append(argument);
        return com.bumptech.glide.AppUtils.insertAfterEach(com.bumptech.glide.AppUtils.insertAfterEach(patched, receiveHead, receiveWrapper.append("){").toString()), "g.onSystemNetClosed=function(n){", path + ".onSystemNetClosed();");
    }

    /**
     * Produces lowercase hex with two digits per byte, so bytes [1, 255] become "01ff", the form
     * Hex.decode reads back.
     */
    public static String toHex(String expression) {
        return MessageFormatter.concat(MessageFormatter.concat("Array.from(new Uint8Array(", expression, "))"), ".map(b=>b.toString(16).padStart(2,'0')).join('')");
    }

    public static JsPath member(JsPath jsPath, DataDirection slot) {
        return jsPath.child(slot.toString());
    }

    public HookScript(String path) {
        super(path);
    }
}
