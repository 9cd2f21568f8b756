/*
 * Full-screen pager over the picUrls extra, with a "current/total" counter and a save button; the
 * share button is hidden. Each page is an ImageView that Picasso fills from the URL, falling back
 * to the local cache file if that fails. Saving also prefers the cached file and otherwise hands
 * the URL to FileUtil.
 */
package com.veltetor.yljyfw.ui.pic;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.veltetor.util.FileUtil;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.cache.CacheUtil;
import com.veltetor.yljyfw.config.Act;

import java.io.File;

/**
 * 图片查看：全屏显示picUrls中的图片，可保存当前图片到相册
 */
public class PictureView extends Act implements View.OnClickListener {
    ViewPager viewPager;
    TextView showV;
    String[] picUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 左右滑动用于翻页，关闭侧滑返回
        init(this, R.layout.act_pictureview, savedInstanceState, true, false);
        // Must be present: getCount, the counter and the save lookup all index into this array.
        picUrls = intent.getExtras().getStringArray("picUrls");
        viewPager = (ViewPager) findViewById(R.id.act_pictureview_viewPager);
        showV = (TextView) findViewById(R.id.act_pictureview_show);
        findViewById(R.id.act_pictureview_save).setOnClickListener(this);
        findViewById(R.id.act_pictureview_share).setVisibility(View.GONE);
        viewPager.setAdapter(new PicAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The page-change listener does not fire for the first page, so the counter is set for
        // page 0 here, showing "1/3" for three pictures.
        showIndex(0);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so position 2 with 5 pictures shows "3/5".
        showV.setText((position + 1) + "/" + picUrls.length);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_pictureview_save) {
            // The visible page's index picks the URL to save.
            String url = picUrls[viewPager.getCurrentItem()];
            // 已缓存的图片直接从本地保存，否则下载后保存
            File file = CacheUtil.getUrlPicCachePath(url);
            if (file != null && file.exists()) {
                // The cached copy is decoded to a Bitmap and saved without using the network.
                FileUtil.savePicToAlbum(act, BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                FileUtil.savePicToAlbum(act, url);
            }
        }
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return picUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for each page, and destroyItem removes it when the pager
            // drops that page.
            final ImageView iv = new ImageView(act);
            final String url = picUrls[position];
            Picasso.with(act)
                    .load(url)
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.error_pic)
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        // 网络加载失败时改用本地缓存
                        @Override
                        public void onError() {
                            // Second attempt, loading the File that CacheUtil gives for the same
                            // URL. If this also fails, the error drawable is shown.
                            Picasso.with(act)
                                    .load(CacheUtil.getUrlPicCachePath(url))
                                    .placeholder(R.drawable.loading_img)
                                    .error(R.drawable.error_pic)
                                    .into(iv);
                        }
                    });
            // Added before returning, because the pager expects the item view to be inside the
            // container.
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
