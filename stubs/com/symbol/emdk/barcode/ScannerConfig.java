// Stand-in for Symbol EMDK: a scanner's decoder and scan settings.
package com.symbol.emdk.barcode;

/**
 * Only five decoders, all enabled; the EMDK class has many more.
 */
public class ScannerConfig {
    public final DecoderParams decoderParams = new DecoderParams();
    public final ScanParams scanParams = new ScanParams();

    public static class DecoderParams {
        public final Decoder ean8 = new Decoder(), ean13 = new Decoder(), code39 = new Decoder(), code128 = new Decoder(), i2of5 = new Decoder();
    }

    public static class Decoder {
        public boolean enabled = true;
    }

    public static class ScanParams {
        public String decodeAudioFeedbackUri = "";
    }
}
