/*
 * Clickable agreement title inside the checkbox label. A tap hands the title and its text to the
 * fragment's onAgreementClicked.
 */
package app.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

public final class AgreementSpan extends ClickableSpan {
  public final AgreementFragment fragment;
  public final String agreement;
  public final List parts;

  public AgreementSpan(AgreementFragment fragment, String agreement, List parts) {
    super();
    this.fragment = fragment;
    this.agreement = agreement;
    this.parts = parts;
  }

  @Override
  public final void onClick(View widget) {
    String agreement = this.agreement;
    // Strip the surrounding title brackets.
    String title = agreement.substring(1, agreement.length() - 1);
    fragment.onAgreementClicked(title, (String) parts.get(1));
  }

  @Override
  public final void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Opaque blue text without an underline marks the titles as links.
    ds.setColor(0xFF0000FF);
    ds.setUnderlineText(false);
  }
}
