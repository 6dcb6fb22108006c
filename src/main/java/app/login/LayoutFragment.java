package app.login;

import android.view.View;

import app.animation.BaseFragment;

public abstract class LayoutFragment extends BaseFragment {
  public LayoutFragment(int layoutId) {
    layoutResId = layoutId;
  }

  /**
   * Checks the cached root first, then requireRootView. Returns null if neither root has the id.
   */
  public final View findChildView(int viewId) {
    View rootView = this.rootView;
    if (rootView != null) {
      View view = rootView.findViewById(viewId);
      if (view != null) {
        return view;
      }
    }

    View view = requireRootView().findViewById(viewId);
    return view;
  }
}
