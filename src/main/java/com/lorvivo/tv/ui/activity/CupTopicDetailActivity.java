/*
 * Shows one topic: a cover image, an optional description, and a paged list of videos that opens
 * the detail screen on tap. initParams reads the title and topic id, and initView builds the list
 * inside a NestedScrollView. Scroll position drives two things: the title bar's fade, and the
 * request for the next page when the bottom is reached. Each initData call requests page pageNum.
 * The topicDetailBeanResult observer handles every response, and pageNum, totalPage and
 * isLoadingMore are the state shared between the scroll listener and that observer. Page 1 also
 * loads the cover, whose URL returns a Base64 body that is decoded and passed to Glide.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.TopicDetailBean;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.CupTopicVodAdapter;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.util.PxUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.List;

import okhttp3.Response;

public class CupTopicDetailActivity extends BaseActivity {

    private RelativeLayout layout_title;
    private RelativeLayout layout_back;
    private TextView tv_title;
    private ImageView iv_back_circle;
    private NestedScrollView nestedScrollView;
    private ImageView iv_topic_cover;
    private TextView tv_topic_desc;
    private RecyclerView rv_topic_vod_list;

    private SourceViewModel sourceViewModel;

    private CupTopicVodAdapter mCupTopicVodAdapter;

    private String title;
    private String topicId;

    /**
     * Pages are numbered from 1, and this always holds the page most recently requested.
     */
    private int pageNum = 1;
    /**
     * Stays 0 until the first response arrives, so the totalPage > pageNum check blocks scroll
     * paging until then.
     */
    private int totalPage = 0;
    /** A next page is on its way; scrolling asks for no other until it comes. */
    private boolean isLoadingMore;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_topic_detail;
    }

    @Override
    protected void init() {
        //沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        initParams();
        initView();
        initViewModel();
        initData();
    }

    /**
     * If there are no extras, title and topicId stay null, and the first request is still sent
     * with that null id.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        title = bundle.getString("title");
        topicId = bundle.getString("topicId");
    }

    private void initView() {
        layout_title = findViewById(R.id.layout_title);
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        iv_topic_cover = findViewById(R.id.iv_topic_cover);
        iv_back_circle = findViewById(R.id.iv_back_circle);
        tv_topic_desc = findViewById(R.id.tv_topic_desc);
        rv_topic_vod_list = findViewById(R.id.rv_topic_vod_list);
        mCupTopicVodAdapter = new CupTopicVodAdapter();
        rv_topic_vod_list.setAdapter(mCupTopicVodAdapter);
        rv_topic_vod_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The list does not scroll on its own, so it moves with the outer NestedScrollView. That
        // is why the bottom check is made on the scroll view's offset and not on the RecyclerView.
        rv_topic_vod_list.setNestedScrollingEnabled(false);

        tv_title.setText(title);

        layout_title.setVisibility(View.GONE);
        // The description stays hidden unless the first page brings non-empty content.
        tv_topic_desc.setVisibility(View.GONE);
        iv_back_circle.setVisibility(View.VISIBLE);

        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCupTopicVodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicDetailBean.VodList vodList = (TopicDetailBean.VodList) adapter.getItem(position);
                if (vodList == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // CupDetailActivity reads the video id from the "id" key.
                bundle.putString("id", vodList.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });

        // The header fade works as on the share page: it is hidden with a round back button up to
        // 5 px of scroll, then grows to full opacity at 45 dp.
        final int height = PxUtils.dpToPx(mContext, 45);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 5) {
                    layout_title.setVisibility(View.GONE);
                    iv_back_circle.setVisibility(View.VISIBLE);
                    layout_title.setAlpha(0.0f);
                } else {
                    layout_title.setVisibility(View.VISIBLE);
                    iv_back_circle.setVisibility(View.GONE);
                    if (scrollY < height) {
                        layout_title.setAlpha(1.0f * scrollY / height);
                    } else {
                        layout_title.setAlpha(1.0f);
                    }
                }

                // The bottom is reached when scrollY reaches the last child's height minus the
                // viewport height. For example, with content 3000 px tall and a viewport of 1800
                // px, that happens at scrollY 1200.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The next page is requested only while totalPage exceeds pageNum and no other
                    // page is on its way. pageNum is incremented first, so initData sends the new
                    // page number.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()))
                            && totalPage > pageNum && !isLoadingMore) {
                        //滑动到了底部
                        isLoadingMore = true;
                        pageNum++;
                        initData();
                    }
                }

            }
        });
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        sourceViewModel.topicDetailBeanResult.observe(this, new Observer<TopicDetailBean>() {
            @Override
            public void onChanged(TopicDetailBean topicDetailBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                // isLoadingMore is cleared before the null check, so a failed page does not block
                // later scroll loading.
                isLoadingMore = false;
                if (topicDetailBean == null) {
                    // A failed next page is asked for again on the next scroll to the bottom.
                    if (pageNum > 1) pageNum--;
                    return;
                }

                // Only the first page sets the cover and description. Later pages carry the same
                // topic, so they only add videos.
                if (pageNum == 1) {
                    String topicPic = topicDetailBean.getTopicPic();
                    if (!TextUtils.isEmpty(topicPic)) {
                        // The cover URL returns its image as Base64 text, which is why the body is
                        // read as a String instead of being loaded straight by Glide.
                        OkGo.<String>get(topicPic.trim())
                                .tag("")
                                .execute(new AbsCallback<String>() {
                                    @Override
                                    public String convertResponse(Response response) throws Throwable {
                                        return response.body().string();
                                    }

                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                        try {
                                            // A body that is not valid Base64 throws here and is
                                            // caught, so the cover keeps whatever it showed
                                            // before.
                                            byte[] decode = Base64.decode(response.body(), Base64.DEFAULT);
                                            // Glide is tied to the application rather than this
                                            // activity, so the load is not cancelled when the
                                            // activity stops.
                                            Glide.with(App.getInstance())
                                                    .asBitmap()
                                                    .placeholder(R.drawable.img_loading_placeholder)
                                                    .centerCrop()
                                                    .load(decode)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(iv_topic_cover);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(com.lzy.okgo.model.Response<String> response) {
                                        super.onError(response);
                                        // A failed cover download shows the same placeholder as a
                                        // topic with no cover URL.
                                        iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
                                    }
                                });
                    } else {
                        iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
                    }

                    if (!TextUtils.isEmpty(topicDetailBean.getTopicContent())) {
                        tv_topic_desc.setVisibility(View.VISIBLE);
                        tv_topic_desc.setText(topicDetailBean.getTopicContent());
                    }

                }

                // totalPage is refreshed from every page. For example, if pageTotal is "3",
                // scrolling asks for pages 2 and 3, and then totalPage > pageNum is false and
                // paging stops.
                totalPage = NumberUtils.toInt(topicDetailBean.getPageTotal());
                List<TopicDetailBean.VodList> vodList = topicDetailBean.getVodList();

                // Page 1 replaces the list, which also covers a fresh first load. Every later page
                // is appended after the rows already shown.
                if (pageNum == 1) {
                    mCupTopicVodAdapter.setNewData(vodList);
                } else {
                    mCupTopicVodAdapter.addData(vodList);
                }

            }
        });
    }

    /**
     * Called once from init for page 1 and again from the scroll listener after pageNum has been
     * incremented. Each call's loading dialog is closed by the observer.
     */
    private void initData() {
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.getTopicDetail(topicId, pageNum);
    }

}
