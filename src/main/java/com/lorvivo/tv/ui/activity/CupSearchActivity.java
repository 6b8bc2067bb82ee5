/*
 * Search screen that switches between a history panel and a paged result list. On start it shows
 * saved history from MMKV key "cup_search_history", a comma-separated string with newest first. It
 * also asks the view model for hot words and hot topics. If a "title" extra was passed, it
 * searches that word at once. The search button and history taps set pageNum to 1 and call
 * searchResult, which remembers the word and requests that page. The searchResultList observer
 * shows the results, replaces or appends items, and updates totalPage, which the load-more
 * listener compares with pageNum. Back first returns from results to history. A page-tracking
 * event begins in init and ends in onDestroy.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.HotSearchBean;
import com.lorvivo.tv.bean.HotSearchTopicBean;
import com.lorvivo.tv.bean.VodListBean;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.CupSearchHistoryAdapter;
import com.lorvivo.tv.ui.adapter.CupSearchHotListAdapter;
import com.lorvivo.tv.ui.adapter.CupSearchTopicAdapter;
import com.lorvivo.tv.ui.adapter.CupSearchVodAdapter;
import com.lorvivo.tv.ui.tv.widget.LoadMoreView;
import com.lorvivo.tv.util.FastClickCheckUtil;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.MMKVUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页
 */
public class CupSearchActivity extends BaseActivity {

