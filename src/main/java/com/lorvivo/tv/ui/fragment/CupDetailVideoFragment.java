package com.lorvivo.tv.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.lorvivo.tv.R;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.event.RefreshEvent;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.activity.CupFeedbackActivity;
import com.lorvivo.tv.ui.activity.CupPhoneLoginActivity;
import com.lorvivo.tv.ui.adapter.BannerAdCommonAdapter;
import com.lorvivo.tv.ui.adapter.CupSeriesAdapter;
import com.lorvivo.tv.ui.adapter.VodDetailRecAdapter;
import com.lorvivo.tv.ui.dialog.CommonDialogManager;
import com.lorvivo.tv.ui.dialog.ShareChannel;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.ClipboardUtils;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述	      ：视频详情
 */
public class CupDetailVideoFragment extends BaseLazyFragment {
    /**
     * Log tag, used by the page callbacks of the local ad banner.
     */
    private static final String TAG = "CupDetailVideoFragment";
    private RelativeLayout layout_banner_container;
    private RelativeLayout layout_banner_container2;
    private TextView tv_vod_name;
    private LinearLayout layout_describe;
    private TextView tv_vod_year;
    private TextView tv_vod_score;
    private TextView tv_vod_class1;
    private TextView tv_vod_class2;
    private TextView tv_vod_class3;
    private TextView tv_vod_desc_more;
    private LinearLayout layout_vod_up;
    private ImageView iv_vod_up;
    private TextView tv_vod_up;
    private LinearLayout layout_vod_down;
    private ImageView iv_vod_down;
    private TextView tv_vod_down;
    private LinearLayout layout_video_intro;
    private TextView tv_vod_director_value;
    private TextView tv_vod_actor_value;
    private TextView tv_vod_content_value;
    private TabLayout tab_series;
    private RelativeLayout layout_sort;
    private ImageView iv_sort;
    private TabLayout tab_series_group;
    private RecyclerView rv_series_group_vod_list;
    private TextView tv_check_all;
    private RecyclerView rv_fav;
    private LinearLayout layout_video_comment;
    private RelativeLayout layout_feedback;
    private RelativeLayout layout_collect;
    private ImageView iv_collect;
    private RelativeLayout layout_share;
    /**
     * The number of episodes in one group.
     */
    private int groupCount = 20;
    /**
     * Adapter for the three-column recommended grid; initData fills it from the bean's hot list.
     */
    private VodDetailRecAdapter vodDetailRecAdapter;
    /**
     * Adapter for the horizontal episode strip; its data is currentSplitVideoList, the slice for
     * the group tab that is selected.
     */
    private CupSeriesAdapter mSeriesAdapter;
    /**
     * When true, episode lists are shown last episode first. Three controls flip it (the strip's
     * sort icon and the popup's), and the same flag picks the sort icon, the group tab titles and
     * how a group is cut out of the list.
     */
    private boolean isSortDown = false;
    /**
     * The selected line's list, or a reversed copy of it while sorted descending. The copy holds
     * the same Video objects as the line's list, so a selected flag set through either list shows
     * in both.
     */
    private List<VodDetailsBean.VodPlayUrl.Video> currentVideoList;//原数据
    /**
     * Index of the selected group tab. handleSeriesGroupVodList turns it into a range of
     * currentVideoList, and a line with groupCount videos or fewer resets it to 0.
     */
    private int currentGroupIndex = 0;


    /**
     * The bean given through newInstance before init. Every view and action reads from it, and the
     * view model observers change its fav, up and down fields in place.
     */
    private VodDetailsBean mVodDetailsBean;

