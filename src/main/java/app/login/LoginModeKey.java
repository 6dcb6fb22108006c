/*
 * Argument keys for login URLs; each key is the lower-case name, e.g. "password".
 */
package app.login;

import java.util.Locale;

public enum LoginModeKey {
  ONE_CLICK,
  PASSWORD;

  public final String key;

  LoginModeKey() {
    String name = name().toLowerCase(Locale.ROOT);
    key = name;
  }
}
