/*
 * Captures a WebView's whole content into a bitmap and sends image files to other apps through the
 * share chooser. Capture sizes the bitmap to the view's width and its scaled content height, then
 * draws on white. Sharing turns each file into a FileProvider content URI and grants read access
 * to the chosen app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;

/**
 * Page captures and sharing them.
 */
public class ScreenshotUtils {

    /**
     * The whole page of webView, not only its visible part, on white; null before it has a size.
     */
    public static Bitmap captureWebView(WebView webView) {
        int width = webView.getWidth();
        // getContentHeight is in CSS pixels, so it is multiplied by the scale to get view pixels;
        // for example, 2000 at scale 1.5 gives 3000.
        int height = (int) (webView.getContentHeight() * webView.getScale());
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // An RGB_565 bitmap has no alpha and starts black, so filling it white keeps areas the
        // page leaves unpainted white.
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * Opens the system share chooser for the files, through the app's FileProvider.
     */
    public static void shareImages(Context context, ArrayList<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(FileProvider.getUriForFile(context, "com.talratra.fruit.provider", file));
        }
        Intent intent;
        // Exactly one file uses ACTION_SEND with a single stream. Any other count, including zero,
        // uses ACTION_SEND_MULTIPLE with a list.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
