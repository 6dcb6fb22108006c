package app.scan;

import app.animation.ScanViewHolder;
import app.animation.ViewLifecycleOwner;
import app.check.Checks;
import app.collection.MapEntry;
import app.collection.ObserverMap;
import app.compat.CompatActivity;
import app.login.WebViewFragment;
import app.stream.QqLoginSession;
import app.webview2.LoginErrorHandler;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.q0_2;

import com.zaltanix.launcher.R;

import app.lifecycle.LazyView;

/**
 * Web login screen whose scan image and state label follow the session's state data.
 */
public final class ScanFragment extends WebViewFragment {
    public final LazyView viewModel;

    public ScanFragment() {
        super(R.layout.fragment_scan);
        // The session is created lazily, on the first getValue call.
        q0_2 task = new q0_2(9, this);
        this.viewModel = new LazyView(task);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkParameter(view, "view");
        CompatActivity activity = getHostActivity();
        if (activity != null) {
            com.bumptech.glide.c_2.H(activity, R.color.login_title_color);
        }
        WebView webView = (WebView) findChildView(R.id.webView);
        LazyView lazyView = this.viewModel;
        d0_2 liveData = ((QqLoginSession) lazyView.getValue()).stateData;
        ViewLifecycleOwner viewLifecycleOwner = this.viewLifecycleOwner;
        // The view's lifecycle owner exists only between onCreateView and onDestroyView, so
        // observing outside that window fails here.
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        ScanViewHolder holder = new ScanViewHolder();
        holder.webView = webView;
        Checks.checkParameter(view, "root");
        holder.scanImage = (ImageView) view.findViewById(R.id.img_scan);
        holder.stateText = (TextView) view.findViewById(R.id.txt_state);
        holder.maskView = view.findViewById(R.id.view_mask);
        d0_2.a("observe");
        // register the holder as an observer bound to the view's lifecycle
        if (viewLifecycleOwner.getLifecycle().d != o_2.DESTROYED) {
            b0_2 wrapper = new b0_2(liveData, viewLifecycleOwner, holder);
            ObserverMap map = liveData.b;
            // This works as putIfAbsent: an existing entry keeps its old wrapper, and a new holder
            // is appended at the tail.
            MapEntry entry = map.getEntry(holder);
            Object existingValue;
            if (entry != null) {
                existingValue = entry.value;
            } else {
                MapEntry newEntry = new MapEntry(holder, wrapper);
                map.size++;
                MapEntry last = map.end;
                if (last == null) {
                    map.start = newEntry;
                    map.end = newEntry;
                } else {
                    last.next = newEntry;
                    newEntry.previous = last;
                    map.end = newEntry;
                }
                existingValue = null;
            }
            c0_2 existing = (c0_2) existingValue;
            // One holder may not observe under two different lifecycle owners.
            if (existing != null && !existing.d(viewLifecycleOwner)) {
                 throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            // Only a newly added wrapper is registered with the lifecycle, so re-adding the same
            // holder registers nothing twice.
            if (existing == null) {
                viewLifecycleOwner.getLifecycle().a(wrapper);
            }
        }
        // The session object itself handles reload clicks.
        findChildView(R.id.btn_reload).setOnClickListener((QqLoginSession) lazyView.getValue());
        setupWebView(webView);
        ((QqLoginSession) lazyView.getValue()).load();
    }

    @Override
    public final LoginErrorHandler createWebClient() {
        return new LoginErrorHandler();
    }
}
