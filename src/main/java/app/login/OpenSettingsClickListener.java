/*
 * Click handler for the one-click login button. When the app's links are verified or the app is
 * debuggable, it opens the fragment's login page with type 1 and the URL. Otherwise it opens
 * system settings through the launcher and shows a long toast with instructions. The launcher's
 * result reaches ResultHandler, which checks verification again.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;

import app.link.LinkRouter;
import app.scan.LoginPageFragment;
import toast.ToastDuration;

public final class OpenSettingsClickListener implements View.OnClickListener {
  public final Context context;
  public final AgreementFragment fragment;
  public final ActivityResultLauncher<Intent> intentLauncher;
  public final String url;

  public OpenSettingsClickListener(Context ctx,
                                   AgreementFragment fragment,
                                   String url,
                                   ActivityResultLauncher<Intent> intentLauncher) {
    this.context = ctx;
    this.fragment = fragment;
    this.url = url;
    this.intentLauncher = intentLauncher;
  }

  @Override
  public final void onClick(View view) {
    ActivityResultLauncher<Intent> launcher = this.intentLauncher;
    Context context = this.context;
    // Verified link, or AppUtils.isDebuggable true, goes straight to the one-click login page; otherwise settings
    // open first.
    if (LinkRouter.isLinkVerified(context) || AppUtils.isDebuggable(context)) {
      AgreementFragment fragment = this.fragment;
      LoginPageFragment next = fragment.createLoginFragment();
      Bundle bundle = new Bundle();
      // Type 1 selects the one-click title on the login page.
      bundle.putInt("type", 1);
      bundle.putString("url", url);
      next.setArguments(bundle);
      fragment.replaceFragment(next);
      return;
    }
    String message;
    Intent intent = null;
    try {
      // The open-by-default settings page needs Android 12; otherwise fall back to app details.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        // Below Android 12 this exception sends control to the fallback branch. That branch also
        // catches a SecurityException thrown by the first launch.
        throw new SecurityException();
      }
      intent = new Intent("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS", Uri.parse(
          "package:" + context.getPackageName()));
      launcher.launch(intent);
      // Each message names the settings path that matches the page actually opened.
      message = "为保证顺利跳转登录，请先手动在\u201c未通过验证链接\u201d中添加允许。";
    } catch (SecurityException e) {
      intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(
          "package:" + context.getPackageName()));
      launcher.launch(intent);
      message = "为保证顺利跳转登录，请先手动在\u201c默认打开->未通过验证链接\u201d中添加允许。";
    }
    // Shown after either launch.
    ToastUtils.showToast(context, message, ToastDuration.LONG);
  }
}
