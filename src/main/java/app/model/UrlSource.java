/*
 * Wraps a url, a content length and a source object as a w_2, handing each back through the
 * overridden methods.
 */
package app.model;

import n7.n_2;

import v6.o_2;
import v6.w_2;

public final class UrlSource extends w_2 {
	public final long contentLength;
	public final String url;
	public final n_2 source;

	public UrlSource(final String url, final long contentLength, final n_2 source) {
		this.url = url;
		this.contentLength = contentLength;
		this.source = source;
	}

	@Override
	public o_2 d() {
		o_2 o_2 = null;
		// A null url, or one the parser rejects, makes d return null.
		if (this.url != null) {
			try {
				o_2 = com.bumptech.glide.f_2.q(this.url);
			} catch (final IllegalArgumentException ignored) {
				// an unparseable value leaves the result null
			}
		}

		return o_2;
	}

	@Override
	public long b() {
		return this.contentLength;
	}

	@Override
	public n7.h e() {
		return this.source;
	}
}
