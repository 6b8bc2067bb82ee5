/*
 * Lists the comments on one video, loads them a page at a time and lets a logged-in user post a
 * new one. Every request goes through a SourceViewModel, and its LiveData observers close the
 * loading dialog and update the adapter. pageNum and totalPage control paging: load-more raises
 * pageNum only while pages remain, and a failed page rolls it back. After a comment is posted, the
 * list reloads from page 1, which replaces what is shown.
 */
package com.lorvivo.tv.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.VodCommentAddBean;
import com.lorvivo.tv.bean.VodCommentBean;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.ui.activity.CupPhoneLoginActivity;
import com.lorvivo.tv.ui.adapter.CupVodCommentAdapter;
import com.lorvivo.tv.ui.tv.widget.LoadMoreView;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class CupDetailCommentFragment extends BaseLazyFragment {
    public static CupDetailCommentFragment newInstance(VodDetailsBean vodDetailsBean) {
        return new CupDetailCommentFragment().setArguments(vodDetailsBean);
    }


    /**
     * Keeps the bean only in a field and writes no Bundle. While it is null, every request uses an
     * empty vodId.
     */
    public CupDetailCommentFragment setArguments(VodDetailsBean vodDetailsBean) {
        this.mVodDetailsBean = vodDetailsBean;
        return this;
    }

    private VodDetailsBean mVodDetailsBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_detail_comment;
    }

    @Override
    protected void init() {
        // initViewModel must run before initData, because initData calls sourceViewModel.
        initView();
        initViewModel();
        initData();
    }

    private RecyclerView rv_comment_list;
    private EditText edt_video_comment;
    private ImageView iv_send_comment;
    private CupVodCommentAdapter mVodCommentAdapter;
    private SourceViewModel sourceViewModel;
    private int pageNum = 1;
    private int totalPage = 0;


    private void initView() {
        rv_comment_list = findViewById(R.id.rv_comment_list);
        edt_video_comment = findViewById(R.id.edt_video_comment);
        iv_send_comment = findViewById(R.id.iv_send_comment);
        mVodCommentAdapter = new CupVodCommentAdapter();
        rv_comment_list.setAdapter(mVodCommentAdapter);
        rv_comment_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the list scrolls together with its parent container.
        rv_comment_list.setNestedScrollingEnabled(false);


        addListener();
    }

    private void addListener() {
        iv_send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVideoComment();
            }
        });
        mVodCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: when pageTotal is "3", load-more moves pageNum 1→2→3, and at 3 the
                // check 3>3 fails, so loadMoreEnd stops further requests. Load-more stays disabled
                // until the comment observer turns it back on, which prevents a second request for
                // the same page.
                if (totalPage > pageNum) {
                    mVodCommentAdapter.loadMoreComplete();
                    pageNum++;
                    mVodCommentAdapter.setEnableLoadMore(false);
                    initData();
                } else {
                    mVodCommentAdapter.loadMoreComplete();
                    mVodCommentAdapter.loadMoreEnd(true);
                }
            }
        }, rv_comment_list);
        mVodCommentAdapter.setLoadMoreView(new LoadMoreView());

    }

    private void sendVideoComment() {
        // A user who is not logged in goes to the phone login screen and nothing is sent.
        if (!UserInfoManager.getIsLogin()) {
            jumpActivity(CupPhoneLoginActivity.class);
            return;
        }
        Editable text = edt_video_comment.getText();
        if (text == null) {
            ToastUtils.show("评论内容不能为空~");
            return;
        }
        String content = text.toString();
        // Only zero-length text is rejected; content made of spaces alone is still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("评论内容不能为空~");
            return;
        }
        String vodId = "";
        if (mVodDetailsBean != null) {
            vodId = mVodDetailsBean.getVodId();
        }
        // The dialog is closed by the add-comment observer when the result arrives.
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "正在发送") ;
        sourceViewModel.sendComment(vodId, 1, content);
    }

    private void initViewModel() {
        if (sourceViewModel != null) {
            return;
        }
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        //监听影片评论列表结果
        sourceViewModel.vodCommentBeanResult.observe(this, new Observer<VodCommentBean>() {
            @Override
            public void onChanged(VodCommentBean vodCommentBean) {
                // Closes the dialog that initData opened, whether the page loaded or failed.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (mVodCommentAdapter == null) {
                    return;
                }
                mVodCommentAdapter.setEnableLoadMore(true);
                if (vodCommentBean == null) {
                    // Rolls back the increment from load-more so a retry asks for the same page;
                    // page 1 had no increment.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mVodCommentAdapter.loadMoreFail();
                } else {
                    // totalPage is refreshed from every successful response, so the next load-more
                    // check uses the latest count.
                    totalPage = NumberUtils.toInt(vodCommentBean.getPageTotal());
                    List<VodCommentBean.CommentList> list = vodCommentBean.getList();
                    // Page 1 replaces the list, which covers both the first load and the reload
                    // after posting; later pages are added to the end.
                    if (pageNum == 1) {
                        mVodCommentAdapter.setNewData(list);
                    } else {
                        mVodCommentAdapter.addData(list);
                    }
                }
            }
        });
        //影片添加评论回调
        sourceViewModel.vodCommentAddBeanResult.observe(this, new Observer<VodCommentAddBean>() {
            @Override
            public void onChanged(VodCommentAddBean vodCommentAddBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (vodCommentAddBean == null) {
                    return;
                }
                // The fresh page-1 load replaces the list, so the new comment appears without
                // duplicate rows.
                pageNum = 1;
                String vodId = "";
                if (mVodDetailsBean != null) {
                    vodId = mVodDetailsBean.getVodId();
                }
                sourceViewModel.getCommentList(vodId, 1, pageNum);
            }
        });
    }

    private void initData() {
        // Shows a loading dialog, then requests page pageNum of the current video's comments. The
        // comment observer closes the dialog and applies the result.
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        String vodId = "";
        if (mVodDetailsBean != null) {
            vodId = mVodDetailsBean.getVodId();
        }
        sourceViewModel.getCommentList(vodId, 1, pageNum);
    }
}
