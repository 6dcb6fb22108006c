/*
 * Decodes GIF data that arrives as an InputStream. handles accepts a source only when animation is
 * not disabled in the options and the header parsers classify the stream as GIF. decode reads the
 * whole stream into memory and passes the bytes, wrapped in a ByteBuffer, to the
 * ByteBufferGifDecoder, which produces the Resource. A read failure is logged and turns into a
 * null result rather than an exception.
 */
package app.gif;

import android.util.Log;

import app.option.Options;
import app.option.ResourceDecoder;
import app.pool.ArrayPool;
import app.resource.Resource;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {

    public final ArrayList parsers;
    public final ByteBufferGifDecoder decoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder decoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream stream = (InputStream) source;

        // The check short-circuits: when animation is disabled, the header parsers never touch the
        // stream.
        return !(Boolean) options.get(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils.getType(parsers, stream, arrayPool)
                == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        InputStream stream = (InputStream) source;

        // Both the output buffer and the read chunk start at 16 KiB, and the output buffer grows
        // as needed, so a 40 000 byte GIF takes three full reads and one partial read.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        byte[] temp = new byte[16384];

        int bytesRead;
        byte[] bytes;

        try {
            while ((bytesRead = stream.read(temp)) != -1) {
                baos.write(temp, 0, bytesRead);
            }
            baos.flush();
            bytes = baos.toByteArray();
        } catch (IOException ex) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", ex);
            }
            bytes = null;
        }

        if ( bytes != null ) {
            // ByteBuffer.wrap shares the collected array without copying it, so the whole GIF is
            // held in memory once for the decoder.
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            return decoder.decode(buffer, width, height, options);
        }

        return null;
    }
}
