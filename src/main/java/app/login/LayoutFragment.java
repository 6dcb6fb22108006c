/*
 * Fragment base with a fixed layout resource and a view lookup helper.
 */
package app.login;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class LayoutFragment extends Fragment {
  public LayoutFragment(int layoutId) {
    super(layoutId);
  }

  /**
   * Returns null if the id is absent. Throws IllegalStateException from requireView when no view
   * exists yet.
   */
  public final View findChildView(int viewId) {
    View rootView = getView();
    if (rootView != null) {
      View view = rootView.findViewById(viewId);
      if (view != null) {
        return view;
      }
    }

    View view = requireView().findViewById(viewId);
    return view;
  }
}
