package app.adjust;

import android.view.View;

/**
 * A click on a tutorial hint: the hint stays, and the click goes no further.
 */
public final class TutorialClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
