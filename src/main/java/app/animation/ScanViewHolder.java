package app.animation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.stream.QqLoginSession;

/**
 * The QR-scan page's views, following the session's state; a confirmed login's address loads in
 * the page's WebView, whose client opens the game.
 */
public final class ScanViewHolder implements Observer<QqLoginSession.State> {
    public WebView webView;
    public ImageView scanImage;
    public TextView stateText;
    public View maskView;

    @Override
    public final void onChanged(QqLoginSession.State state) {
        scanImage.setImageBitmap(state.image);
        stateText.setText(state.text);
        maskView.setVisibility(state.masked ? View.VISIBLE : View.GONE);
        if (state.loginUrl != null) {
            webView.loadUrl(state.loginUrl);
        }
    }
}
