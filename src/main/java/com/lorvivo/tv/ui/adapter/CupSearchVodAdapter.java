/*
 * Binds video search results: name, actor, blurb and play count as text, a horizontal strip of
 * class tags, and a rounded cover fetched over HTTP. Blank entries are pruned from the class list
 * in place before it is shown, and the strip is hidden when nothing remains. The cover body is
 * Base64 text decoded to bytes and loaded by Glide. The view holder is the OkGo tag, so a rebind
 * or onViewRecycled cancels a request still running for the row.
 */
package com.lorvivo.tv.ui.adapter;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.bean.VodListBean;
import com.lorvivo.tv.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class CupSearchVodAdapter extends BaseQuickAdapter<VodListBean.VodBean, BaseViewHolder> {

    public CupSearchVodAdapter() {
        super(R.layout.item_search_vod, new ArrayList<VodListBean.VodBean>());
    }

    /**
     * Cancels the cover request that convert tagged with this holder.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        OkGo.getInstance().cancelTag(holder);

    }

    @Override
    protected void convert(BaseViewHolder helper, VodListBean.VodBean item) {
        helper.setText(R.id.tv_vod_name, item.getVodName());
        helper.setText(R.id.tv_vod_actor, item.getVodActor());
        helper.setText(R.id.tv_vod_desc, item.getVodBlurb());
        // The hit count is inserted as text before a fixed suffix; for example, 1200 gives
        // 1200次播放.
        helper.setText(R.id.tv_vod_play_count, String.format("%s次播放", item.getVodHits()));

        RoundImageView iv_vod_cover = helper.getView(R.id.iv_vod_cover);

        RecyclerView rv_vod_class = helper.getView(R.id.rv_vod_class);
        List<String> vodClassList = item.getVodClass();
        // Walks backwards, so a removal never shifts an entry not yet visited. The removal edits
        // the item's own list, so the blanks are also gone on any later bind of the same item.
        if (vodClassList != null) {
            for (int i = vodClassList.size() - 1; i >= 0; i--) {
                String vodClass = vodClassList.get(i);
                if (TextUtils.isEmpty(vodClass)) {
                    // remove(Object) drops the first equal entry, which is itself blank, so each
                    // blank found removes exactly one blank; for example, ["Action", "", "Drama"]
                    // becomes ["Action", "Drama"].
                    vodClassList.remove(vodClass);
                }
            }
        }
        // INVISIBLE keeps the strip's space in the row when no tags remain.
        if (vodClassList == null || vodClassList.size() == 0) {
            //不显示vod class
            rv_vod_class.setVisibility(View.INVISIBLE);
        } else {
            rv_vod_class.setVisibility(View.VISIBLE);
        }
        // A new tag adapter and layout manager are made on each bind, and setNewData runs only
        // after the strip is wired to them.
        VodClassFlagAdapter vodClassFlagAdapter = new VodClassFlagAdapter();
        rv_vod_class.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_vod_class.setAdapter(vodClassFlagAdapter);
        vodClassFlagAdapter.setNewData(vodClassList);

        iv_vod_cover.setRadius(16);
        iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        // Cancels this holder's earlier cover request, so the old item's response cannot overwrite
        // the new cover.
        OkGo.getInstance().cancelTag(helper);
        String vodPic = item.getVodPic();
        if (!TextUtils.isEmpty(vodPic)) {
            // The tag lets onViewRecycled cancel the request; the body is Base64 text, decoded
            // below.
            OkGo.<String>get(vodPic.trim()).tag(helper).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        String body = response.body();
                        // Invalid Base64 throws IllegalArgumentException; the catch below logs it
                        // and the placeholder stays.
                        byte[] decode = Base64.decode(body, Base64.DEFAULT);

                        Glide.with(App.getInstance())
                                .asBitmap()
                                .placeholder(R.drawable.img_loading_placeholder)
                                .centerCrop()
                                .load(decode)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_vod_cover);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
                }
            });
        } else {
            iv_vod_cover.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
