/*
 * A single click listener whose behaviour is chosen by kind, with target and extra cast to a
 * different pair of types in each branch. Kind 0 hides an error layout and reloads a WebView, 1
 * swaps floating views with animations, 2 filters a script list, 3 and 4 act for a link-list
 * fragment, 5 opens a login page, and any other kind runs a wrapped listener after an agreement
 * check. A kind paired with the wrong objects fails with ClassCastException only when clicked.
 */
package app.handlers;

import handlers.ScriptListWrapper;
import app.animation.ViewHandle;

import app.adjust.ViewGestureTracker;
import app.adjust.WatcherAnimationListener;
import anim.ViewAnimations;
import app.battle.data.ActionHandler;
import app.browser.LinkRouter;
import app.login.AgreementFragment;
import app.scan.LoginCodeConsumer;
import scan.LinkListFragment;
import app.scan.LoginPageFragment;
import app.scan.TopBarAction;
import app.scan.TopBarItem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.HelloActivity;
import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 按 kind 分派的点击监听器，target 与 extra 是各分支用到的对象。
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 5 have their own cases; every other value takes the default branch.
     */
    public final int kind;
    /**
     * Cast to the type that kind expects, so the creator must pair kind with matching target and
     * extra objects.
     */
    public final Object target;
    public final Object extra;

    /**
     * Argument order is target, kind, extra, which differs from the field order.
     */
    public ClickDispatcher(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                View errorLayout = (View) target;
                WebView webView = (WebView) extra;
                errorLayout.setVisibility(View.GONE);
                webView.reload();
                return;
            }
            case 1: {
                ViewGestureTracker tracker = (ViewGestureTracker) target;
                ViewHandle linked = (ViewHandle) extra;
                // v is the clicked control itself, hidden before either animation starts.
                v.setVisibility(View.GONE);
                View anchor = tracker.view;
                // Any animation still running on the anchor is cancelled so the float-in animation
                // replaces it.
                anchor.clearAnimation();
                ViewAnimations.start(anchor, R.anim.set_float_in, (WatcherAnimationListener) null);
                ViewAnimations.start((View) linked.view, R.anim.set_extension_out, new WatcherAnimationListener(1, linked));
                return;
            }
            case 2: {
                ScriptActivity activity = (ScriptActivity) target;
                EditText searchInput = (EditText) extra;
                ScriptListWrapper wrapper = activity.listWrapper;
                // Throws if listWrapper has not been set yet, before any filtering happens.
                if (wrapper == null) Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                ActionHandler predicate = new ActionHandler(3, searchInput);
                // The new predicate replaces any earlier filter on the wrapper and is then applied
                // to all of allScripts, not to the currently shown items.
                wrapper.filter = new ScriptFilterPredicate(predicate);
                List filtered = (List) wrapper.allScripts.stream().filter(wrapper.filter).collect(Collectors.toList());
                Intrinsics.checkNotNull(filtered);
                // The empty view is updated from the filtered result; for example, a query
                // matching none of allScripts passes true.
                wrapper.updateEmptyView(filtered.isEmpty());
                // The existing list is cleared and refilled in place, so the same list object now
                // holds only the filtered scripts.
                ArrayList items = (ArrayList) wrapper.items;
                items.clear();
                items.addAll(filtered);
                RecyclerView recyclerView = (RecyclerView) wrapper.recyclerView;
                // With no RecyclerView or no adapter, the list is still updated but nothing is
                // asked to redraw.
                RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
                if (adapter != null) adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                LinkListFragment owner = (LinkListFragment) target;
                HelloActivity activity = (HelloActivity) extra;
                // The input dialog is shown only when canShow returns true; otherwise the click
                // does nothing.
                if (owner.canShow()) {
                    Context context = owner.requireContext();
                    InputDialog dialog = new InputDialog(context);
                    // The callback is set before show, and gets the fragment, the clicked view and
                    // the activity.
                    dialog.callback = new LoginCodeConsumer(owner, v, activity);
                    dialog.show();
                }
                return;
            }
            case 4: {
                LinkListFragment owner = (LinkListFragment) target;
                TopBarItem entry = (TopBarItem) extra;
                Context context = owner.requireContext();
                TopBarAction action = entry.action;
                Intrinsics.checkNotNullParameter(action, "action");
                String clsName = action.clsName;
                // With no class name the action's url goes to LinkRouter, a null url becoming an
                // empty string; with a class name, that activity is started directly.
                if (clsName == null) {
                    String url = action.url;
                    if (url == null) url = "";
                    LinkRouter.open(context, Uri.parse(url), action.title);
                } else {
                    try {
                        context.startActivity(new Intent(context, Class.forName(clsName)));
                    } catch (ClassNotFoundException e) {
                        // rethrow never returns normally, so the ClassNotFoundException propagates
                        // unchanged; the throw keyword only satisfies Java's flow rules.
                        throw rethrow(e);
                    }
                }
                return;
            }
            case 5: {
                AgreementFragment owner = (AgreementFragment) target;
                String url = (String) extra;
                LoginPageFragment fragment = owner.createLoginFragment();
                Bundle arguments = new Bundle();
                // The fragment gets type 0 and the url as arguments before it replaces the current
                // one.
                arguments.putInt("type", 0);
                arguments.putString("url", url);
                fragment.setArguments(arguments);
                owner.replaceFragment(fragment);
                return;
            }
            default: {
                AgreementFragment owner = (AgreementFragment) target;
                View.OnClickListener next = (View.OnClickListener) extra;
                // The wrapped listener runs with the same view only when ensureAgreed(100L)
                // returns true.
                if (owner.ensureAgreed(100L)) {
                    next.onClick(v);
                }
            }
        }
    }

    // 不经包装地原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call site, so callers need not declare the checked exception type.
        throw (T) thrown;
    }
}
