/*
 * Stand-in for com.youth.banner.Banner (youth Banner 1.4, which no registry serves): a FrameLayout holding one
 * ImageView. start() shows the first of the pictures given to setImages through the ImageLoader's displayImage and,
 * with auto play on and more than one picture, the next one every delay time (on the main looper). A click reports
 * the position of the picture shown to the OnBannerListener. Style, indicator gravity and animation are kept, not
 * drawn.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ImageView imageView;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle;
    private int indicatorGravity;
    private Transformer animation = Transformer.Default;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private int position = -1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            synchronized (Banner.this) {
                if (images.size() > 1) {
                    show((position + 1) % images.size());
                    postDelayed(this, delayTime);
                }
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position >= 0) {
                    listener.OnBannerClick(position);
                }
            }
        });
    }

    /**
     * These setters return nothing here, while Banner 1.4's return the banner for chaining.
     */
    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setBannerAnimation(Transformer animation) {
        this.animation = animation;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    // Called on the thread that has the pictures; start() is what touches the view.
    public synchronized void setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    public synchronized void start() {
        removeCallbacks(next);
        position = -1;
        if (images.isEmpty() || imageLoader == null) {
            return;
        }
        show(0);
        if (autoPlay && images.size() > 1) {
            postDelayed(next, delayTime);
        }
    }

    private void show(int index) {
        position = index;
        imageLoader.displayImage(getContext(), images.get(index), imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (position >= 0 && autoPlay) {
            postDelayed(next, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
