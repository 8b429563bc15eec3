/*
 * Lays out up to two child views inside one frame and can export what it shows as a PNG image.
 * Apart from the defaults set by init, setSplit is where splitOrientation and splitPosition change
 * and where child visibility is decided. onMeasure and onLayout then read those two fields to give
 * each child its exact share of the container, or the whole area to one child when the orientation
 * is NONE. saveToGallery renders the container through getContainerBitmap and writes the bitmap
 * into a new MediaStore image entry. The children must be set with setLeftView and setRightView
 * before a split has any effect.
 */
package com.welritor.erp.bi.ui.components;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welritor.android.ui.Components.LayoutHelper;

import java.io.IOException;
import java.io.OutputStream;

public class ReportContainer extends FrameLayout {

    /**
     * Child that gets the top or left part of a split, or the whole area when NONE is paired with
     * position -1.
     */
    private View leftView;
    private View rightView;
    /**
     * Read by onMeasure and onLayout on every pass; change it through setSplit so splitPosition
     * stays in the range that orientation expects.
     */
    private SplitOrientation splitOrientation;
    // With NONE: -1 shows only the left view, -2 only the right view; otherwise the split percentage
    private int splitPosition;

    /**
     * Static, so one Paint is shared by every instance; init creates it only while it is still
     * null.
     */
    private static Paint paint;

    public ReportContainer(Context context) {
        super(context);
        init();
    }

