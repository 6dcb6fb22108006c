package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import app.interpolator.Interpolators;

public abstract class MainHandler {
  public static final int HANDLER_KIND;

  static {
    // Kind 0 makes the callback reject codes 0 and 1 and handle nothing.
    HANDLER_KIND = 0;
    // Reading the field makes sure the interpolators are loaded first.
    LinearInterpolator interpolator = Interpolators.LINEAR;
    Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(HANDLER_KIND));
  }
}
