/*
 * The fragment shows a three-column grid of wallpapers for one category and keyword, fetched from
 * WallpaperDataSource. Page 1 loads when the view is first made. After that, LRecyclerView's
 * load-more callback asks for currentPage + 1, and each non-empty answer is appended to the list
 * and advances currentPage. An empty page turns load-more off, while an error only ends the
 * loading state. A tap hands the whole list loaded so far, plus the position, to
 * WallpaperActivity.
 */
package com.tencent.QieWallpaper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.datasource.WallpaperDataSource;
import com.tencent.QieWallpaper.model.Wallpaper;
import com.tencent.QieWallpaper.util.Constant;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The wallpapers of one category (arguments "type" = category id, "keyword" = filter or null),
 * loaded page by page as the list is scrolled to its end. A tap opens WallpaperActivity.
 */
public class DynamicWallpaperListFragment extends Fragment {

    /**
     * Holds all pages loaded so far, in order. The grid reads positions from this list, and the
     * same list goes to WallpaperActivity on a tap.
     */
    private final ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * The last page that came back non-empty; 0 means nothing has loaded yet.
     */
    private int currentPage = 0;
    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mRecyclerAdapter;

    /**
     * type is sent as cid to getWallpaperList, and keyword may be null.
     */
    public static DynamicWallpaperListFragment newInstance(int type, String keyword) {
        DynamicWallpaperListFragment fragment = new DynamicWallpaperListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (LRecyclerView) inflater.inflate(R.layout.fragment_dynamic_wallpaper_list, container, false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // LRecyclerViewAdapter wraps the plain adapter to add its loading footer, so changes are
        // announced on the wrapper, as loadPage does.
        mRecyclerAdapter = new LRecyclerViewAdapter(new RecyclerAdapter());
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLoadMoreEnabled(true);
        // Asks for the page after the last successful one, e.g. 3 once pages 1 and 2 have loaded.
        // A failed page leaves currentPage unchanged, so the next load-more asks for it again.
        mRecyclerView.setOnLoadMoreListener(() -> loadPage(currentPage + 1));
        // The pager can rebuild this view while keeping the fragment instance, so when pages are
        // already loaded the list is kept and page 1 is not requested again.
        if (currentPage == 0) loadPage(1);
        return mRecyclerView;
    }

    /**
     * The fetch runs on the io scheduler and both outcomes are handled on the main thread, since
     * they touch views. On error the loading state ends with zero items and nothing else changes.
     */
    private void loadPage(int page) {
        WallpaperDataSource.getInstance()
                .getWallpaperList(getArguments().getInt("type"), getArguments().getString("keyword"), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Tells the list how many items arrived so it can end its loading state.
                    mRecyclerView.refreshComplete(list.size());
                    if (list.isEmpty()) {
                        // An empty page is taken as the end of the data, so no more load-more
                        // calls follow.
                        mRecyclerView.setLoadMoreEnabled(false);
                        return;
                    }
                    // currentPage is advanced only here, after a non-empty page, so it never
                    // points past the data received.
                    currentPage = page;
                    wallpapers.addAll(list);
                    mRecyclerAdapter.notifyDataSetChanged();
                }, throwable -> mRecyclerView.refreshComplete(0));
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous ViewHolder is enough, because the cell's views are looked up by id at
            // bind time.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_wallpaper, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Wallpaper wallpaper = wallpapers.get(position);
            Glide.with(DynamicWallpaperListFragment.this).load(wallpaper.getThumb())
                    .into((ImageView) holder.itemView.findViewById(R.id.image));
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(wallpaper.getTitle());
            // position is captured at bind time. Pages are only appended at the end, so existing
            // positions stay valid.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), WallpaperActivity.class);
                // The whole loaded list is passed, not just one item, so the full-screen pager can
                // swipe through all of it.
                intent.putParcelableArrayListExtra(WallpaperActivity.EXTRA_LIST, wallpapers);
                intent.putExtra(Constant.EXTRA_INDEX, position);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
}
