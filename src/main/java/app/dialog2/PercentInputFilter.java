/*
 * Input filter that keeps '%' in inserted text only when that text ends with '%', the field holds
 * no '%' yet and the insertion is at the end; otherwise every '%' is removed from the inserted
 * text.
 */
package app.dialog2;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PercentInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");

        if (StringsKt.contains(source.toString(), '%', false)) {
            // E.g. dest '50' with '%' inserted at index 2 passes, while a second '%', or '%'
            // inserted at index 1, is removed.
            if (!StringsKt.endsWith(source, '%', false)
                    || StringsKt.contains(dest.toString(), '%', false)
                    || dest.length() != dstart) {
                return StringsKt.replace(source.toString(), "%", "", false);
            }
        }
        // Null keeps the source unchanged, per the InputFilter contract.
        return null;
    }
}