    /**
     * Four lists filled by parseAdBannerData. The Adv1 lists feed layout_banner_container and the
     * Adv2 lists feed layout_banner_container2; each slot keeps SDK entries (type "1") apart from
     * local entries (type "0" with an image, type "4" with pictures). They stay null when the init
     * config has no ad section.
     */
    private List<BannerAdv> mSDKBannerAdv1s;
    private List<BannerAdv> mLocalBannerAdv1s;
    private List<BannerAdv> mSDKBannerAdv2s;
    private List<BannerAdv> mLocalBannerAdv2s;
    /**
     * Created once in initViewModel. The vote and collect listeners call it, and its three
     * LiveData results drive the icon and count updates.
     */
    private SourceViewModel sourceViewModel;
    /**
     * The bean's lines, set in initData and in refreshLineVod; the line tab listener uses it to
     * turn a tab position into a line.
     */
    private List<VodDetailsBean.VodPlayUrl> vodPlayUrls;
    /**
     * Holds whichever popup, share or full episode list, was shown last, so that popup's buttons
     * can dismiss it.
     */
    private PopupWindow mPopupWindow;
    /**
     * The subList of currentVideoList for the group shown; the strip's click handler walks it to
     * move the selected flag.
     */
    private List<VodDetailsBean.VodPlayUrl.Video> currentSplitVideoList;
    /**
     * The line whose tab is selected. Its name and key go into each play event, and its own list
     * gives the episode index.
     */
    private VodDetailsBean.VodPlayUrl currentVodPlayUrl;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_detail_video;
    }

    /**
     * Builds the fragment and stores the bean in one chained call; the bean is not put in a
     * Bundle.
     */
    public static CupDetailVideoFragment newInstance(VodDetailsBean vodDetailsBean) {
        return new CupDetailVideoFragment().setArguments(vodDetailsBean);
    }

    /**
     * An overload that takes a bean instead of a Bundle. It only stores the bean in a field and
     * returns this, which lets newInstance chain it.
     */
    public CupDetailVideoFragment setArguments(VodDetailsBean vodDetailsBean) {
        mVodDetailsBean = vodDetailsBean;
        return this;
    }

    /**
     * Returns the bean this page shows, including any fav, up or down changes the observers have
     * made.
     */
    public VodDetailsBean getVodDetailsBean() {
        return mVodDetailsBean;
    }


    /**
     * Shows line tab of the bean again and regroups it. tab must index the bean's line list. The
     * list is read anew from the bean, so episodes stored in the bean since the last read are
     * picked up.
     */
    public void refreshLineVod(int tab) {
        // Re-reads the lines from the bean instead of trusting the vodPlayUrls field.
        vodPlayUrls = mVodDetailsBean.getVodPlayUrl();
        currentVodPlayUrl = vodPlayUrls.get(tab);
        currentVideoList = currentVodPlayUrl.getList();
        // A descending sort carries over to the new line, as a reversed copy; the line keeps its
        // own order.
        if (isSortDown && currentVideoList != null) {
            currentVideoList = new ArrayList<>(currentVideoList);
            Collections.reverse(currentVideoList);
        }
        // Rebuilds the group tabs for the new list and refreshes the strip with the current group.
        handleSeriesGroup();
    }

    @Override
    protected void init() {
        // initView must run first because initData writes to the views and adapters it binds. The
        // line tab listener is attached before initData adds the line tabs, so adding the first
        // tab already runs that listener for position 0.
        initView();
        initViewModel();
        initData();
    }

    private void initView() {
        // Every later method uses these view fields and assumes initView has run.
        layout_banner_container = findViewById(R.id.layout_banner_container);
        layout_banner_container2 = findViewById(R.id.layout_banner_container2);
        tv_vod_name = findViewById(R.id.tv_vod_name);
        layout_describe = findViewById(R.id.layout_describe);
        tv_vod_year = findViewById(R.id.tv_vod_year);
        tv_vod_score = findViewById(R.id.tv_vod_score);
        tv_vod_class1 = findViewById(R.id.tv_vod_class1);
        tv_vod_class2 = findViewById(R.id.tv_vod_class2);
        tv_vod_class3 = findViewById(R.id.tv_vod_class3);
        tv_vod_desc_more = findViewById(R.id.tv_vod_desc_more);
        layout_vod_up = findViewById(R.id.layout_vod_up);
        iv_vod_up = findViewById(R.id.iv_vod_up);
        tv_vod_up = findViewById(R.id.tv_vod_up);
        layout_vod_down = findViewById(R.id.layout_vod_down);
        iv_vod_down = findViewById(R.id.iv_vod_down);
        tv_vod_down = findViewById(R.id.tv_vod_down);
        layout_video_intro = findViewById(R.id.layout_video_intro);
        tv_vod_director_value = findViewById(R.id.tv_vod_director_value);
        tv_vod_actor_value = findViewById(R.id.tv_vod_actor_value);
        tv_vod_content_value = findViewById(R.id.tv_vod_content_value);
        tab_series = findViewById(R.id.tab_series);
        layout_sort = findViewById(R.id.layout_sort);
        iv_sort = findViewById(R.id.iv_sort);
        tab_series_group = findViewById(R.id.tab_series_group);
        rv_series_group_vod_list = findViewById(R.id.rv_series_group_vod_list);
        tv_check_all = findViewById(R.id.tv_check_all);

        rv_fav = findViewById(R.id.rv_fav);
        layout_video_comment = findViewById(R.id.layout_video_comment);
        layout_feedback = findViewById(R.id.layout_feedback);
        layout_collect = findViewById(R.id.layout_collect);
        iv_collect = findViewById(R.id.iv_collect);
        layout_share = findViewById(R.id.layout_share);

        //排序
        iv_sort.setImageResource(isSortDown ? R.drawable.icon_video_sort_up : R.drawable.icon_video_sort_down);

        //猜你喜欢
        rv_fav.setLayoutManager(new V7GridLayoutManager(mContext, 3));
        // The recommended grid gets its adapter here; initData later fills it with the hot list.
        vodDetailRecAdapter = new VodDetailRecAdapter();
        rv_fav.setAdapter(vodDetailRecAdapter);

        //剧集
        rv_series_group_vod_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The strip adapter starts empty; handleSeriesGroupVodList gives it the group slice.
        mSeriesAdapter = new CupSeriesAdapter();
        rv_series_group_vod_list.setAdapter(mSeriesAdapter);
        // Listeners are attached only after both adapters exist, because two of them are set on
        // the adapters.
        addListener();
    }

    private void addListener() {
        tv_vod_desc_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the director, actor and synopsis block between visible and gone on each
                // tap.
                int visible = layout_video_intro.getVisibility();
                layout_video_intro.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        layout_vod_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an up vote for this video. The icon and count change only when
                // vodUpBeanResult reports success, not on the tap itself.
                sourceViewModel.updateUpDig(mVodDetailsBean.getVodId(), 1, "up");
            }
        });
        layout_vod_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a down vote. vodDownBeanResult updates the icon and count after the server
                // answers.
                sourceViewModel.updateDownDig(mVodDetailsBean.getVodId(), 1, "down");
            }
        });
        //有几条线
        tab_series.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is also the index in vodPlayUrls. A position past the end, or
                // lines not yet set, leaves everything as it is.
                int position = tab.getPosition();
                if (vodPlayUrls == null || vodPlayUrls.size() <= position) {
                    return;
                }
                currentVodPlayUrl = vodPlayUrls.get(position);
                currentVideoList = currentVodPlayUrl.getList();
                // A line whose episode list is null or empty is not grouped here. When the host is
                // a CupDetailActivity, it is asked to load the line by its key and tab position.
                // Any other host leaves the strip showing the previous line.
                if (currentVideoList == null || currentVideoList.size() == 0) {
                    if (getActivity() != null && getActivity() instanceof CupDetailActivity) {
                        ((CupDetailActivity) getActivity()).getLineVodPlay(currentVodPlayUrl.getKey(), position);
                    }
                } else {
                    // Regroups the line, reversed when sorted descending.
                    refreshLineVod(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //剧集分组
        tab_series_group.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored so the full-list popup can redraw the same group after a selection.
                currentGroupIndex = tab.getPosition();
                handleSeriesGroupVodList(currentGroupIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        iv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the sort state, then reverses a copy of the list, so the line keeps its own
                // order for the episode index. currentVideoList must already be loaded. The regroup
                // afterwards rebuilds the titles for the new direction.
                isSortDown = !isSortDown;
                // Icon follows the new state with the same mapping as in initView.
                iv_sort.setImageResource(isSortDown ? R.drawable.icon_video_sort_up : R.drawable.icon_video_sort_down);
                currentVideoList = new ArrayList<>(currentVideoList);
                Collections.reverse(currentVideoList);
                handleSeriesGroup();
            }
        });
        tv_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-list popup opens only when the line has at least ten videos.
                // handleSeriesGroup makes the button visible only above ten.
                if (currentVideoList == null || currentVideoList.size() < 10) {
                    return;
                }
                showCheckAllDialog();
            }
        });

        vodDetailRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A recommended item; a null item at that position ends the click.
                VodDetailsBean.HotList item = (VodDetailsBean.HotList) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getVodId());
                // Opens a new detail page for the tapped title, then finishes the current
                // activity, so one detail page is left on the back stack instead of two.
                jumpActivity(CupDetailActivity.class, bundle);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mSeriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodDetailsBean.VodPlayUrl.Video item = (VodDetailsBean.VodPlayUrl.Video) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Moves the selected flag within the group shown: the tapped item becomes true and
                // the rest of the slice false. Flags on videos in other groups are left unchanged.
                for (int i = 0; i < currentSplitVideoList.size(); i++) {
                    VodDetailsBean.VodPlayUrl.Video video = mSeriesAdapter.getData().get(i);
                    video.selected = position == i;
                }
                mSeriesAdapter.notifyDataSetChanged();
                //自动滚到下一集
                int pos = position + 1;
                // Scrolls to the episode after the tapped one, or to the tapped one when it is
                // last. For example, tapping position 19 of a 20-item slice gives pos 20, which is
                // put back to 19.
                if (pos >= currentSplitVideoList.size()) {
                    pos = position;
                }
                rv_series_group_vod_list.smoothScrollToPosition(pos);
                // The play request is a map of line name, line key and episode index, posted as a
                // RefreshEvent of type 16 on the default EventBus.
                HashMap<String, String> playMap = new HashMap<>();
                playMap.put("playFlag", currentVodPlayUrl.getName());
                playMap.put("lineKey", currentVodPlayUrl.getKey());
                // The episode index is the item's place in the line's own order, whatever the sort
                // and the group shown.
                playMap.put("playIndex", "" + currentVodPlayUrl.getList().indexOf(item));
                RefreshEvent event = new RefreshEvent(16, playMap);
                EventBus.getDefault().post(event);
            }
        });
        layout_video_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a RefreshEvent of type 15 with no data; this fragment does nothing else
                // for comments.
                EventBus.getDefault().post(new RefreshEvent(15));
            }
        });
        layout_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens feedback with type "1", this video's id and a ready-made text that puts
                // the title in 《》 marks.
                bundle.putString("type", "1");
                bundle.putString("vodId", mVodDetailsBean.getVodId());
                bundle.putString("defaultContent", "《" + mVodDetailsBean.getVodName() + "》" + "无法观看，请审查");
                jumpActivity(CupFeedbackActivity.class, bundle);
            }
        });
        layout_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can collect; anyone else is sent to phone login.
                if (UserInfoManager.getIsLogin()) {
                    String vodId = mVodDetailsBean.getVodId();
                    // fav holds the state being asked for: "1" to add the video, "0" to remove it
                    // when the bean says it is already collected.
                    String fav = "1";
                    //判断是否收藏
                    String isFav = mVodDetailsBean.getIsFav();
                    //已收藏则取消收藏
                    if (TextUtils.equals("1", isFav)) {
                        fav = "0";
                    }
                    // The bean and the star icon change only when vodCollectBeanResult reports
                    // code "1".
                    sourceViewModel.addVodFav(vodId, fav);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    /**
     * Builds the share link from the share domain with an optional linkId and invitation code.
     * With both it is domain?linkId=L&&code=C, with only linkId it is domain?linkId=L, with only a
     * code it is domain?code=C, and with neither it is the domain alone.
     */
    private String getShareUrl() {
        String shareDomain = UserInfoManager.getShareUrl();
        String linkId = UserInfoManager.getLinkId();
        String invitationCode = UserInfoManager.getInvitationCode();
        String url = shareDomain;
        if (!TextUtils.isEmpty(linkId)) {
            url = url + "?linkId=" + linkId;
            if (!TextUtils.isEmpty(invitationCode)) {
                url = url + "&&code=" + invitationCode;
            }
        } else {
            if (!TextUtils.isEmpty(invitationCode)) {
                url = url + "?code=" + invitationCode;
            }
        }
        return url;
    }

    /**
     * Builds the share popup. Each of the four channel buttons joins the share text and link with
     * a newline, copies that to the clipboard, opens the share detail dialog for its channel and
     * dismisses the popup.
     */
    private void showShareDialog() {
        View view = View.inflate(mContext, R.layout.popu_share_views, null);
        TextView tv_wx = view.findViewById(R.id.tv_wx);
        TextView tv_pyq = view.findViewById(R.id.tv_pyq);
        TextView tv_qq = view.findViewById(R.id.tv_qq);
        TextView tv_zone = view.findViewById(R.id.tv_zone);
        TextView tv_copy_link = view.findViewById(R.id.tv_copy_link);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareContent = UserInfoManager.getShareContent();
                String shareUrl = getShareUrl();
                //分享URL
                String full = shareContent + "\n" + shareUrl;
                // The full text is copied before the channel dialog opens, and the same text is
                // passed to the dialog.
                ClipboardUtils.copy(mContext, full);

                // mContext is cast to AppCompatActivity here, so the host must be one.
                CommonDialogManager.showShareDetailDialog((AppCompatActivity) mContext, ShareChannel.CHANNEL_WX, full);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareContent = UserInfoManager.getShareContent();
                String shareUrl = getShareUrl();
                //分享URL
                String full = shareContent + "\n" + shareUrl;
                ClipboardUtils.copy(mContext, full);

                CommonDialogManager.showShareDetailDialog((AppCompatActivity) mContext, ShareChannel.CHANNEL_PYQ, full);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareContent = UserInfoManager.getShareContent();
                String shareUrl = getShareUrl();
                //分享URL
                String full = shareContent + "\n" + shareUrl;
                ClipboardUtils.copy(mContext, full);

                CommonDialogManager.showShareDetailDialog((AppCompatActivity) mContext, ShareChannel.CHANNEL_QQ, full);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareContent = UserInfoManager.getShareContent();
                String shareUrl = getShareUrl();
                //分享URL
                String full = shareContent + "\n" + shareUrl;
                ClipboardUtils.copy(mContext, full);

                CommonDialogManager.showShareDetailDialog((AppCompatActivity) mContext, ShareChannel.CHANNEL_ZONE, full);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy link puts only the URL on the clipboard, without the share text, and
                // confirms with a toast.
                ClipboardUtils.copy(mContext, getShareUrl());
                ToastUtils.show("分享链接已复制");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Full width, height of its content, shown at the bottom of rootView below.
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Restores full window alpha whenever the popup closes, by a button or by a touch outside
        // it.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mPopupWindow.setTouchable(true);
        // A background drawable is set so the outside-touch setting below can close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window while the popup is open.
        backgroundAlpha(0.7f);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_popu);
        mPopupWindow.showAtLocation((View) findViewById(R.id.rootView),
                Gravity.BOTTOM, 0, 0);
    }

    private void showCheckAllDialog() {
        // Popup listing every episode of the current line in three columns. It has its own sort
        // button, kept in step with the strip's.
        View view = View.inflate(mContext, R.layout.popu_checkall_series, null);
        RecyclerView rv_series = view.findViewById(R.id.rv_series);
        ImageView iv_inner_sort = view.findViewById(R.id.iv_sort);
        rv_series.setLayoutManager(new V7GridLayoutManager(mContext, 3));
        CupSeriesAdapter cupSeriesAdapter = new CupSeriesAdapter();
        rv_series.setAdapter(cupSeriesAdapter);
        // The popup starts with currentVideoList in its current sort order.
        cupSeriesAdapter.setNewData(currentVideoList);
        iv_inner_sort.setImageResource(isSortDown ? R.drawable.icon_video_sort_up : R.drawable.icon_video_sort_down);
        //排序
        iv_inner_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSortDown = !isSortDown;
                iv_inner_sort.setImageResource(isSortDown ? R.drawable.icon_video_sort_up : R.drawable.icon_video_sort_down);
                // Updates the strip's sort icon as well, so both show the same state.
                iv_sort.setImageResource(!isSortDown ? R.drawable.icon_video_sort_down : R.drawable.icon_video_sort_up);
                // Reverses a copy of the list, shown here and in the strip, before regrouping.
                currentVideoList = new ArrayList<>(currentVideoList);
                Collections.reverse(currentVideoList);
                // The popup gets the reversed copy, and handleSeriesGroup then regroups the strip
                // from the same list.
                cupSeriesAdapter.setNewData(currentVideoList);
                handleSeriesGroup();
            }
        });
        cupSeriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the strip, this moves the selected flag across the whole line: the tapped
                // index becomes true and every other false, through both the popup's data and
                // currentVideoList.
                for (int i = 0; i < currentVideoList.size(); i++) {
                    VodDetailsBean.VodPlayUrl.Video video = cupSeriesAdapter.getData().get(i);
                    video.selected = position == i;
                    VodDetailsBean.VodPlayUrl.Video video1 = currentVideoList.get(i);
                    video1.selected = (position == i);
                }
                cupSeriesAdapter.notifyDataSetChanged();
                // Redraws the strip's current group so its highlight follows the choice made in
                // the popup.
                handleSeriesGroupVodList(currentGroupIndex);
                HashMap<String, String> playMap = new HashMap<>();
                playMap.put("playFlag", currentVodPlayUrl.getName());
                // The episode index is the item's place in the line's own order.
                playMap.put("playIndex", "" + currentVodPlayUrl.getList().indexOf(cupSeriesAdapter.getItem(position)));
                playMap.put("lineKey", currentVodPlayUrl.getKey());
                RefreshEvent event = new RefreshEvent(16, playMap);
                EventBus.getDefault().post(event);
            }
        });

        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.7f);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_popu);
        mPopupWindow.showAtLocation((View) findViewById(R.id.rootView),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 背景变暗
     *
     * @param bgAlpha 窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Does nothing when the fragment has no activity or the activity has no window.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // alpha applies to the whole activity window: 0.7 dims it behind a popup, and 1 restores
        // it.
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private void initViewModel() {
        // A second call keeps the existing view model and does not add a second set of observers.
        if (sourceViewModel != null) {
            return;
        }
        // Scoped to this fragment; each observer below is tied to the fragment's lifecycle.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.vodCollectBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // Acts only on a non-null result with code "1" while a bean is present; any other
                // result leaves the star as it is.
                if (baseBean == null) {
                    return;
                }
                if (!TextUtils.equals("1", baseBean.getCode())) {
                    return;
                }
                if (mVodDetailsBean == null) {
                    return;
                }
                //收藏
                if (TextUtils.equals("1", mVodDetailsBean.getIsFav())) {
                    // The bean's state from before the request decides the flip: collected becomes
                    // uncollected and the other way round.
                    mVodDetailsBean.setIsFav("0");
                    iv_collect.setImageResource(R.drawable.icon_star_collect);
                } else {
                    mVodDetailsBean.setIsFav("1");
                    iv_collect.setImageResource(R.drawable.icon_star_collected);
                }
            }
        });
        sourceViewModel.vodUpBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                if (baseBean == null) {
                    return;
                }
                if (!TextUtils.equals("1", baseBean.getCode())) {
                    return;
                }
                //顶
                if (mVodDetailsBean == null) {
                    return;
                }
                String isUp = mVodDetailsBean.getIsUp();
                String vodUp = mVodDetailsBean.getVodUp();
                // Needs both the flag and the count; when either is empty, neither the icon nor
                // the count changes.
                if (TextUtils.isEmpty(isUp) || TextUtils.isEmpty(vodUp)) {
                    return;
                }
                //已顶
                if (TextUtils.equals("1", isUp)) {
                    mVodDetailsBean.setIsUp("0");
                    // The new count is stored in the bean and shown, so a stored 10 shows 11 on an
                    // up and 10 again when it is undone, as the server counts.
                    mVodDetailsBean.setVodUp(String.format("%s", NumberUtils.toInt(vodUp) - 1));
                    iv_vod_up.setImageResource(R.drawable.icon_collect_b9bbbd);
                } else {
                    mVodDetailsBean.setIsUp("1");
                    mVodDetailsBean.setVodUp(String.format("%s", NumberUtils.toInt(vodUp) + 1));
                    iv_vod_up.setImageResource(R.drawable.icon_collected);
                }
                tv_vod_up.setText(mVodDetailsBean.getVodUp());
            }
        });

        sourceViewModel.vodDownBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                if (baseBean == null) {
                    return;
                }
                if (!TextUtils.equals("1", baseBean.getCode())) {
                    return;
                }
                //踩
                if (mVodDetailsBean == null) {
                    return;
                }
                String isDown = mVodDetailsBean.getIsDown();
                String vodDown = mVodDetailsBean.getVodDown();
                if (TextUtils.isEmpty(isDown) || TextUtils.isEmpty(vodDown)) {
                    return;
                }
                //已踩
                if (TextUtils.equals("1", isDown)) {
                    mVodDetailsBean.setIsDown("0");
                    // Same rule as the up count.
                    mVodDetailsBean.setVodDown(String.format("%s", NumberUtils.toInt(vodDown) - 1));
                    iv_vod_down.setImageResource(R.drawable.icon_hand_down);
                } else {
                    mVodDetailsBean.setIsDown("1");
                    mVodDetailsBean.setVodDown(String.format("%s", NumberUtils.toInt(vodDown) + 1));
                    iv_vod_down.setImageResource(R.drawable.icon_hand_down_fill);
                }
                tv_vod_down.setText(mVodDetailsBean.getVodDown());
            }
        });
    }

    private void initData() {
        // Ads come first and do not depend on the bean. Parsing must come before showing, because
        // showAdBannerView reads the four lists it fills.
        parseAdBannerData();
        showAdBannerView();

        if (mVodDetailsBean == null) {
            return;
        }
        String vodName = mVodDetailsBean.getVodName();

        String vodYear = mVodDetailsBean.getVodYear();
        String vodScore = mVodDetailsBean.getVodScore();
        List<String> vodClass = mVodDetailsBean.getVodClass();
        String vodUp = mVodDetailsBean.getVodUp();
        String isUp = mVodDetailsBean.getIsUp();
        String isDown = mVodDetailsBean.getIsDown();
        String isFav = mVodDetailsBean.getIsFav();
        String vodDown = mVodDetailsBean.getVodDown();
        List<String> vodDirector = mVodDetailsBean.getVodDirector();
        List<String> vodActor = mVodDetailsBean.getVodActor();
        String vodContent = mVodDetailsBean.getVodContent();

        // Each text below comes straight from the bean; year and score get 年 and 分 suffixes.
        tv_vod_name.setText(vodName);
        tv_vod_year.setText(String.format("%s年", vodYear));
        tv_vod_score.setText(String.format("%s分", vodScore));
        // Fills at most three tag slots in order, making each used slot visible. With five tags
        // the last two are dropped; with one tag only the first slot is shown.
        for (int i = 0; i < vodClass.size(); i++) {
            if (i > 2) {
                break;
            }
            String name = vodClass.get(i);
            if (i == 0) {
                tv_vod_class1.setVisibility(View.VISIBLE);
                tv_vod_class1.setText(name);
            }
            if (i == 1) {
                tv_vod_class2.setVisibility(View.VISIBLE);
                tv_vod_class2.setText(name);
            }
            if (i == 2) {
                tv_vod_class3.setVisibility(View.VISIBLE);
                tv_vod_class3.setText(name);
            }
        }
        tv_vod_up.setText(String.format("%s", vodUp));
        tv_vod_down.setText(String.format("%s", vodDown));
        if (TextUtils.equals("1", isUp)) {
            iv_vod_up.setImageResource(R.drawable.icon_collected);
        } else {
            iv_vod_up.setImageResource(R.drawable.icon_collect_b9bbbd);
        }
        if (TextUtils.equals("1", isDown)) {
            iv_vod_down.setImageResource(R.drawable.icon_hand_down_fill);
        } else {
            iv_vod_down.setImageResource(R.drawable.icon_hand_down);
        }
        if (TextUtils.equals("1", isFav)) {
            iv_collect.setImageResource(R.drawable.icon_star_collected);
        } else {
            iv_collect.setImageResource(R.drawable.icon_star_collect);
        }
        //导演
        String director = "";
        // Joins directors with two spaces, for example ["A","B"] gives "A  B". An empty first name
        // leaves the string empty, so the next name is added without a separator.
        for (String s : vodDirector) {
            if (TextUtils.isEmpty(director)) {
                director = String.format("%s%s", director, s);
            } else {
                director = String.format("%s  %s", director, s);
            }
        }
        tv_vod_director_value.setText(director);
        //演员
        String actor = "";
        for (String s : vodActor) {
            if (TextUtils.isEmpty(actor)) {
                actor = String.format("%s%s", actor, s);
            } else {
                actor = String.format("%s  %s", actor, s);
            }
        }
        tv_vod_actor_value.setText(actor);
        //剧情简介
        tv_vod_content_value.setText(vodContent);
        //多条线
        vodPlayUrls = mVodDetailsBean.getVodPlayUrl();
        // One tab per line, titled with its name. The first addTab selects that tab, which runs
        // the line listener for position 0.
        if (vodPlayUrls != null && vodPlayUrls.size() > 0) {
            for (VodDetailsBean.VodPlayUrl item : vodPlayUrls) {
                tab_series.addTab(tab_series.newTab().setText(item.getName()));
            }
            //第一条线
            currentVodPlayUrl = vodPlayUrls.get(0);
            // The first line is shown directly as well, so the starting episode can be marked
            // before grouping.
            currentVideoList = currentVodPlayUrl.getList();
            // playIndex from the bean marks that episode of the first line as selected.
            // handleSeriesGroup runs here only when the index is inside the list.
            int playIndex = mVodDetailsBean.playIndex;
            if (currentVideoList != null && currentVideoList.size() > playIndex) {
                currentVideoList.get(playIndex).selected = true;
                handleSeriesGroup();
            }
        }
        //猜你喜欢
        vodDetailRecAdapter.setNewData(mVodDetailsBean.getHotList());
    }

    /**
     * 获取广告配置数据
     */
    private void parseAdBannerData() {
        // Reads the global init config. If the config, its ad section or its detail-page section
        // is missing, the method returns before touching the four lists, and the banner handlers
        // then show nothing for null lists.
        InitBean initBean = GlobalVariable.initBean;
        if (initBean == null) {
            return;
        }
        InitBean.Advconf advconf = initBean.getAdvconf();
        if (advconf == null) {
            return;
        }
        InitBean.Advconf.VodDetails vodDetails = advconf.getVodDetails();
        if (vodDetails == null) {
            return;
        }
        List<BannerAdv> bannerAdv1 = vodDetails.getBannerAdv1();
        List<BannerAdv> bannerAdv2 = vodDetails.getBannerAdv2();
        // On a repeat call the lists are reused and cleared, so entries from an earlier config do
        // not carry over.
        if (mSDKBannerAdv1s == null) {
            mSDKBannerAdv1s = new ArrayList<>();
        } else {
            mSDKBannerAdv1s.clear();
        }
        if (mLocalBannerAdv1s == null) {
            mLocalBannerAdv1s = new ArrayList<>();
        } else {
            mLocalBannerAdv1s.clear();
        }
        if (mSDKBannerAdv2s == null) {
            mSDKBannerAdv2s = new ArrayList<>();
        } else {
            mSDKBannerAdv2s.clear();
        }
        if (mLocalBannerAdv2s == null) {
            mLocalBannerAdv2s = new ArrayList<>();
        } else {
            mLocalBannerAdv2s.clear();
        }
        // Sorts slot 1 entries by advType: "1" goes to the SDK list; "0" with a non-empty image
        // and "4" with at least one picture go to the local list; any other type is dropped.
        if (bannerAdv1 != null && bannerAdv1.size() > 0) {
            for (BannerAdv bannerAdv : bannerAdv1) {
                String advType = bannerAdv.getAdvType();
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv1s.add(bannerAdv);
                }
                if (TextUtils.equals("0", advType) && !TextUtils.isEmpty(bannerAdv.getAdvImage())) {
                    mLocalBannerAdv1s.add(bannerAdv);
                }
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = bannerAdv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerAdv1s.add(bannerAdv);
                    }
                }
            }
        }
        // Same split for slot 2.
        if (bannerAdv2 != null && bannerAdv2.size() > 0) {
            for (BannerAdv bannerAdv : bannerAdv2) {
                String advType = bannerAdv.getAdvType();
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv2s.add(bannerAdv);
                }
                if (TextUtils.equals("0", advType) && !TextUtils.isEmpty(bannerAdv.getAdvImage())) {
                    mLocalBannerAdv2s.add(bannerAdv);
                }
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = bannerAdv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerAdv2s.add(bannerAdv);
                    }
                }
            }
        }
    }


