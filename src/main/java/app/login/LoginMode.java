/*
 * Login modes, each holding the string resource shown as the login page title.
 */
package app.login;

import com.zaltanix.launcher.R;

public enum LoginMode {
  PASSWORD(R.string.title_password),
  ONE_CLICK(R.string.title_oneClick);

  public final int titleResId;

  LoginMode(int titleResId) {
    this.titleResId = titleResId;
  }
}
