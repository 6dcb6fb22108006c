/*
 * Sets up the hub's start page on top of the agreement gate. Top-bar items are stored in the
 * fragment's arguments, then turned into image buttons once the view exists. Agreement links open
 * through LinkRouter, and the login and scan pages come from the two factory overrides. setItems
 * has to run before onViewCreated for its buttons to appear, because that is the only place the
 * stored array is read.
 */
package scan;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.browser.LinkRouter;
import app.handlers.ClickDispatcher;
import app.login.AgreementFragment;
import app.scan.ScanFragment;
import app.scan.LoginPageFragment;
import app.scan.TopBarItem;

import com.zaltanix.launcher.R;

/**
 * The hub's start page: the agreement gate with its links, the login entries and the top bar.
 */
public final class LinkListFragment extends AgreementFragment {

    /**
     * Creates and attaches an empty Bundle on first use, so setItems can store items even when the
     * fragment was built without arguments, and later reads see that same bundle.
     */
    private Bundle args() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        return bundle;
    }

    /**
     * The items are kept in the arguments bundle as a parcelable array rather than in a field, and
     * onViewCreated reads them back from there.
     */
    public final void setItems(TopBarItem[] items) {
        args().putParcelableArray("items", items);
    }

    public final void addLink(String title, String url) {
        addAgreement(title, url);
    }

    /**
     * Dialogs are offered only while the page is in front.
     */
    public final boolean canShow() {
        return isResumed();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The password-free code login asks for agreement first, like the other login entries.
        ClickDispatcher codeLogin = new ClickDispatcher(this, 3, requireActivity());
        findChildView(R.id.btn_code).setOnClickListener(new ClickDispatcher(this, 6, codeLogin));
        ViewGroup topBar = (ViewGroup) findChildView(R.id.lyt_top_bar);
        Parcelable[] items = args().getParcelableArray("items");
        // Without stored items the method returns here, and the bar keeps only what its layout
        // declares; the code-login handler above is already attached by this point.
        if (items == null) {
            return;
        }
        for (Parcelable parcelable : items) {
            TopBarItem item = (TopBarItem) parcelable;
            ImageButton button = new ImageButton(view.getContext());
            button.setImageResource(item.resId);
            // Clearing the background leaves only the icon drawn on the button.
            button.setBackground(null);
            button.setContentDescription(item.contentDescription);
            // Each button gets its own dispatcher that carries its item, so a click knows which
            // entry was pressed.
            button.setOnClickListener(new ClickDispatcher(this, 4, item));
            topBar.addView(button);
        }
    }

    @Override
    public final LoginPageFragment createLoginFragment() {
        return new LoginPageFragment();
    }

    @Override
    public final void onAgreementClicked(String title, String url) {
        // The link's title is passed to LinkRouter together with the parsed URL.
        LinkRouter.open(requireContext(), Uri.parse(url), title);
    }

    @Override
    public final ScanFragment createScanFragment() {
        return new ScanFragment();
    }
}
