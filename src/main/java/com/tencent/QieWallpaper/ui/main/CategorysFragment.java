/*
 * Categories tab: onCreate parses the bundled raw category JSON array into Category objects. The
 * view then shows a banner of three local drawables and a grid with one cell per parsed category.
 * Tapping a cell opens CategoryActivity with the category name as its title and the subcategories
 * as a parcelable list. The categories list is filled in onCreate before any view is built, and
 * after that it is only read by the grid adapter.
 */
package com.tencent.QieWallpaper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.componet.GlideRoundImage;
import com.tencent.QieWallpaper.model.Category;
import com.tencent.QieWallpaper.util.Constant;
import com.tencent.QieWallpaper.util.FileUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategorysFragment extends Fragment {


    public static CategorysFragment newInstance() {
        return new CategorysFragment();
    }


    /**
     * Filled in onCreate. If the raw resource cannot be read or parsed, it stays empty and the
     * grid shows no cells.
     */
    private List<Category> categories = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any read or parse failure is caught and only printed. Elements parsed before the failure
        // stay in the list, so a bad element partway through the array still shows the categories
        // before it.
        try {
            String jsonString = FileUtil.toString(getResources().openRawResource(R.raw.category));
            Gson gson = new Gson();
            JsonArray jsonArray = new JsonParser().parse(jsonString).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                Category category = gson.fromJson(element,Category.class);
                categories.add(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_categorys, container, false);

        Banner banner = root.findViewById(R.id.banner);
        // The banner shows these drawables in this order. Each is drawn with Glide's
        // RoundedCorners at a 30-pixel radius.
        List<Integer> banners = Arrays.asList(R.drawable.banner02, R.drawable.banner01,R.drawable.banner03);
        banner.setAdapter(new BannerImageAdapter<Integer>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        });
        GridView gridView = root.findViewById(R.id.gridView);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The cell count and positions come straight from categories, so position i always
                // maps to categories.get(i).
                return categories.size();
            }

            @Override
            public Category getItem(int i) {
                return categories.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A fresh cell is inflated on every call, and the recycled view argument is not
                // reused.
                View root = getLayoutInflater().inflate(R.layout.item_category,null);
                Category category = getItem(i);
                ImageView image = root.findViewById(R.id.image);
                // The cate icon name is turned into a drawable resource id by FileUtil. The image
                // is center-cropped first and then rounded, so the corners are cut from the
                // cropped image at the dimen radius.
                Glide.with(CategorysFragment.this)
                        .load(FileUtil.getImageResId(category.getCateIcon()))
                        .transform(new CenterCrop(), new GlideRoundImage(getResources().getDimensionPixelOffset(R.dimen.wallper_item_radius)))
                        .into(image);
                ((TextView)root.findViewById(R.id.title)).setText(category.getCateName());
                root.setOnClickListener( v -> {
                    Intent intent = new Intent(getContext(),CategoryActivity.class);
                    intent.putExtra(Constant.TITLE,category.getCateName());
                    // The subcategories are copied into a new ArrayList because
                    // putParcelableArrayListExtra requires that type. The extra key is
                    // WallpaperActivity.EXTRA_LIST.
                    intent.putParcelableArrayListExtra(WallpaperActivity.EXTRA_LIST,new ArrayList<>(category.getSubCategorys()));
                    startActivity(intent);
                });

                return root;
            }
        });
        return root;
    }


}