    public ReportContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor and from reset, so a fresh or reset container shows only the
     * left view.
     */
    private void init() {
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF2196F3);
        }
        splitOrientation = SplitOrientation.NONE;
        splitPosition = -1;
    }

    /**
     * Paints the background drawable, or plain white when there is none, under the normal draw
     * pass; RGB_565 has no alpha channel, so this base fill sets the colour behind transparent
     * areas. Bitmap.createBitmap throws when width or height is zero, so the container must
     * already be laid out.
     */
    private Bitmap getContainerBitmap() {
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        Drawable containerDrawable=getBackground();
        if(containerDrawable!=null){
            containerDrawable.draw(canvas);
        }else{
            canvas.drawColor(Color.WHITE);
        }
        draw(canvas);
        return bm;
    }

    /**
     * Adds <fileName>.png to the gallery's DCIM folder through MediaStore, which names the file,
     * and writes the container into it. Returns (content Uri, true) when both steps succeed, and
     * (null, false) when the entry could not be added or written.
     */
    public Pair<String, Boolean> saveToGallery(String fileName, int quality) {
        // Out-of-range quality falls back to 50; for PNG, a lossless format, Bitmap.compress
        // ignores the value anyway.
        if (quality < 0 || quality > 100) {
            quality = 50;
        }
        long currentTime = System.currentTimeMillis();
        ContentValues values = new ContentValues(8);
        values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTime);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "WelritorChart Save");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // RELATIVE_PATH exists from API 29 on; on older versions the MediaStore chooses where the
        // file goes.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }
        // insert only creates the entry; the image bytes are written below through the returned
        // content Uri.
        Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return new Pair<>(null, false);
        }
        // The stream is closed by try-with-resources; a failure while writing deletes the new
        // entry so no empty image is left behind.
        try (OutputStream fileOutStream = getContext().getContentResolver().openOutputStream(uri)) {
            Bitmap bitmap = getContainerBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, fileOutStream);
            fileOutStream.flush();
            fileOutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            getContext().getContentResolver().delete(uri, null, null);
            return new Pair<>(null, false);
        }
        // The success value is the content Uri as a string, not a file path.
        return new Pair<>(uri.toString(), true);
    }

    /**
     * Removes every child view and restores the NONE, left-only defaults.
     */
    public void reset() {
        removeAllViews();
        init();
    }

    /**
     * Normalises pos for the chosen orientation, sets child visibility, then asks for a new
     * layout. With NONE only -1 or -2 is kept and anything else becomes -1; with a split only 11
     * to 89 is kept and anything else becomes 50. Example: setSplit(VERTICAL, 95) stores 50, and
     * setSplit(NONE, 30) stores -1 and shows the left view.
     */
    public void setSplit(SplitOrientation orientation, int pos) {
        splitOrientation = orientation;
        if (splitOrientation == SplitOrientation.NONE) {
            if (pos == -1 || pos == -2) {
                splitPosition = pos;
            } else {
                splitPosition = -1;
            }
            // In single-view mode the hidden child is GONE, so it also takes no space.
            if (leftView != null) {
                leftView.setVisibility(splitPosition == -1 ? VISIBLE : GONE);
            }
            if (rightView != null) {
                rightView.setVisibility(splitPosition == -1 ? GONE : VISIBLE);
            }
        } else {
            // Both bounds are exclusive: 10 and 90 fall back to 50 as well.
            if (pos > 10 && pos < 90) {
                splitPosition = pos;
            } else {
                splitPosition = 50;
            }
            if (leftView != null) {
                leftView.setVisibility(VISIBLE);
            }
            if (rightView != null) {
                rightView.setVisibility(VISIBLE);
            }
        }
        // Needed because measure and layout read splitPosition; without it the old sizes stay
        // until something else triggers a layout.
        requestLayout();
        // Only visible children are invalidated; a GONE child is not drawn.
        if (leftView != null) {
            if (leftView.getVisibility() == VISIBLE) {
                leftView.invalidate();
            }
        }
        if (rightView != null) {
            if (rightView.getVisibility() == VISIBLE) {
                rightView.invalidate();
            }
        }
    }

    /**
     * Shorthands for the two single-view positions of setSplit.
     */
    public void showLeftOnly() {
        setSplit(SplitOrientation.NONE, -1);
    }

    public void showRightOnly() {
        setSplit(SplitOrientation.NONE, -2);
    }

    public SplitOrientation getSplitOrientation() {
        return splitOrientation;
    }

    /**
     * Places children from the percentage in splitPosition, truncating with integer division.
     * Example: HORIZONTAL at 30 with height 1000 puts the left view at 0..300 and the right view
     * at 300..1000; VERTICAL at 33 with width 1080 splits at 356.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // In single-view mode only the shown child is laid out; the other keeps its last bounds.
        if (splitOrientation == SplitOrientation.NONE) {
            if (splitPosition == -1) {
                if (leftView != null) {
                    leftView.layout(0, 0, width, height);
                }
            } else if (splitPosition == -2) {
                if (rightView != null) {
                    rightView.layout(0, 0, width, height);
                }
            }
        } else if (splitOrientation == SplitOrientation.HORIZONTAL) {
            if (leftView != null) {
                leftView.layout(0, 0, width, splitPosition * height / 100);
            }
            if (rightView != null) {
                rightView.layout(0, splitPosition * height / 100, width, height);
            }
        } else if (splitOrientation == SplitOrientation.VERTICAL) {
            if (leftView != null) {
                leftView.layout(0, 0, splitPosition * width / 100, height);
            }
            if (rightView != null) {
                rightView.layout(splitPosition * width / 100, 0, width, height);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children as a FrameLayout would; the calls below then
        // measure them again with exact split sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec size whatever the mode, so the container always reports the size it was
        // offered.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Any position other than -1 here means the right view alone.
        if (splitOrientation == SplitOrientation.NONE) {
            if (splitPosition == -1) {
                if (leftView != null) {
                    measureChild(leftView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                }
            } else {
                if (rightView != null) {
                    measureChild(rightView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                }
            }
        } else if (splitOrientation == SplitOrientation.HORIZONTAL) {
            // Heights must agree with onLayout: height * pos / 100 for the first child and the
            // remaining share for the second. Example: height 1000 at 30 gives 300 and 700.
            if (leftView != null) {
                measureChild(leftView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height * splitPosition / 100, View.MeasureSpec.EXACTLY));
            }
            if (rightView != null) {
                measureChild(rightView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height * (100 - splitPosition) / 100, View.MeasureSpec.EXACTLY));
            }
        } else if (splitOrientation == SplitOrientation.VERTICAL) {
            if (leftView != null) {
                measureChild(leftView, View.MeasureSpec.makeMeasureSpec(width * splitPosition / 100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
            if (rightView != null) {
                measureChild(rightView, View.MeasureSpec.makeMeasureSpec(width * (100 - splitPosition) / 100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Replaces any previous left view and adds the new one filling the frame; its visibility is
     * not adjusted here, only by the next setSplit call.
     */
    public void setLeftView(View view) {
        if (leftView != null) {
            removeView(leftView);
        }
        leftView = view;
        addView(leftView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRightView(View view) {
        if (rightView != null) {
            removeView(rightView);
        }
        rightView = view;
        addView(rightView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Drops any earlier position: NONE returns to the left view only, and a split returns to 50.
     */
    public void setSplitOrientation(SplitOrientation splitOrientation) {
        if (splitOrientation == SplitOrientation.NONE) {
            setSplit(splitOrientation, -1);
        } else {
            setSplit(splitOrientation, 50);
        }
    }
}
