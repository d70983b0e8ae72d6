package ir.belmedor.step.util;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide decoder that parses an SVG document from a stream. Used both for the network source and
 * for the raw bytes in the disk cache.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    /**
     * The requested width and height are ignored; the SVG keeps its own document size.
     */
    @Override
    public Resource<SVG> decode(InputStream source, int width, int height) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            // Glide treats an IOException as a failed load and calls the request listener.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public String getId() {
        return "SvgDecoder.ir.belmedor.step.util";
    }
}
