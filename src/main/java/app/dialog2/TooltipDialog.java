/*
 * Tooltip dialog that shows text with an optional title; tapping the tooltip layout dismisses it.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltanix.launcher.R;

import kotlin.jvm.internal.Intrinsics;

public final class TooltipDialog extends BaseDialog {
    public final String title;
    public final String tooltipText;
    public TooltipDialog(Context context, String title, String tooltipText) {
        super(context);
        // tooltipText must be non-null; title may be null.
        Intrinsics.checkNotNullParameter(tooltipText, "text");
        this.title = title;
        this.tooltipText = tooltipText;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        initDialog(savedInstanceState, R.layout.dialog_tooltip);

        findViewById(R.id.layout_tooltip).setOnClickListener(view -> dismiss());
        ((TextView) findViewById(R.id.txt_tooltip)).setText(tooltipText);
        String title = this.title;
        // The title view is made visible only when a title is given; with null its visibility
        // stays as the layout sets it.
        if (title != null) {
            TextView txtTitle = findViewById(R.id.txt_title);
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        }
    }
}
