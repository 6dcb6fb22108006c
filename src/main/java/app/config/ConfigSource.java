package app.config;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface ConfigSource {
    /**
     * When true, ConfigLoader.load returns without downloading or parsing.
     */
    boolean isLoaded();

    void parse(byte[] bytes) throws IOException, XmlPullParserException;

    String getName();

    String getPath();

    // Applied to the downloaded bytes before parsing; unchanged by default
    default byte[] preprocess(byte[] bytes) {
        return bytes;
    }
}
