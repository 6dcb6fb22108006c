/*
 * Handles the return from the settings screen opened by OpenSettingsClickListener. The result code
 * is ignored, and only link verification is checked again.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.link.LinkRouter;
import app.scan.LoginPageFragment;

public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
  public final Context context;
  public final AgreementFragment fragment;
  public final String url;

  public ResultHandler(Context ctx, AgreementFragment fragment, String url) {
    this.context = ctx;
    this.fragment = fragment;
    this.url = url;
  }

  @Override
  public final void onActivityResult(ActivityResult result) {
    Bundle bundle;
    Context context = this.context;
    // While the links are still unverified, the user stays on the agreement screen.
    if (!LinkRouter.isLinkVerified(context)) {
      return;
    }
    AgreementFragment fragment = this.fragment;
    // Same arguments as the direct path in OpenSettingsClickListener: type 1 and the one-click
    // URL.
    LoginPageFragment next = fragment.createLoginFragment();
    bundle = new Bundle();
    bundle.putInt("type", 1);
    bundle.putString("url", url);
    next.setArguments(bundle);
    fragment.replaceFragment(next);
  }
}
