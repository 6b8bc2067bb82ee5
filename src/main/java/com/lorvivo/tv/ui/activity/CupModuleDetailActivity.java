/*
 * Shows one topic as a header with a cover image, name and description, above a list of its videos
 * that is fetched page by page through SourceViewModel. init reads the title and topic id from the
 * intent extras, builds the views and listeners, subscribes to topicDetailBeanResult and then asks
 * for page 1. Every later page is requested from the scroll listener once the bottom is reached.
 * pageNum, totalPage and isLoadingMore are shared by that listener and the observer: the listener
 * advances pageNum before it requests, and the observer either rolls pageNum back on a null result
 * or uses it to choose between filling the header and replacing the list, or appending to it.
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
import com.lorvivo.tv.ui.adapter.CupModuleVodAdapter;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.util.PxUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.List;

import okhttp3.Response;

public class CupModuleDetailActivity extends BaseActivity {

    private ImageView iv_back_circle;
    private RelativeLayout layout_title;
    private RelativeLayout layout_back;
    private TextView tv_title;
    private NestedScrollView nestedScrollView;
    private ImageView iv_topic_cover;
    private TextView tv_topic_name;
    private TextView tv_topic_desc;
    private RecyclerView rv_module_vod_list;
    private CupModuleVodAdapter mCupModuleVodAdapter;

    private SourceViewModel sourceViewModel;
    /**
     * Stays null if the intent or its extras are missing, and is then passed to getTopicDetail as
     * it is.
     */
    private String topicId;
    private String title;
    /**
     * Page index of the latest request, starting at 1; page 1 means the header is filled and the
     * list is replaced.
     */
    private int pageNum = 1;

    /**
     * Page count from the last response. It is 0 until the first page arrives, so the test
     * totalPage > pageNum keeps scrolling from asking for more before then.
     */
    private int totalPage = 0;
    /** A next page is on its way; scrolling asks for no other until it comes. */
    private boolean isLoadingMore;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_module_detail;
    }

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        initParams();
        initView();
        initViewModel();

        initData();
    }

    private void initParams() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        Bundle bundle = intent.getExtras();
        if(bundle == null){
            return;
        }

        //标题
        title = bundle.getString("title");

        //专辑id
        topicId = bundle.getString("topicId");
    }

    private void initView() {
        layout_title = findViewById(R.id.layout_title);
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);

        nestedScrollView = findViewById(R.id.nestedScrollView);

        iv_topic_cover = findViewById(R.id.iv_topic_cover);
        iv_back_circle = findViewById(R.id.iv_back_circle);
        tv_topic_name = findViewById(R.id.tv_topic_name);
        tv_topic_desc = findViewById(R.id.tv_topic_desc);

        rv_module_vod_list = findViewById(R.id.rv_module_vod_list);
        mCupModuleVodAdapter = new CupModuleVodAdapter();
        rv_module_vod_list.setAdapter(mCupModuleVodAdapter);
        rv_module_vod_list.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list moves with the NestedScrollView as one page, which
        // is why the bottom is detected in the scroll view's listener.
        rv_module_vod_list.setNestedScrollingEnabled(false);


        // If no title was passed, this is null and the bar shows no text.
        tv_title.setText(title);

        // The bar starts hidden with the round back button shown, matching what the scroll
        // listener sets for scrollY near 0.
        layout_title.setVisibility(View.GONE);
        iv_back_circle.setVisibility(View.VISIBLE);


        addListener();
    }

    private void addListener(){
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

        mCupModuleVodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is ignored. Otherwise the video's id is the only extra handed to
                // CupDetailActivity, under the key "id".
                TopicDetailBean.VodList vodList = (TopicDetailBean.VodList) adapter.getItem(position);
                if(vodList == null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", vodList.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });

        // 45dp in pixels, the scroll distance over which the title bar fades in.
        int titleHeight = PxUtils.dpToPx(mContext,45);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Within 5px of the top, the bar is hidden and transparent and the round back
                // button shows. Past that, the bar's alpha grows linearly; for example, with
                // titleHeight 135px, scrollY 54 gives alpha 0.4, and from 135 on it stays at 1.
                if(scrollY <= 5){
                    layout_title.setVisibility(View.GONE);
                    iv_back_circle.setVisibility(View.VISIBLE);
                    layout_title.setAlpha(0f);
                }else {
                    layout_title.setVisibility(View.VISIBLE);
                    iv_back_circle.setVisibility(View.GONE);

                    if(scrollY < titleHeight){
                        layout_title.setAlpha(scrollY*1.0f/titleHeight);
                    }else {
                        layout_title.setAlpha(1f);
                    }

                }


                // The bottom is reached when scrollY is at least the content height minus the
                // viewport height. A request is made only while pages remain (totalPage >
                // pageNum) and no other page is on its way.
                if(v.getChildAt(v.getChildCount() - 1) != null
                        && scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && totalPage > pageNum && !isLoadingMore){
                    // The flag is set before pageNum++ and initData, so the further scroll events
                    // that fire while the request is pending don't request again; the observer
                    // clears it.
                    isLoadingMore = true;
                    pageNum++;
                    initData();
                }

            }
        });

    }


    private void initViewModel() {
        // Scoped to this activity, so every initData call and the observer share the same instance
        // and its LiveData.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);


        sourceViewModel.topicDetailBeanResult.observe(this, new Observer<TopicDetailBean>() {
            @Override
            public void onChanged(TopicDetailBean topicDetailBean) {
                // Each result, whether data or null, closes the dialog that initData opened and
                // lets scrolling ask for more again.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                isLoadingMore = false;
                if(topicDetailBean == null){
                    // A failed next page is asked for again on the next scroll to the bottom.
                    if(pageNum > 1) pageNum--;
                    return;
                }
                //如果是第一页
                if(pageNum == 1){
                    // Only the first page fills the header; later pages leave it as it is.
                    String topicPic = topicDetailBean.getTopicPic();
                    if(!TextUtils.isEmpty(topicPic)){
                        // The body at topicPic is read as text and treated as Base64: it is
                        // decoded to bytes and handed to Glide. Decode or load errors are caught
                        // and only printed, so the cover keeps whatever it showed before.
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
                                            byte[] bytes = Base64.decode(response.body(), Base64.DEFAULT);
                                            // Glide is bound to the application rather than this
                                            // activity, so the load is not tied to this activity's
                                            // lifecycle.
                                            Glide.with(App.getInstance())
                                                    .asBitmap()
                                                    .placeholder(R.drawable.img_loading_placeholder)
                                                    .centerCrop()
                                                    .load(bytes)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(iv_topic_cover);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(com.lzy.okgo.model.Response<String> response) {
                                        super.onError(response);
                                        // If the request fails, the placeholder takes the cover's
                                        // place.
                                        iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
                                    }
                                });
                    }else {
                        iv_topic_cover.setImageResource(R.drawable.img_loading_placeholder);
                    }

                    tv_topic_name.setText(topicDetailBean.getTopicName());
                    tv_topic_desc.setText(topicDetailBean.getTopicContent());


                }

                // Updated on every page, so the scroll test always compares against the latest
                // count the server reports.
                totalPage = NumberUtils.toInt(topicDetailBean.getPageTotal());

                List<TopicDetailBean.VodList> newVodList = topicDetailBean.getVodList();
                // Page 1 replaces whatever the list shows, and later pages append in arrival
                // order.
                if(pageNum == 1){
                    mCupModuleVodAdapter.setNewData(newVodList);
                }else {
                    mCupModuleVodAdapter.addData(newVodList);
                }

            }
        });
    }

    private void initData() {
        // The dialog stays up until the observer's next result. Each call sends pageNum as it is
        // at that moment, so callers must set it first.
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.getTopicDetail(topicId,pageNum);
    }



}
