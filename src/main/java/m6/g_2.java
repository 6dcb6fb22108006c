package m6;

import java.util.Iterator;

import kotlin.text.StringsKt;

/** Obfuscated name of the iterator of kotlin.text.StringsKt.lineSequence. */
public final class g_2 implements Iterator<String> {
    private final Iterator<String> lines;

    public g_2(CharSequence text) {
        this.lines = StringsKt.lineSequence(text).iterator();
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    @Override
    public String next() {
        return lines.next();
    }
}
