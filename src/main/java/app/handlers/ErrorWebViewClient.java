/*
 * Switches a page between a WebView and an error container. A failed main-frame request hides the
 * WebView and shows the container with the error text. A later visible page commit brings the
 * WebView back, but only once other code has set the container to GONE.
 */
package app.handlers;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import app.web.SchemeWebClient;

import com.zaltanix.launcher.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * WebViewClient 的错误页处理。
 *   onPageCommitVisible → 错误容器已隐藏时让 WebView 显示出来
 *   onReceivedError → 主框架出错就隐藏 WebView，把错误说明写到 txt_error，并显示错误容器
 */
public final class ErrorWebViewClient extends SchemeWebClient {
    public final View container;
    public final TextView errorText;

    public ErrorWebViewClient(View container) {
        this.container = container;
        // txt_error is looked up once; if the container lacks that id, errorText is null and the
        // first main-frame error throws.
        this.errorText = container.findViewById(R.id.txt_error);
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        View container = this.container;
        Intrinsics.checkNotNull(container);
        // Only GONE counts here; a container that is VISIBLE or INVISIBLE keeps the WebView
        // hidden.
        if (container.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        // Failures of subresources such as images or scripts are ignored, so one failed asset does
        // not replace the page.
        if (request.isForMainFrame()) {
            // INVISIBLE rather than GONE keeps the WebView's layout space while the error is
            // shown.
            view.setVisibility(View.INVISIBLE);
            errorText.setText(error.getDescription());
            container.setVisibility(View.VISIBLE);
        }
    }
}
