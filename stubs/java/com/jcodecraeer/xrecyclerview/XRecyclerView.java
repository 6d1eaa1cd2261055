/*
 * Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView, which no registry serves: a RecyclerView that reports
 * pulls to its LoadingListener. With pull refresh on, a touch let go at the list's top at least 48dp below where it
 * went down (or, if the list was scrolled, below where it reached the top) calls onRefresh; no other refresh starts
 * until refreshComplete(). With loading more on, a scroll down that comes to rest at the end of the list calls
 * onLoadMore. No header or footer is drawn; the progress styles are kept, not used.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {
    private static final float PULL_DP = 48;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private boolean refreshing;
    private float pullStartY;
    private boolean scrolledDown;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && canScrollVertically(-1))) {
            pullStartY = event.getY();
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (action == MotionEvent.ACTION_UP) {
            float pull = event.getY() - pullStartY;
            if (pullRefreshEnabled && !canScrollVertically(-1) && !refreshing && loadingListener != null
                    && pull >= PULL_DP * getResources().getDisplayMetrics().density) {
                refreshing = true;
                loadingListener.onRefresh();
            }
        }
        return handled;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            scrolledDown = true;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        boolean atEnd = scrolledDown && !canScrollVertically(1);
        scrolledDown = false;
        // XRecyclerView holds further loads until loadMoreComplete(); this stub calls onLoadMore
        // again for every scroll that comes to rest at the end.
        if (atEnd && loadingMoreEnabled && !refreshing && loadingListener != null) {
            loadingListener.onLoadMore();
        }
    }
}
