// Stand-in for the jiecao video player library's standard player view (the real library is not
// available). Member names are the short ones ProductDetailFragment calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/** A VideoView under a thumbnail (aa) and a play mark; tapping the player starts the video. */
public class JCVideoPlayerStandard extends FrameLayout {
    /** Screen mode for a player laid out in the page (the only one used). */
    public static final int d = 0;

    /** Thumbnail shown until playback starts. */
    public ImageView aa;

    private final VideoView video;
    private final TextView play;
    private String url;
    private boolean playing;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        aa = new ImageView(context);
        aa.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(aa, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        play = new TextView(context);
        play.setText("\u25B6");
        play.setTextSize(40);
        play.setTextColor(Color.WHITE);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap while playing stops playback and shows the thumbnail again; the library's standard
        // player pauses instead and also offers a seek bar and full screen, which this stub lacks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    M();
                } else {
                    r();
                }
            }
        });
    }

    /** Sets the video URL; screen mode and title are accepted and unused. */
    public void a(String url, int screen, Object... title) {
        K();
        this.url = url;
    }

    /** Starts playing the URL set with a(...); does nothing without one. */
    public void r() {
        if (url == null || url.isEmpty() || playing) {
            return;
        }
        playing = true;
        aa.setVisibility(GONE);
        play.setVisibility(GONE);
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    /** Stops and releases playback; safe to call repeatedly. */
    public void K() {
        if (playing) {
            video.stopPlayback();
            playing = false;
        }
    }

    /** Stops playback and shows the thumbnail and play mark again. */
    public void M() {
        K();
        aa.setVisibility(VISIBLE);
        play.setVisibility(VISIBLE);
    }

    /** Full teardown: stops playback and forgets the URL. */
    public void s() {
        M();
        url = null;
    }
}