    private RelativeLayout layout_back;
    private EditText edt_input;
    private TextView tv_search;
    private ImageView iv_clear, iv_del_history;
    private RelativeLayout layout_history_rec;
    private RecyclerView rv_search_history, rv_hot_list, rv_search_result;
    private CupSearchHistoryAdapter mSearchHistoryAdapter;
    private CupSearchHotListAdapter mSearchHotListAdapter;
    private CupSearchTopicAdapter mSearchTopicAdapter;
    private CupSearchVodAdapter mSearchVodAdapter;
    private SourceViewModel sourceViewModel;
    /**
     * Read from the "title" extra. When non-empty, initData puts it in the box and searches it.
     */
    private String title;
    /**
     * pageNum is the page to request: each new search resets it to 1 and only load-more raises it.
     * totalPage is set from a non-empty response; until then its value of 1 makes load-more end.
     */
    private int pageNum = 1, totalPage = 1;
    /**
     * Word of the latest request, reused by load-more.
     */
    private String searchWord;

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Paired with eventEndPage in onDestroy.
        TraceEventUtils.eventBeginPage(mContext, "搜索页");
        // initParams must run before initData, which reads title. initView must run before
        // initViewModel, whose observers fill the adapters.
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TraceEventUtils.eventEndPage(mContext, "搜索页");
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        title = bundle.getString("title");
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        edt_input = findViewById(R.id.edt_input);
        tv_search = findViewById(R.id.tv_search);
        iv_clear = findViewById(R.id.iv_clear);
        iv_del_history = findViewById(R.id.iv_del_history);
        layout_history_rec = findViewById(R.id.layout_history_rec);
        rv_search_history = findViewById(R.id.rv_search_history);
        rv_hot_list = findViewById(R.id.rv_hot_list);
        rv_search_result = findViewById(R.id.rv_search_result);
        // FlexboxLayoutManager wraps history words into rows instead of a single column.
        rv_search_history.setLayoutManager(new FlexboxLayoutManager(mContext));
        mSearchHistoryAdapter = new CupSearchHistoryAdapter();
        rv_search_history.setAdapter(mSearchHistoryAdapter);
        rv_hot_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mSearchHotListAdapter = new CupSearchHotListAdapter();
        rv_hot_list.setAdapter(mSearchHotListAdapter);
        // 无数据时 显示的页面
        View noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_no_data, null);
        TextView tv_search_feedback = noDataView.findViewById(R.id.tv_search_feedback);
        TextView tv_topic_name = noDataView.findViewById(R.id.tv_topic_name);
        TextView tv_topic_more = noDataView.findViewById(R.id.tv_topic_more);
        RecyclerView rv_topic_list = noDataView.findViewById(R.id.rv_topic_list);
        // Both links live in the empty view, so they can only be reached when a search returns
        // nothing.
        tv_search_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupFeedbackActivity.class);
            }
        });
        tv_topic_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FuncRouterUtils.jumpHomeChannel(mContext);
            }
        });
        mSearchTopicAdapter = new CupSearchTopicAdapter();
        rv_topic_list.setAdapter(mSearchTopicAdapter);
        rv_topic_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        rv_search_result.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchVodAdapter = new CupSearchVodAdapter();
        // The adapter shows noDataView when its data is empty, e.g. after setNewData(null) for a
        // first page with no results.
        mSearchVodAdapter.setEmptyView(noDataView);
        rv_search_result.setAdapter(mSearchVodAdapter);

        // The screen starts on the history panel. The result list appears only once a search
        // response arrives.
        layout_history_rec.setVisibility(View.VISIBLE);
        rv_search_result.setVisibility(View.GONE);
        addListener();
    }

    @Override
    public void onBackPressed() {
        // Returning to history keeps the loaded results; a second back leaves the screen.
        if (rv_search_result != null && rv_search_result.getVisibility() == View.VISIBLE) {
            layout_history_rec.setVisibility(View.VISIBLE);
            rv_search_result.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_search_result != null && rv_search_result.getVisibility() == View.VISIBLE) {
                    layout_history_rec.setVisibility(View.VISIBLE);
                    rv_search_result.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastClickCheckUtil.check(v);
                Editable editable = edt_input.getText();
                if (editable==null){
                    ToastUtils.show("输入内容不能为空");
                    return;
                }
                // The input is trimmed, so a whitespace-only entry is rejected like an empty one.
                String word = editable.toString().trim();
                if (TextUtils.isEmpty(word)) {
                    ToastUtils.show("输入内容不能为空");
                    return;
                }
                // Resetting to page 1 makes the observer replace the list instead of appending to
                // it.
                pageNum = 1;
                searchResult(word);
                // The word is saved to history right after the request is sent, whatever that
                // request returns.
                storeWord(word);
            }
        });
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the trimmed text is non-empty.
                if (editable==null){
                    iv_clear.setVisibility(View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastClickCheckUtil.check(v);
                // Setting empty text fires afterTextChanged, which hides the clear icon. Shown
                // results are left as they are.
                edt_input.setText("");
            }
        });
        iv_del_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing an empty string clears history; refreshHistory then sets an empty list.
                MMKVUtil.putData("cup_search_history", "");
                refreshHistory();
            }
        });
        // Opens the topic detail screen with the topic's name as "title" and its "topicId".
        mSearchTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
                HotSearchTopicBean topicBean = (HotSearchTopicBean) adapter.getItem(position);
                if (topicBean==null)return;
                Bundle data = new Bundle();
                data.putString("title",topicBean.getTopicName());
                data.putString("topicId",topicBean.getTopicId());
            jumpActivity(CupTopicDetailActivity.class,data);
        });
        mSearchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped history word fills the box and is searched again from page 1. storeWord
                // then moves it to the front.
                String word = (String) adapter.getItem(position);
                if (word==null)return;
                edt_input.setText(word);
                pageNum = 1;
                searchResult(word);
                storeWord(word);
            }
        });
        mSearchVodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the item's vod id under "id".
                VodListBean.VodBean vodBean = (VodListBean.VodBean) adapter.getItem(position);
                if (vodBean==null) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", vodBean.getVodId());
                Intent intent = new Intent(mContext, CupDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        mSearchVodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum only grows while below the totalPage set by the last response. The next
                // page is of the word last searched, whatever the edit box holds by now.
                if (totalPage > pageNum) {
                    mSearchVodAdapter.loadMoreComplete();
                    pageNum++;
                    // 防止多次调用
                    mSearchVodAdapter.setEnableLoadMore(false);
                    searchResult(searchWord);
                } else {
                    mSearchVodAdapter.loadMoreComplete();
                    mSearchVodAdapter.loadMoreEnd(true);
                }
            }
        }, rv_search_result);
        mSearchVodAdapter.setLoadMoreView(new LoadMoreView());
    }

    // Puts the word at the front of the comma-separated history, keeping at most ten entries
    private void storeWord(String word) {
        // Example: history "a,b,c" and word "b". "b" sits at index 1, so it is removed, giving
        // [a,c] and result ",a,c", and "b,a,c" is stored.
        String result = "";
        // Commas are stripped because the history is stored comma-separated. A comma left in a
        // word would split it into several entries.
        String newWord = word.replace(",", "");
        String historyString = (String) MMKVUtil.getData("cup_search_history", "");
        if (!TextUtils.isEmpty(historyString)) {
            String[] strings = historyString.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(strings));
            // A word already at the front leaves nothing to change, so both the write and the
            // refresh are skipped.
            int index = list.indexOf(word);
            if (index==0){
                return;
            }
            if (list.contains(newWord)){
                try {
                    // List.remove(Object) drops only the first equal entry.
                    list.remove(newWord);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Only a new word pushes an entry out. With ten entries, index 9 is dropped, so
                // prepending brings the count back to ten.
                if (list.size() > 9) {
                    list.remove(9);
                }
            }
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    result = result + "," + list.get(i);
                }
            }
            newWord = newWord + result;
        }
        // With empty history the word is stored alone with no separator.
        MMKVUtil.putData("cup_search_history", newWord);
        refreshHistory();
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.searchHotList.observe(this, new Observer<List<HotSearchBean>>() {
            @Override
            public void onChanged(List<HotSearchBean> hotSearchBeans) {
                // A null list keeps what the adapter already shows.
                if (hotSearchBeans == null) return;
                mSearchHotListAdapter.setNewData(hotSearchBeans);
            }
        });
        sourceViewModel.searchHotTopicList.observe(this, new Observer<List<HotSearchTopicBean>>() {
            @Override
            public void onChanged(List<HotSearchTopicBean> hotSearchTopicBeans) {
                if (hotSearchTopicBeans == null) return;
                mSearchTopicAdapter.setNewData(hotSearchTopicBeans);
            }
        });
        sourceViewModel.searchResultList.observe(this, new Observer<VodListBean>() {
            @Override
            public void onChanged(VodListBean vodListBean) {
                // Closes the dialog opened by searchResult.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                // Every response, even an empty or null one, switches to the result panel.
                if (rv_search_result != null) rv_search_result.setVisibility(View.VISIBLE);
                if (layout_history_rec != null)
                    layout_history_rec.setVisibility(View.GONE);

                if (vodListBean != null && vodListBean.getList() != null && vodListBean.getList().size() > 0) {
                    // Example: pageTotal "3". On page 1, 1 < 3, so load-more stays enabled. On
                    // page 3, 3 >= 3, so loading ends and, since the page is 2 or higher, the
                    // last-page toast shows.
                    totalPage = NumberUtils.toInt(vodListBean.getPageTotal());
                    // A totalPage of 0 falls through to enable load-more. The listener then finds
                    // 0 not above pageNum and ends loading.
                    if (totalPage > 0 && pageNum >= totalPage) {
                        mSearchVodAdapter.loadMoreEnd();
                        mSearchVodAdapter.setEnableLoadMore(false);
                        //只有1页时不弹提示
                        if (pageNum >= 2) {
                            ToastUtils.show("最后一页啦");
                        }
                    } else {
                        mSearchVodAdapter.loadMoreComplete();
                        mSearchVodAdapter.setEnableLoadMore(true);
                    }
                    // Page 1 replaces the list and later pages append to it, so stale results from
                    // an earlier word are dropped on a new search.
                    if (pageNum == 1) {
                        rv_search_result.setVisibility(View.VISIBLE);
                        mSearchVodAdapter.setNewData(vodListBean.getList());
                    } else
                        mSearchVodAdapter.addData(vodListBean.getList());
                } else {
                    // With no items, page 1 clears the list so the empty view appears. A later
                    // page is treated as the end of the results.
                    if (pageNum == 1) {
                        mSearchVodAdapter.setNewData(null);
                    } else {
                        ToastUtils.show("最后一页啦");
                        mSearchVodAdapter.loadMoreEnd();
                    }
                    // 防止多次调用
                    mSearchVodAdapter.setEnableLoadMore(false);
                }

            }
        });
    }

    private void initData() {
        // Saved history is shown right away, before any network reply.
        refreshHistory();
        sourceViewModel.getSearchHot();
        sourceViewModel.getSearchHotTopic();
        // pageNum is set explicitly so the observer replaces rather than appends.
        if (!TextUtils.isEmpty(title)) {
            if (edt_input != null) edt_input.setText(title);
            pageNum = 1;
            searchResult(title);
        }
    }

    private void refreshHistory() {
        // The split order is the display order, newest first, because storeWord prepends.
        String historyString = (String) MMKVUtil.getData("cup_search_history", "");
        if (TextUtils.isEmpty(historyString)) {
            mSearchHistoryAdapter.setNewData(new ArrayList<>());
            return;
        }
        String[] strings = historyString.split(",");
        List<String> list = Arrays.asList(strings);
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.setNewData(list);
        }
    }

    private void cancel() {
        // Cancels any OkGo request tagged "search".
        OkGo.getInstance().cancelTag("search");
    }

    /**
     * Callers set pageNum before calling, since this requests whatever page is current. The dialog
     * stays up until searchResultList delivers a value.
     */
    private void searchResult(String wd) {
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        searchWord = wd;
        sourceViewModel.getSearchResult(wd, pageNum);
    }

}
