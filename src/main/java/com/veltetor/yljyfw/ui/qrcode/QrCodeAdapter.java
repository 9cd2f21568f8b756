/*
 * Feeds the QR code list. It keeps a private list of QrCodeVo that addData replaces as a whole
 * before it tells the list view to refresh. getView reuses recycled rows through a ViewHolder
 * stored in the view tag. For each row it sets the name, then loads the image with Picasso from
 * the item URL. If that load fails, it tries again from a cached local path for the same URL.
 */
package com.veltetor.yljyfw.ui.qrcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.cache.CacheUtil;

import java.util.ArrayList;
import java.util.List;

public class QrCodeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This list is never null. addData clears and refills this same instance instead of replacing
     * it, so getList always returns the list the adapter reads.
     */
    private List<QrCodeVo> list = new ArrayList<QrCodeVo>();

    public QrCodeAdapter(Context context) {
        mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.act_qrcode_item, null);
            // The holder is stored in the view tag, so a recycled row skips the view lookups and
            // gets its holder back from getTag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            final QrCodeVo obj = getItem(position);
            if (obj != null) {
                holder.nameView.setText(obj.getName());
                // This final copy of the holder lets the Picasso callback reach the row's image
                // view.
                final ViewHolder holderRef = holder;
                Picasso.with(mContext)
                        .load(obj.getUrl())
                        .placeholder(R.drawable.loading_img)
                        .error(R.drawable.error_pic)
                        .into(holder.qrView, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            // On a network failure the image is loaded again from CacheUtil's path
                            // for the same URL. That second load has no callback, so if it also
                            // fails, the row ends on error_pic.
                            @Override
                            public void onError() {
                                // 网络加载失败时改用本地缓存
                                Picasso.with(mContext)
                                        .load(CacheUtil.getUrlPicCachePath(obj.getUrl()))
                                        .placeholder(R.drawable.loading_img)
                                        .error(R.drawable.error_pic)
                                        .into(holderRef.qrView);
                            }
                        });
            }
        }catch (Exception e){
            // Any exception while filling the row is only logged, and the row is still returned.
            L.d(toString(),e);
        }
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.act_qrcode_item_name)
        TextView nameView;
        @Bind(R.id.act_qrcode_item_iv)
        ImageView qrView;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Null or empty input leaves the adapter empty. notifyDataSetChanged runs either way; for
     * example, addData with three items and then addData(null) gives a count of 3 and then 0.
     */
    public void addData(List<QrCodeVo> _list) {
        list.clear();
        if(_list != null && _list.size() > 0) {
            list.addAll(_list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QrCodeVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order and change when addData
        // replaces the contents.
        return position;
    }




    public List<QrCodeVo> getList() {
        return list;
    }
}
