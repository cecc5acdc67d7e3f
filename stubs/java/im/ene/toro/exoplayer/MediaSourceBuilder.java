/*
 * Only the one HTTP path exists here: every URI goes through an ExtractorMediaSource with a
 * DefaultDataSourceFactory, with no event handler or listener.
 */
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Stand-in for Toro 3 (im.ene.toro.exoplayer.MediaSourceBuilder): builds the media source for a URI, read over
 * HTTP with the app's user agent.
 */
public class MediaSourceBuilder {
    private final Context context;
    private final Uri mediaUri;

    public MediaSourceBuilder(Context context, Uri mediaUri) {
        this.context = context;
        this.mediaUri = mediaUri;
    }

    public MediaSource build(BandwidthMeter bandwidthMeter) {
        String userAgent = Util.getUserAgent(context, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        return new ExtractorMediaSource(mediaUri,
                new DefaultDataSourceFactory(context, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)),
                new DefaultExtractorsFactory(), null, null);
    }
}
