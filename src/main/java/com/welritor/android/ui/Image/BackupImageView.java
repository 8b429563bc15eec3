package com.welritor.android.ui.Image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view that shows an image loaded from a URL, with a placeholder drawable until then. The image
 * is drawn at the set size, centred in the view, and may be rounded.
 */
public class BackupImageView extends View {

    private final ImageReceiver imageReceiver;
    private int width = -1;
    private int height = -1;

    public BackupImageView(Context context) {
        super(context);
        imageReceiver = new ImageReceiver(this);
    }

    public void setImage(String url, String filter, Drawable thumb) {
        imageReceiver.setImage(url, filter, thumb);
    }

    public void setImageUrl(String url, String filter, Drawable thumb) {
        imageReceiver.setImage(url, filter, thumb);
    }

    public void setImageDrawable(Drawable drawable) {
        imageReceiver.setImageDrawable(drawable);
    }

    public void setRoundRadius(int value) {
        imageReceiver.setRoundRadius(value);
    }

    /**
     * The size of the drawn image in pixels; -1 fills the view.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
        invalidate();
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = width != -1 ? width : getWidth();
        int h = height != -1 ? height : getHeight();
        imageReceiver.draw(canvas, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h);
    }
}
