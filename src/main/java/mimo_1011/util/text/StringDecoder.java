package mimo_1011.util.text;

import java.nio.charset.StandardCharsets;

/** Gives the bytes back as text, undecoded; the key is not used. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] bytes, String key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
