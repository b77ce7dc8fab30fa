// Stand-in for the LRecyclerView library: a RecyclerView that asks for more items
// when its last item scrolls into view.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

public class LRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled;
    private boolean loadMoreEnabled;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The flag is only kept: this stub draws no pull-to-refresh header, unlike the library.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void refreshComplete(int pageSize) {
        loading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Adapter<?> adapter = getAdapter();
        LayoutManager lm = getLayoutManager();
        if (!loadMoreEnabled || loading || loadMoreListener == null || adapter == null
                || adapter.getItemCount() == 0 || !(lm instanceof LinearLayoutManager)) return;
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
