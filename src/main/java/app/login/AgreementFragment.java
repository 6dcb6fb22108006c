/*
 * Agreement screen of the login flow. It builds the checkbox label from the "agreements" argument
 * as tappable titles, keeps the checkbox state in activity preferences, and shows the password,
 * one-click and scan buttons. Entries are queued as strings by addAgreement and must be in the
 * arguments before onViewCreated reads them. Each title becomes an AgreementSpan that calls back
 * into onAgreementClicked. Callers check the state with ensureAgreed or isAgreed, and the
 * one-click classes move on with replaceFragment. Subclasses supply the pages opened next.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.AppUtils;
import com.google.android.material.datepicker.ActivityClickListener;
import com.zaltanix.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.handlers.ClickDispatcher;
import app.link.LinkRouter;
import app.scan.ScanFragment;
import app.scan.LoginPageFragment;

public abstract class AgreementFragment extends LayoutFragment implements CompoundButton.OnCheckedChangeListener {
  /**
   * Set in onViewCreated; until then it is null, which isAgreed turns into false.
   */
  public CheckBox agreeCheckBox;

  public AgreementFragment() {
    super(R.layout.fragment_hello);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      AppUtils.setStatusBarColor(activity, R.color.login_title_color);
    }
    agreeCheckBox = (CheckBox) findChildView(R.id.chk_agree);
    Bundle args = getArguments();
    ArrayList<String> agreementList = args != null ? args.getStringArrayList("agreements") : null;
    if (agreementList != null && !agreementList.isEmpty()) {
      if (activity != null) {
        // Restores the state saved by onCheckedChanged. This runs only when there are agreements
        // to show.
        agreeCheckBox.setChecked(
            activity.getPreferences(Context.MODE_PRIVATE).getBoolean("is_agreement_agreed", false));
        activity.getIntent().getData();
      }
      ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(agreementList, 10));
      Iterator iter = agreementList.iterator();
      while (iter.hasNext()) {
        String agreement = (String) iter.next();
        List parts = StringsKt.split(agreement, new String[]{"\uFF1A"}, false, 0);
        SpannableString spannableString;
        // Only the title is shown; the text travels inside the span.
        spannableString = new SpannableString((String) parts.get(0));
        // Exclusive at both ends, so text appended beside a link does not join it.
        spannableString.setSpan(new AgreementSpan(this, spannableString.toString(), parts), 0,
            spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        list.add(spannableString);
      }
      CheckBox checkbox = this.agreeCheckBox;
      SpannableStringBuilder spannable;
      // Titles are appended after the checkbox's existing label text.
      spannable = new SpannableStringBuilder(this.agreeCheckBox.getText());
      if (list.size() == 1) {
        spannable.append((CharSequence) list.get(0));
      } else {
        CollectionsKt.joinTo(CollectionsKt.dropLast(list, 1), spannable, "\u3001", "", "", -1, "...", null);
        spannable.append("\u548C").append((CharSequence) CollectionsKt.last(list));
      }
      checkbox.setText(spannable);
      checkbox = this.agreeCheckBox;
      // Without LinkMovementMethod the spans would not receive taps.
      checkbox.setMovementMethod(LinkMovementMethod.getInstance());
      checkbox = this.agreeCheckBox;
      // Color 0 is transparent, so a tapped title gets no highlight background.
      checkbox.setHighlightColor(0);
      checkbox = this.agreeCheckBox;
      // Registered after setChecked above, so restoring the saved state does not write it back.
      checkbox.setOnCheckedChangeListener(this);
    } else {
      // With no agreements the box is hidden but checked, so isAgreed and ensureAgreed pass.
      // INVISIBLE keeps its layout space.
      CheckBox agreeCheckBox = this.agreeCheckBox;
      agreeCheckBox.setVisibility(View.INVISIBLE);
      agreeCheckBox = this.agreeCheckBox;
      agreeCheckBox.setChecked(true);
    }
    BaseBundle passwordArgs = getArguments();
    if (passwordArgs != null) {
      String passwordUrl = passwordArgs.getString(LoginModeKey.PASSWORD.key);
      // The button is made visible only when the arguments carry a URL under the "password" key.
      if (passwordUrl != null) {
        View passwordButton = findChildView(R.id.btn_password);
        passwordButton.setVisibility(View.VISIBLE);
        // The URL goes into an inner dispatcher, which is wrapped by an outer one the same way as
        // the other buttons' listeners.
        ClickDispatcher dispatcher = new ClickDispatcher(this, 5, passwordUrl);
        passwordButton.setOnClickListener(new ClickDispatcher(this, 6, dispatcher));
      }
    }
    BaseBundle oneClickArgs = getArguments();
    if (oneClickArgs != null) {
      String oneClickUrl = oneClickArgs.getString(LoginModeKey.ONE_CLICK.key);
      if (oneClickUrl != null) {
        View oneClickButton = findChildView(R.id.btn_oneClick);
        Context context = oneClickButton.getContext();
        oneClickButton.setVisibility(View.VISIBLE);
        // ResultHandler receives the settings screen's result, and the listener opens that screen
        // through the same launcher. Returning from settings therefore re-checks link
        // verification.
        ResultHandler handler = new ResultHandler(context, this, oneClickUrl);
        // Result launchers may only be registered before the fragment is created.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), handler);
        OpenSettingsClickListener listener = new OpenSettingsClickListener(context, this, oneClickUrl, launcher);
        oneClickButton.setOnClickListener(new ClickDispatcher(this, 6, listener));
      }
    }
    // The scan button is wired whether or not any URL arguments exist.
    View scanButton = findChildView(R.id.btn_scan);
    ActivityClickListener scan = new ActivityClickListener(6, this);
    scanButton.setOnClickListener(new ClickDispatcher(this, 6, scan));
  }

  /**
   * Swaps the page in R.id.container_root and adds the change to the back stack, so Back returns
   * to this screen. The commit runs asynchronously.
   */
  public final void replaceFragment(WebViewFragment fragment) {
    getParentFragmentManager().beginTransaction().replace(R.id.container_root, fragment)
        .addToBackStack(null).commit();
  }

  /**
   * Returns the state at call time. When the box is unchecked, a positive delay launches
   * LaunchBlock in the lifecycle scope, so it is cancelled with the fragment. A zero or negative
   * delay passes the checkbox to LinkRouter.highlight at once.
   */
  public final boolean ensureAgreed(long delay) {
    boolean agreed = isAgreed();
    if (!agreed) {
      if (delay > 0) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT, new LaunchBlock(delay, this, null, 0));
      } else {
        CheckBox checkbox = this.agreeCheckBox;
        LinkRouter.highlight(checkbox);
      }
    }
    return agreed;
  }

  public final boolean isAgreed() {
    boolean checked;
    checked = false;
    // Before onViewCreated the field is null, and the resulting NullPointerException is caught, so
    // the result is false.
    try {
      CheckBox agreeCheckBox = this.agreeCheckBox;
      return agreeCheckBox.isChecked();
    } catch (Exception ignored) {
    }
    return checked;
  }

  public final void addAgreement(String title, String content) {
    Bundle bundle = getArguments();
    if (bundle == null) {
      bundle = new Bundle();
      setArguments(bundle);
    }
    String entry = "\u300A" + title + "\u300B\uFF1A" + content;
    // An existing list is changed in place, so the bundle needs no new put.
    ArrayList<String> agreementList = bundle.getStringArrayList("agreements");
    if (agreementList != null) {
      agreementList.add(entry);
      return;
    }
    ArrayList<String> newList = new ArrayList<>();
    newList.add(entry);
    bundle.putStringArrayList("agreements", newList);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Activity activity;
    activity = getActivity();
    if (activity != null) {
      SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("is_agreement_agreed", isChecked);
      editor.apply();
    }
  }

  public abstract LoginPageFragment createLoginFragment();

  /**
   * Called by AgreementSpan with the title stripped of its brackets and with the agreement text.
   */
  public abstract void onAgreementClicked(String title, String url);

  public abstract ScanFragment createScanFragment();
}
