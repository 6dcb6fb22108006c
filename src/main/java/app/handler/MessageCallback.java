/*
 * Handler callback whose behaviour is fixed by the kind given at construction. Kind 0 raises an
 * exception for messages with what 0 or 1 and leaves all others unhandled; any other kind handles
 * only what 1.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import app.message.MessageTarget;

public final class MessageCallback implements Handler.Callback {
  public final int kind;

  public MessageCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    switch (kind) {
      case 0: {
        int what = msg.what;
        // Payloads of these messages cannot be handled by this callback.
        if (what == 0) {
          msg.obj.getClass();
          throw new ClassCastException();
        } else if (what == 1) {
          msg.obj.getClass();
          throw new ClassCastException();
        }
        break;
      }
      default:
        // Returning true marks the message consumed; false lets the Handler's own handleMessage
        // run.
        if (msg.what == 1) {
          ((MessageTarget) msg.obj).dispatch();
          return true;
        }
        return false;
    }

    return false;
  }
}
