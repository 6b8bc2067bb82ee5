/*
 * Builds the home screen: a search bar, shortcuts to watch history and download history, and a tab
 * strip over a swipeable pager whose pages come from the server. init wires the views, then
 * registers observers on a fragment-scoped SourceViewModel, then asks it for an update check and
 * for the home data. The observers turn each result into tab pages, an optional notice dialog and,
 * when compareVersion ranks the server version above the installed one, an update dialog.
 * Page-view tracing starts when the fragment resumes and ends when it pauses.
 */
package com.lorvivo.tv.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.HomeBean;
import com.lorvivo.tv.bean.UpdateBean;
import com.lorvivo.tv.ui.activity.CupSearchActivity;
import com.lorvivo.tv.ui.activity.CupVodDownloadHistoryActivity;
import com.lorvivo.tv.ui.activity.CupVodWatchHistoryActivity;
import com.lorvivo.tv.ui.adapter.VpAdapter;
import com.lorvivo.tv.ui.dialog.CommonDialogManager;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.VersionUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CupHomeFragment extends BaseLazyFragment {

    private static final String TAG = "CupHomeFragment";
    private ImageView iv_history;
    private ImageView iv_download;
    private LinearLayout layout_search,contentLayout;
    private SlidingTabLayout stl_paper;
    private ViewPager vp_paper;
    private SourceViewModel sourceViewModel;

    /**
     * setArguments attaches no bundle and returns the same instance, so callers get a plain
     * fragment.
     */
    public static CupHomeFragment newInstance() {
        return new CupHomeFragment().setArguments();
    }

    public CupHomeFragment setArguments() {
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_home;
    }

    @Override
    protected void init() {
        // Order matters: the views must exist before the observers fill them, and the observers
        // must be registered before initHomeData sends the requests whose results they receive.
        initView();
        initViewModel();
        initHomeData();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // The begin and end calls use the same page name, so each resume/pause pair brackets one
        // tracked visit to this page.
        TraceEventUtils.eventBeginPage(mContext, "首页");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        TraceEventUtils.eventEndPage(mContext, "首页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        layout_search = findViewById(R.id.layout_search);
        iv_history = findViewById(R.id.iv_history);
        iv_download = findViewById(R.id.iv_download);
        contentLayout = findViewById(R.id.contentLayout);
        stl_paper = findViewById(R.id.stl_paper);
        vp_paper = findViewById(R.id.vp_paper);
        addListener();
    }

    /**
     * Each entry opens one screen through jumpActivity: the search bar opens search, the history
     * icon opens watch history, and the download icon opens download history.
     */
    private void addListener() {
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupSearchActivity.class);
            }
        });
        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupVodWatchHistoryActivity.class);
            }
        });
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupVodDownloadHistoryActivity.class);
            }
        });
    }

    private void initViewModel() {
        // ViewModelProvider(this) scopes the model to this fragment, and observing with the
        // fragment as lifecycle owner stops delivery once it is destroyed.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.homeBeanResult.observe(this, new Observer<HomeBean>() {
            @Override
            public void onChanged(HomeBean homeBean) {
                // A null result is ignored, which leaves any tabs already shown in place.
                if (homeBean == null) {
                    return;
                }
                List<HomeBean.Type> list = homeBean.getType();
                // The tabs are built before the notice check, so a response without a notice still
                // fills the pager.
                initViewPager(list);
                HomeBean.Notice notice = homeBean.getNotice();
                if (notice == null) {
                    return;
                }
                String noticeLinkName = notice.getNoticeLinkName();
                String noticeTitle = notice.getNoticeTitle();
                String noticeContent = notice.getNoticeContent();
                String noticeLink = notice.getNoticeLink();
                // The cast requires the host context to be an AppCompatActivity; the four notice
                // fields are passed on as received, without empty checks.
                CommonDialogManager.showNoticeDialog((AppCompatActivity) mContext,
                        noticeTitle, noticeContent, noticeLinkName, noticeLink);
            }
        });
        sourceViewModel.updateBeanResult.observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean updateBean) {
                if (updateBean == null) {
                    return;
                }
                boolean forceUpdate = updateBean.getForceUpdate();//是否强制更新
                String versionName = updateBean.getVersionCode();//服务器最新版本号
                String currentVersionName = VersionUtils.getVersionName(App.getInstance());//当前版本号
                String versionInfo = updateBean.getVersionInfo();//版本描述
                String downloadUrl = updateBean.getDownloadUrl();//下载地址
                LogUtils.d(TAG, "forceUpdate:  " + forceUpdate);
                LogUtils.d(TAG, "versionName1:  " + versionName);
                LogUtils.d(TAG, "versionName:  " + currentVersionName);
                LogUtils.d(TAG, "versionInfo:  " + versionInfo);
                LogUtils.d(TAG, "downloadUrl:  " + downloadUrl);
                // The dialog appears only when compareVersion returns a positive value for the
                // server version against the installed version name; an equal or lower result
                // shows nothing. forceUpdate is passed on as the flag 1 or 0.
                if (VersionUtils.compareVersion(versionName, currentVersionName) > 0) {
                    CommonDialogManager.showUpdateVersionDialog((AppCompatActivity) getActivity(), versionName, versionInfo, downloadUrl, forceUpdate ? 1 : 0);
                }
            }
        });
    }

    private void initHomeData() {
        // The update check is requested before the home data, but each answer goes to its own
        // observer, so the order in which they arrive does not matter here.
        sourceViewModel.getUpDate();
        sourceViewModel.getHomeBean();
    }

    /**
     * Rebuilds the whole pager from the tab types; a null or empty list leaves the current pager
     * untouched.
     */
    private void initViewPager(List<HomeBean.Type> list) {
        // 1.判断是否有数据
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            //2.获取 标题
            String[] mTitles = new String[list.size()];
            // Titles and fragments are filled in the same list order, so tab i always labels page
            // i; for example, types [A, B] give the titles {A, B} and two pages.
            for (int i = 0; i < list.size(); i++) {
                mTitles[i] = list.get(i).getName();
            }
            // 3.添加  对应的Fragment
            List<Fragment> fragments = new ArrayList<>();
            for (HomeBean.Type type : list) {
                String name = type.getName();
                // A tab whose name exactly equals this literal (case-sensitive) gets its own
                // dedicated fragment; every other tab gets a generic module list built from its
                // Type.
                if (TextUtils.equals(name, "Netflix")){
                    fragments.add(NetflixFragment.newInstance());
                }else {
                    fragments.add(CupCommonModuleListFragment.newInstance(type));
                }
            }
            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than to the activity's.
            final VpAdapter pagerAdapter = new VpAdapter(getChildFragmentManager(), fragments);
            if (vp_paper != null) {
                vp_paper.setAdapter(pagerAdapter);
                vp_paper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
            if (stl_paper != null) {
                // setViewPager needs the title count to match the adapter's page count, which
                // holds because both come from the same list; onPageSelected(0) then marks the
                // first tab as current.
                stl_paper.setViewPager(vp_paper, mTitles);
                stl_paper.onPageSelected(0);
            }
        }
    }
}