/**
 * 操做流程：：：
 * 1.剧集分组	取多线条第1条线page1 按照分组20一组
 * 2.剧集列表	按照选中分组取值
 * 3.手动切换线条	取该线条page1 按照分组20一组 剧集列表取该分组值
 */

    /**
     * 处理剧集分组（1-20）（21-40）等
     */
    private void handleSeriesGroup() {
        // Group tabs and the sort control appear only above 20 videos. At 20 or fewer, the group
        // tabs are removed.
        if (currentVideoList != null && currentVideoList.size() > groupCount) {
            // The sort control appears only when the line is long enough to be grouped.
            if (layout_sort != null) {
                layout_sort.setVisibility(View.VISIBLE);
            }
            if (tab_series_group != null) {
                // Tabs are rebuilt from scratch. The first tab added is selected, which runs the
                // group listener for position 0 and sets currentGroupIndex back to 0.
                tab_series_group.removeAllTabs();
                int totalNum = currentVideoList.size();
                // For 45 videos: group is 2 and remainder is 5. Ascending titles are "1 - 20", "21
                // - 40", "41 - 45". Descending titles are "45 - 41", "40 - 21", "20 - 1", with the
                // short group first, as handleSeriesGroupVodList expects.
                int group = totalNum / groupCount;
                int remainder = totalNum % groupCount;
                for (int i = 0; i < group; i++) {
                    //是否升序 降序要处理最后一组是1-n
                    if (isSortDown) {
                        //余数处理1-n
                        if (i == 0 && remainder > 0) {
                            String title = String.format("%s - %s", group * groupCount + remainder, group * groupCount + 1);
                            tab_series_group.addTab(tab_series_group.newTab().setText(title));
                        }
                        String title = String.format("%s - %s", (group - i) * groupCount, (group - 1 - i) * groupCount + 1);
                        tab_series_group.addTab(tab_series_group.newTab().setText(title));
                    } else {
                        String title = String.format("%s - %s", i * groupCount + 1, i * groupCount + groupCount);
                        tab_series_group.addTab(tab_series_group.newTab().setText(title));
                        // 如果剩余有
                        if (i == group - 1 && remainder > 0) {
                            String title2 = String.format("%s - %s", group * groupCount + 1, group * groupCount + remainder);
                            tab_series_group.addTab(tab_series_group.newTab().setText(title2));
                        }
                    }
                }
            }
        } else if (tab_series_group != null) {
            // A short line has no groups: the last line's group tabs and index go.
            tab_series_group.removeAllTabs();
            currentGroupIndex = 0;
        }
        // Refreshes the strip after the tab rebuild, using the group index the rebuild left.
        handleSeriesGroupVodList(currentGroupIndex);
        // The full-list button is shown once the line has more than ten videos.
        if(currentVideoList!=null && currentVideoList.size()> 10 ) {
            if (tv_check_all!=null) {
                tv_check_all.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理组下的剧集
     */
    private void handleSeriesGroupVodList(int position) {
        //剧集分组 取某一组对应的列表
        if (currentVideoList == null) {
            return;
        }
        // The remainder of the size divided by groupCount, which is the length of the short
        // group. With 45 videos and groupCount 20 it is 5.
        int remainder = currentVideoList.size() % groupCount;
        //是否降序 处理余数
        int startIndex = 0, endIndex = 0;
        //支持降序且余数不是0（余数排第一）
        if (isSortDown && remainder > 0) {
            //第一组是余数
            if (position == 0) {
                // Descending with a remainder, the short group is at the head of the reversed
                // list, and every later group is shifted by remainder. With 45 videos: group 0 is
                // [0,5), group 1 is [5,25), group 2 is [25,45).
                startIndex = position;
                endIndex = position + remainder;
            } else {
                startIndex = (position - 1) * groupCount + remainder;
                endIndex = (position - 1) * groupCount + groupCount + remainder;
            }
            if (endIndex > currentVideoList.size()) {
                endIndex = currentVideoList.size();
            }
        } else {
            // Ascending, or an exact multiple of groupCount: group p is [p*20, p*20+20), cut off
            // at the list end. With 45 videos, group 2 is [40,45).
            startIndex = position * groupCount;
            endIndex = position * groupCount + groupCount;
            if (endIndex > currentVideoList.size()) {
                endIndex = currentVideoList.size();
            }
        }
        // An empty range, such as a group index past the end, leaves the strip showing its old
        // data.
        if(startIndex >= endIndex) {
            return;
        }
        try {
            // subList gives a view over currentVideoList, so the strip shows the same objects. Any
            // exception from the cut is printed, and the strip keeps its old data.
            currentSplitVideoList = currentVideoList.subList(startIndex, endIndex);
            mSeriesAdapter.setNewData(currentSplitVideoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdBannerView() {
        // Slot 1 uses the SDK entries when AdUtils.isSdkAd() is true. Otherwise it uses the local
        // entries, or the SDK entries when there are no local ones.
        if (AdUtils.isSdkAd()) {
            handleSdkAdBannerView(layout_banner_container, mSDKBannerAdv1s);
        } else {
            if (mLocalBannerAdv1s == null || mLocalBannerAdv1s.size() == 0) {
                handleSdkAdBannerView(layout_banner_container, mSDKBannerAdv1s);
            } else {
                handleLocalAdBannerView(layout_banner_container, mLocalBannerAdv1s);
            }
        }
        // Slot 2 follows the same choice with its own lists.
        if (AdUtils.isSdkAd()) {
            handleSdkAdBannerView(layout_banner_container2, mSDKBannerAdv2s);
        } else {
            if (mLocalBannerAdv2s == null || mLocalBannerAdv2s.size() == 0) {
                handleSdkAdBannerView(layout_banner_container2, mSDKBannerAdv2s);
            } else {
                handleLocalAdBannerView(layout_banner_container2, mLocalBannerAdv2s);
            }
        }
    }

    /**
     * 本地模式
     */
    private void handleLocalAdBannerView(RelativeLayout container, List<BannerAdv> localBannerAdvs) {
        if (localBannerAdvs == null || localBannerAdvs.size() == 0) {
            return;
        }
        // Only the first entry is used. A missing advSize leaves the size unset, as in the SDK path.
        BannerAdv bannerAdv1 = localBannerAdvs.get(0);
        // Only the first local entry is shown; any width or height it has is kept as text until
        // the banner is sized.
        BannerAdv.AdvSize advSize = bannerAdv1.getAdvSize();
        String height = null, width = null;
        if (advSize != null) {
            height = advSize.getHeight();
            width = advSize.getWidth();
        }
        List<AdvPics> advPicsList = new ArrayList<>();
        String advType = bannerAdv1.getAdvType();
        String advId = bannerAdv1.getAdvId();
        //轮播是List广告
        if (TextUtils.equals("4", advType)) {
            // Type "4" shows every picture of the entry; type "0" becomes a single picture built
            // from its image and link.
            advPicsList.addAll(bannerAdv1.getAdvPics());
        } else if (TextUtils.equals("0", advType)) {
            String advImage = bannerAdv1.getAdvImage();
            String advLink = bannerAdv1.getAdvLink();
            AdvPics advPics = new AdvPics();
            advPics.setLink(advLink);
            advPics.setImage(advImage);
            advPicsList.add(advPics);
        }
        if (advPicsList.size() == 0) {
            return;
        }
        // A new banner view is inflated on each call and added to the container at the end.
        View localBannerView = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
        Banner adv_banner = localBannerView.findViewById(R.id.adv_banner);

        // The banner spans the full screen width, with its height scaled by the configured
        // height-to-width ratio.
        ViewGroup.LayoutParams layoutParams = adv_banner.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int hInt = NumberUtils.toInt(height);
        int wInt = NumberUtils.toInt(width);
        // With no usable width the default ratio 240:1036 is used; for example, a 1080-pixel
        // screen gives 1080*240/1036 = 250 after integer division.
        if (wInt <= 0) {
            //按照标准设备宽高进行缩放
            layoutParams.height = screenWidth * 240 / 1036;
        } else {
            // For example, a height of 150 and width of 600 on a 1080-pixel screen gives
            // 150*1080/600 = 270. The product is taken before dividing, so integer division loses
            // less.
            layoutParams.height = hInt * screenWidth / wInt;
        }
        layoutParams.width = screenWidth;
        adv_banner.setLayoutParams(layoutParams);
        adv_banner.setAdapter(new BannerAdCommonAdapter(mContext, advPicsList));
        //设置切换效果
        CompositePageTransformer compositePageTransformer1 = new CompositePageTransformer();
        // The composite transformer is added with no transformers inside it.
        adv_banner.addPageTransformer(compositePageTransformer1);
        //设置滑动时长
        adv_banner.setScrollTime(300);
        //设置轮播时长
        adv_banner.setLoopTime(5000);
        // mContext is cast to LifecycleOwner, so the host must be one; the banner follows that
        // lifecycle.
        adv_banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        // Auto-scrolling and swiping are turned on only when there is more than one picture.
        adv_banner.isAutoLoop(advPicsList.size() > 1);
        adv_banner.setUserInputEnabled(advPicsList.size() > 1);
        adv_banner.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics data, int position) {
                if (data == null) {
                    return;
                }

                //1 前台展示 2 前台点击
                if (TextUtils.equals("4", advType)) {
                    // A click is reported with "2" and the picture's id, for type "4" entries
                    // only.
                    String id = data.getId();
                    ReportEventUtils.reportAdvLog(advId, id, "2");
                }

                // Then opens the picture's link in the browser, or does nothing more when the link
                // is empty.
                String link = data.getLink();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                FuncRouterUtils.openBrowser(CupDetailVideoFragment.this.mContext,link);
            }
        });

        adv_banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d(TAG, "onPageScrolled  position: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d(TAG, "onPageSelected position: " + position);
                // A display is reported as "1" once per picture that comes into view.
                String id = advPicsList.get(position).getId();
                ReportEventUtils.reportAdvLog(advId, id, "1");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d(TAG, "onPageScrollStateChanged state: " + state);
            }
        });
        // The banner view fills the container's width and takes the height of its content.
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.addView(localBannerView, adLayoutParams);
        //1 前台展示 2 前台点击
        if (TextUtils.equals("4", advType)) {
            // The first picture is never "selected" when shown, so its display is reported once
            // here, for type "4" only.
            ReportEventUtils.reportAdvLog(advId, advPicsList.get(0).getId(), "1");
        }
    }

    /**
     * SDK模式
     */
    private void handleSdkAdBannerView(RelativeLayout container, List<BannerAdv> sdkBannerAdvs) {
        // SDK path: only the first entry is used, and an empty or null list shows nothing.
        if (sdkBannerAdvs == null || sdkBannerAdvs.size() == 0) {
            return;
        }
        // Width and height stay 0 when the entry has no size; each text value is turned into an
        // int with NumberUtils.toInt.
        BannerAdv bannerAdv = sdkBannerAdvs.get(0);
        String advAdpid = bannerAdv.getAdvAdpid();
        BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();
        int width = 0, height = 0;
        if (advSize != null) {
            width = NumberUtils.toInt(advSize.getWidth());
            height = NumberUtils.toInt(advSize.getHeight());
        }
        // A show type of "1" is passed to AdManage.showBannerAd as true, and any other value as
        // false, together with the container the SDK fills.
        int showType = NumberUtils.toInt(bannerAdv.getAdvShowType());
        // Every listener callback is empty, so loading, showing, clicking or failing changes
        // nothing on this page.
        AdManage.showBannerAd(mContext, advAdpid, container, width, height, showType == 1, false, new NativeListener() {
            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdFailed(int code, String errorMessage) {

            }
        });
    }
}
