/*
 * Dynamic wallpaper list for one type id, shown inside the lovers layout. newInstance puts the id
 * under type and a null keyword into the arguments, and onCreateView appends the parent class's
 * list view to the root of that layout.
 */
package com.tencent.QieWallpaper.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.QieWallpaper.R;

public class LoversFragment extends DynamicWallpaperListFragment {

    public static LoversFragment newInstance(int cid) {
        LoversFragment fragment = new LoversFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",cid);
        bundle.putString("keyword",null);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup)inflater.inflate(
                R.layout.fragment_lovers, container, false);
        // A null container is passed because the parent's view is added to root here rather than
        // to the fragment's container.
        View rv = super.onCreateView(inflater, null, savedInstanceState);
        root.addView(rv);
        return root;
    }

}
