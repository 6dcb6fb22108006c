/*
 * Hosts the login scan page in a web view and binds it to a QqLoginSession. The session is built
 * lazily on first viewModel access; onViewCreated then puts the web view, scan image, state text
 * and mask into a ScanViewHolder that observes the session's stateData, routes reload clicks to
 * the session, configures the web view and finally calls load().
 */
package app.scan;

import app.animation.ScanViewHolder;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.login.WebViewFragment;
import app.stream.QqLoginSession;
import app.webview2.LoginWebViewClient;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleTask;
import androidx.lifecycle.LiveData;

import com.zaltanix.launcher.R;

import kotlin.Lazy;

public final class ScanFragment extends WebViewFragment {
    public final Lazy viewModel;

    public ScanFragment() {
        super(R.layout.fragment_scan);
        // viewModel holds a Lazy, so the session is created only on the first getValue() and the
        // same object is returned on every later call.
        LifecycleTask task = new LifecycleTask(9, this);
        this.viewModel = LazyKt.lazy(task);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            com.bumptech.glide.AppUtils.setStatusBarColor(activity, R.color.login_title_color);
        }
        WebView webView = (WebView) findChildView(R.id.webView);
        LiveData liveData = ((QqLoginSession) this.viewModel.getValue()).stateData;
        ScanViewHolder holder = new ScanViewHolder();
        holder.webView = webView;
        Intrinsics.checkNotNullParameter(view, "root");
        holder.scanImage = (ImageView) view.findViewById(R.id.img_scan);
        holder.stateText = (TextView) view.findViewById(R.id.txt_state);
        holder.maskView = view.findViewById(R.id.view_mask);
        // The holder observes the session's state while the fragment's view lives.
        liveData.observe(getViewLifecycleOwner(), holder);
        findChildView(R.id.btn_reload).setOnClickListener((QqLoginSession) this.viewModel.getValue());
        setupWebView(webView);
        ((QqLoginSession) this.viewModel.getValue()).load();
    }

    /**
     * The base fragment obtains its WebViewClient here; each call returns a new
     * LoginWebViewClient.
     */
    @Override
    public final LoginWebViewClient createWebClient() {
        return new LoginWebViewClient();
    }
}
