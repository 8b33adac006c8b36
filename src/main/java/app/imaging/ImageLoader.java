package app.imaging;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Shows an image resource in a view: with(context).load(resId).into(view, callback). The callback,
 * when given, runs once the image is shown.
 */
public class ImageLoader {

    public final Context context;
    public int resId;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageView view, Runnable callback) {
        view.setImageDrawable(ContextCompat.getDrawable(context, resId));
        if (callback != null) {
            callback.run();
        }
    }
}
