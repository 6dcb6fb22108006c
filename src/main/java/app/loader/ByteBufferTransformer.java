/*
 * Turns a GIF resource into a byte-array resource that holds a copy of the GIF's source bytes,
 * unless mode is 0, in which case the input is returned unchanged. PASSTHROUGH is the shared
 * mode-0 instance.
 */
package app.loader;

import app.gif.GifDrawable;
import app.gif.GifState;
import app.http2.ByteSlice;
import app.render.ByteArrayResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.pool.PoolHolder;

import app.codec.Options;

import app.engine.Resource;

public final class ByteBufferTransformer implements ResourceTransformer {
    public static final ByteBufferTransformer PASSTHROUGH = new ByteBufferTransformer(0);
	public final int mode;

    public ByteBufferTransformer(int mode) {
        this.mode = mode;
    }

    @Override
	public final Resource transform(Resource input, final Options options) {
        switch (mode) {
            case 0:
                return input;
            default:
				// Assumes the resource holds a GifDrawable whose state source is a GifState; any
				// other content throws ClassCastException.
				ByteBuffer buff = ((GifState) ((GifDrawable) input.get()).state.source).data.buffer.asReadOnlyBuffer();
				AtomicReference bufferRef = PoolHolder.bufferRef;
				ByteSlice arr;
				if (!buff.isReadOnly() && buff.hasArray()) {
					arr = new ByteSlice(buff.array(), buff.arrayOffset(), buff.limit());
				} else {
					arr = null;
				}
				byte[] out;
				// Reuse the backing array only when it exactly covers the buffer contents
				if (arr != null && arr.offset == 0 && arr.length == ((byte[]) arr.array).length) {
					out = buff.array();
				} else {
					ByteBuffer copy = buff.asReadOnlyBuffer();
					out = new byte[copy.limit()];
					((Buffer) copy).position(0);
					copy.get(out);
				}
                return new ByteArrayResource(out);
        }
    }
}
