package com.dalbenia.dis.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/**
 * Html.ImageGetter that loads the &lt;img&gt; images of an HTML text with Picasso. Each image
 * starts as an empty placeholder; when the picture arrives it is scaled to fit the width of the
 * TextView and the text is laid out again so the image appears.
 */
public class PicassoImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;
    /** Picasso holds targets weakly, so they are kept here until their image has arrived. */
    private final Set<Target> pendingTargets = new HashSet<>();

    public PicassoImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final DrawablePlaceHolder placeHolder = new DrawablePlaceHolder(context.getResources());
        if (source == null || source.trim().length() == 0) {
            return placeHolder;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = Math.round(height * (maxWidth / (float) width));
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                placeHolder.setDrawable(drawable);
                // Setting the same text again makes the TextView measure the new image size.
                textView.setText(textView.getText());
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pendingTargets.add(target);
        Picasso.get().load(source.trim()).into(target);
        return placeHolder;
    }

    /**
     * Stands in for an image until it is loaded, then draws it.
     */
    private static class DrawablePlaceHolder extends BitmapDrawable {

        private Drawable drawable;

        @SuppressWarnings("deprecation")
        DrawablePlaceHolder(Resources resources) {
            super(resources, (Bitmap) null);
            setBounds(0, 0, 0, 0);
        }

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
