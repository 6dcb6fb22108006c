/*
 * Holds two shared option constants for GIF decoding, each built from a value and a string key;
 * StreamGifDecoder reads DISABLE_ANIMATION before accepting a source.
 */
package app.gif;

import app.option.DecodeFormat;
import app.option.Option;

public abstract class GifOptions {

    public static final Option DECODE_FORMAT =
            Option.a(
                    DecodeFormat.i,
                    "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

    // When true, StreamGifDecoder does not handle the source.
    public static final Option DISABLE_ANIMATION =
            Option.a(
                    false,
                    "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
