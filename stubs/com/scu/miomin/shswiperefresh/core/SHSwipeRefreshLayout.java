// Replacement for the SHSwipeRefreshLayout library (com.scu.miomin.shswiperefresh), written from the app's calls:
// androidx SwipeRefreshLayout plus load-more at the end of its RecyclerView.
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pulling down with the list at its top calls onRefresh(). With load-more enabled, scrolling the
 * RecyclerView inside to its end, or pulling on up when it is there, calls onLoading() once until
 * finishLoadmore().
 */
public class SHSwipeRefreshLayout extends SwipeRefreshLayout {

    private SHSOnRefreshListener listener;
    private RecyclerView list;
    private boolean loadmoreEnable;
    private boolean loading;

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        list = findList(this);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // dy is 0 when a layout moved the list, e.g. after scrollToPosition.
                    if (dy > 0 || recyclerView.canScrollVertically(-1)) {
                        loadmoreAtEnd(recyclerView);
                    }
                }
            });
        }
    }

    /**
     * The first RecyclerView inside, which may sit in a wrapping layout.
     */
    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            RecyclerView found = child instanceof RecyclerView ? (RecyclerView) child
                    : child instanceof ViewGroup ? findList((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A pull down refreshes only when the list is at its top.
     */
    @Override
    public boolean canChildScrollUp() {
        return list != null ? list.canScrollVertically(-1) : super.canChildScrollUp();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0) {
            loadmoreAtEnd(target);
        }
    }

    private void loadmoreAtEnd(View list) {
        if (loadmoreEnable && !loading && listener != null && !isRefreshing() && !list.canScrollVertically(1)) {
            loading = true;
            listener.onLoading();
        }
    }

    public void setOnRefreshListener(final SHSOnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener::onRefresh);
    }

    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        loading = false;
    }

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }
}
