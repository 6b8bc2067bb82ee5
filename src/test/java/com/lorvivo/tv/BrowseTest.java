/*
 * Robolectric tests that drive the browsing screens against a stub server: the home module page,
 * module and topic detail, the channel topic list and filter, the discover ranking, search and the
 * Netflix tab. Each test reaches a screen through UserFlows or the helpers here, clicks real rows,
 * and waits with TestEnv.idleUntil until the network-filled adapters hold data. Expected ids are
 * worked out from stubs/server/catalogue.json by catalogue, hotIds and vods, so the checks follow
 * that file rather than fixed lists. started() takes the next intent the application recorded, so
 * each click is checked before the next one is made.
 */
package com.lorvivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.bean.NetflixBean;
import com.lorvivo.tv.bean.TopicDetailBean;
import com.lorvivo.tv.bean.TopicIndexListBean;
import com.lorvivo.tv.bean.VodListBean;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.activity.CupHomeActivity;
import com.lorvivo.tv.ui.activity.CupModuleDetailActivity;
import com.lorvivo.tv.ui.activity.CupSearchActivity;
import com.lorvivo.tv.ui.activity.CupTopicDetailActivity;
import com.lorvivo.tv.ui.fragment.CupChannelCategoryFragment;
import com.lorvivo.tv.ui.fragment.CupChannelFragment;
import com.lorvivo.tv.ui.fragment.CupChannelTopicFragment;
import com.lorvivo.tv.ui.fragment.CupCommonModuleListFragment;
import com.lorvivo.tv.ui.fragment.CupDiscoverFragment;
import com.lorvivo.tv.ui.fragment.CupHomeFragment;
import com.lorvivo.tv.ui.fragment.NetflixFragment;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Browse and search through the screens and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() {
        // Runs first in every test, so any screen the test builds later already sees the
        // environment TestEnv prepares.
        TestEnv.useServer();
        // Picasso gets its application context from this provider, so the provider must exist
        // before any row loads a cover.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // the device installs it at start
    }

    @After
    public void tearDown() {
        // Runs after each test whatever its result, so work one test left pending is drained
        // before the next one sets up.
        TestEnv.settle();
    }

    @Test
    public void modulePageShowsSlidesTopicsStylesAndAdsAndOpensThem() throws Exception {
        CupCommonModuleListFragment f = homePage(0, CupCommonModuleListFragment.class); // 推荐; the splash chose local ads
        // The module rows and the topic strip fill from separate loads, and the checks below index
        // into both, so the wait covers both adapters.
        TestEnv.idleUntil(() -> f.mCupCommonModuleListAdapter.getData().size() > 0 && f.mHomeTopicVodAdapter.getData().size() > 0, 10000);
        List<TopicIndexListBean.Index> rows = f.mCupCommonModuleListAdapter.getData();
        List<Integer> types = new ArrayList<>();
        for (TopicIndexListBean.Index row : rows) types.add(row.getItemType());
        // An exact list: a missing, extra or reordered row fails the test.
        assertEquals(List.of(1, 2, 3, 4, 1, 5, 6, 7), types); // ad rows at 0 and 4, styles 1 to 6
        // The ad row's container must hold exactly one view; a second child would mean the ad was
        // added twice.
        assertEquals(1, ((ViewGroup) row(f.rv_model_list, 0).findViewById(R.id.layout_banner_container)).getChildCount());

        // Row 1 is the first module after the ad row, and its "more" link must carry that row's
        // topic id.
        row(f.rv_model_list, 1).findViewById(R.id.tv_module_more).performClick();
        assertEquals(rows.get(1).getTopicId(), started(CupModuleDetailActivity.class).getStringExtra("topicId"));
        // Style 2 keeps its videos in a nested strip, so the click goes to the strip's first row,
        // not to the module row.
        row(row(f.rv_model_list, 2).findViewById(R.id.rvVodList), 0).performClick();
        assertEquals(rows.get(2).getVodList().get(0).getVodId(), started(CupDetailActivity.class).getStringExtra("id"));
        // The topic strip below the modules opens topic detail with the clicked topic's id.
        row(f.rv_topic_list, 0).performClick();
        assertEquals(f.mHomeTopicVodAdapter.getData().get(0).getTopicId(), started(CupTopicDetailActivity.class).getStringExtra("topicId"));
        // The banner pages through a ViewPager2, whose first child is the RecyclerView that holds
        // the slides.
        ViewPager2 slides = ((Banner<?, ?>) f.getView().findViewById(R.id.banner)).getViewPager2();
        TestEnv.idleUntil(() -> slides.getAdapter().getItemCount() > 0, 5000);
        // Clicks the slide at the current item, the one on screen, rather than adapter position 0.
        row((RecyclerView) slides.getChildAt(0), slides.getCurrentItem()).performClick();
        // Which slide is current is not fixed, so only a non-empty video id is checked.
        assertFalse(started(CupDetailActivity.class).getStringExtra("id").isEmpty());

        pull(f.getView().findViewById(R.id.smartRefresh));
        // Compares by identity: the wait ends once the adapter holds a new list object, which is
        // how a finished refresh shows here.
        TestEnv.idleUntil(() -> f.mCupCommonModuleListAdapter.getData() != rows, 10000);
        // After the refresh the ad row again holds exactly one view, so refreshing must not stack
        // a second ad on the first.
        assertEquals(1, ((ViewGroup) row(f.rv_model_list, 0).findViewById(R.id.layout_banner_container)).getChildCount());
    }

    @Test
    public void modulePageKeepsItsTypeWhenTheSystemRecreatesHome() {
        ActivityController<CupHomeActivity> home = UserFlows.home();
        UserFlows.shown(home.get(), CupCommonModuleListFragment.class);
        home.recreate(); // a rotation: the pages come back through their no-argument constructor
        CupCommonModuleListFragment page = UserFlows.shown(home.get(), CupCommonModuleListFragment.class);
        // No assertion follows; the wait is the check, and it relies on idleUntil failing the test
        // if the recreated page never fills.
        TestEnv.idleUntil(() -> page.mCupCommonModuleListAdapter.getData().size() > 0, 10000);
    }

    @Test
    public void moduleDetailShowsTopicAndLoadsTheNextPageAtTheBottom() throws Exception {
        CupCommonModuleListFragment page = homePage(0, CupCommonModuleListFragment.class);
        // At least two rows are needed because row 1 is opened below.
        TestEnv.idleUntil(() -> page.mCupCommonModuleListAdapter.getData().size() > 1, 10000);
        View more = row(page.rv_model_list, 1).findViewById(R.id.tv_module_more); // 今日推荐, after the ad row
        CupModuleDetailActivity a = UserFlows.open(more, CupModuleDetailActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_module_vod_list);
        // Ten videos is a full first page; the title is checked after this wait, once the screen
        // has its data.
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000);
        assertEquals("今日推荐", ((TextView) a.findViewById(R.id.tv_topic_name)).getText().toString());
        // Scrolling the outer NestedScrollView to its end triggers the next page, taking the count
        // from 10 to 20.
        scrollToBottom(a.findViewById(R.id.nestedScrollView));
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 20, 10000);
        // Item 15 lies on the second page, so the click shows that appended items open the right
        // video too.
        row(list, 15).performClick();
        TopicDetailBean.VodList vod = (TopicDetailBean.VodList) adapter(list).getItem(15);
        // Read from the activity's own shadow, because the module detail activity is the one that
        // starts the detail screen.
        assertEquals(vod.getVodId(), shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void topicDetailShowsDecodedCoverAndPagedVideos() {
        RecyclerView topics = UserFlows.tab(R.id.menu_channel, CupChannelTopicFragment.class).getView().findViewById(R.id.rv_topic_list);
        // Row 1 is used below, so at least two entries are needed.
        TestEnv.idleUntil(() -> adapter(topics).getData().size() > 1, 10000);
        CupTopicDetailActivity a = UserFlows.open(row(topics, 1), CupTopicDetailActivity.class); // 今日推荐
        RecyclerView list = a.findViewById(R.id.rv_topic_vod_list);
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000); // 田园四季 among them, a video with no class
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_topic_desc).getVisibility());
        android.widget.ImageView cover = a.findViewById(R.id.iv_topic_cover);
        // Waits until the cover ImageView holds a BitmapDrawable, which only a decoded image
        // gives.
        TestEnv.idleUntil(() -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10000);
        // As on module detail, reaching the end of the scroll view loads a second page of ten.
        scrollToBottom(a.findViewById(R.id.nestedScrollView));
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 20, 10000);
    }

    @Test
    public void channelTopicListPagesAndOpensATopic() {
        RecyclerView list = UserFlows.tab(R.id.menu_channel, CupChannelTopicFragment.class).getView().findViewById(R.id.rv_topic_list);
        TestEnv.idleUntil(() -> adapter(list).getData().size() > 0, 10000);
        // Position 0 is an entry of type 1, which topics() does not count as a topic, so the first
        // topic sits at position 1.
        assertEquals(1, ((com.chad.library.adapter.base.entity.MultiItemEntity) adapter(list).getItem(0)).getItemType());
        row(list, 1).performClick();
        assertEquals("今日推荐", started(CupTopicDetailActivity.class).getStringExtra("title"));
        // Scrolling to the last adapter position brings the load-more footer on screen.
        scrollTo(list, adapter(list).getItemCount() - 1);     // the footer asks for page 2
        TestEnv.idleUntil(() -> topics(list) == 14, 10000);  // the 14 topics come in 2 pages
        // Remembers the row count, so the next pass over the footer can be shown to add nothing.
        int rows = adapter(list).getData().size();
        scrollTo(list, adapter(list).getItemCount() - 1);     // the footer once more: the end, no page 3
        // The wait only gives a third request time; the count staying at rows, and at 14 topics,
        // shows no further page was appended.
        TestEnv.idleUntil(() -> adapter(list).getItemCount() == rows, 5000);
        assertEquals(14, topics(list));
    }

    @Test
    public void channelFilterSendsTheChosenChipsAndPages() throws Exception {
        View v = channelCategoryPage();
        RecyclerView grid = v.findViewById(R.id.rv_vod_class_vod);
        for (int id : new int[]{R.id.rv_vod_class_type, R.id.rv_vod_class_class, R.id.rv_vod_class_area,
                R.id.rv_vod_class_year, R.id.rv_vod_class_lang, R.id.rv_vod_class_sort}) {
            // Each chip list must have more than its first entry before a chip at index 1 or 2 can
            // be clicked.
            TestEnv.idleUntil(() -> adapter(v.findViewById(id)).getData().size() > 1, 10000);
        }
        // With no filter, all 36 catalogue videos end up in the grid once the footer's requests
        // are done.
        TestEnv.idleUntil(() -> ids(grid).size() == 36, 10000);               // page 1 shows, the footer asks for the rest
        // Position 36, just past the videos, is the footer; a zero height would mean it is laid
        // out but not shown.
        assertTrue(grid.findViewHolderForAdapterPosition(36).itemView.getHeight() > 0);
        row(v.findViewById(R.id.rv_vod_class_year), 1).performClick();        // 2024
        // Year chip 1 alone: the grid must equal the first ten matching ids in id order, as
        // catalogue() builds them.
        TestEnv.idleUntil(() -> ids(grid).equals(catalogue(o -> o.get("year").getAsString().equals("2024"))), 10000);
        row(v.findViewById(R.id.rv_vod_class_type), 1).performClick();        // 电影
        // Type chip 1 is added to the year already chosen, so both filters must hold together.
        TestEnv.idleUntil(() -> ids(grid).equals(catalogue(o -> o.get("type").getAsString().equals("1")
                && o.get("year").getAsString().equals("2024"))), 10000);
        row(v.findViewById(R.id.rv_vod_class_year), 0).performClick();        // all years: 12 films, 2 pages
        // Clearing the year leaves the type filter: twelve ids in the grid means both pages
        // arrived, and the first ten must be page 1.
        TestEnv.idleUntil(() -> ids(grid).size() == 12, 10000);
        assertEquals(catalogue(o -> o.get("type").getAsString().equals("1")), ids(grid).subList(0, 10));

        // Worked out before the race below, so the expected list does not depend on what the grid
        // shows later.
        List<String> comedies = catalogue(o -> o.get("class").getAsString().contains("喜剧"));
        String server = GlobalVariable.config_url;
        // The held socket accepts a connection but replies only when the test chooses, which lets
        // a stale page-2 reply arrive after a new filter.
        try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) { // takes page 2's call, answers it last
            row(v.findViewById(R.id.rv_vod_class_type), 0).performClick();    // all types: page 1 from the server
            // Only requests made after this point go to the held socket; page 1 has already been
            // sent to the real server.
            GlobalVariable.config_url = "http://127.0.0.1:" + held.getLocalPort();
            // Ten ids plus one more adapter item, the footer, show that the load-more request for
            // page 2 is out and pending.
            TestEnv.idleUntil(() -> ids(grid).size() == 10 && adapter(grid).getItemCount() == 11, 10000); // page 2 asked
            // Restored at once, so the class-chip request below goes to the real server.
            GlobalVariable.config_url = server;
            row(v.findViewById(R.id.rv_vod_class_class), 2).performClick(); // 喜剧 while page 2 is on its way
            // The filtered list has already replaced the grid while the old page-2 call is still
            // unanswered.
            TestEnv.idleUntil(() -> ids(grid).equals(comedies), 10000);
            try (Socket call = held.accept()) {
                // The first line of the request is "METHOD path HTTP/1.1", so the second token is
                // the path and query that page 2 asked for.
                String path = new BufferedReader(new InputStreamReader(call.getInputStream())).readLine().split(" ")[1];
                // Fetches that same path from the real server with a separate client, so the late
                // reply carries genuine page-2 data.
                byte[] body = new OkHttpClient().newCall(new Request.Builder().url(server + path).build()).execute().body().bytes();
                // A minimal HTTP reply: Content-Length and Connection: close let the client read
                // exactly the body and end the exchange.
                call.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes());
                call.getOutputStream().write(body);
            }
            // Lets the app receive and handle the late page-2 reply before the final check.
            TestEnv.settle();
        }
        // The stale page must neither be appended to the comedy results nor replace them.
        assertEquals(comedies, ids(grid));
    }

    /** The Channel bottom tab, then its category sub-tab: the page's view once it is shown. */
    private static View channelCategoryPage() {
        CupHomeActivity home = UserFlows.home().get();
        // SlidingTabLayout puts its click handling on the tab that holds each title, so clicking
        // the title view's parent selects sub-tab 1, the category page.
        CupChannelFragment channel = UserFlows.tab(home, R.id.menu_channel, CupChannelFragment.class);
        ((View) ((SlidingTabLayout) channel.getView().findViewById(R.id.stl_paper)).getTitleView(1).getParent()).performClick();
        // Returns only once UserFlows.shown finds the category fragment shown.
        return UserFlows.shown(home, CupChannelCategoryFragment.class).getView();
    }

    @Test
    public void discoverShowsOneTabPerTypeRanksAndSortsByPeriod() {
        CupDiscoverFragment f = UserFlows.tab(R.id.menu_discover, CupDiscoverFragment.class);
        SlidingTabLayout tabs = f.getView().findViewById(R.id.stl_paper);
        // Four tabs, one per type, built from the configuration.
        TestEnv.idleUntil(() -> tabs.getTabCount() == 4, 10000);
        // The first child fragment is the first tab's page; its view may not exist yet, hence the
        // null check in the wait.
        Fragment page = f.getChildFragmentManager().getFragments().get(0);
        TestEnv.idleUntil(() -> page.getView() != null && adapter(page.getView().findViewById(R.id.rv_vod_class_vod)).getData().size() > 0, 10000);
        RecyclerView list = page.getView().findViewById(R.id.rv_vod_class_vod);
        // The default period is 0, so the list must equal type 1's top ten by daily hits, highest
        // first.
        assertEquals(hotIds("1", 0), ids(list));                                                 // 电影 by hits of the day
        // Position 0 is an ad row, so rank 1's flag is on row 1.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_order_flag).getVisibility()); // rank 1 after the ad row
        // Guards the test: if the day and month rankings were equal, the switch below could not be
        // seen.
        assertNotEquals(hotIds("1", 0), hotIds("1", 2));
        row(f.getView().findViewById(R.id.rv_vod_class_sort), 2).performClick();                  // 30 days
        // After the month chip, the list must be reordered to match the month ranking exactly.
        TestEnv.idleUntil(() -> ids(list).equals(hotIds("1", 2)), 10000);
        row(list, 1).performClick();
        // Row 1 is the first-ranked video, so its id is the top of the month ranking.
        assertEquals(hotIds("1", 2).get(0), started(CupDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void discoverWithOnlyTypesWithoutIdsShowsNoTabs() throws Exception {
        // The only type has an empty id, so there is no type a tab could load.
        StubServer noIds = StartupTest.serverWith(c -> c.getAsJsonObject("vod_class").add("type",
                JsonParser.parseString("[{\"id\":\"\",\"name\":\"全部\"}]")));
        try {
            CupHomeActivity home = UserFlows.home().get();
            // Switched after home is built, so only the discover tab's requests go to this server.
            GlobalVariable.config_url = noIds.baseUrl();
            CupDiscoverFragment f = UserFlows.tab(home, R.id.menu_discover, CupDiscoverFragment.class);
            TestEnv.settle();
            // A type with an empty id gets no tab, which leaves the strip empty.
            assertEquals(0, ((SlidingTabLayout) f.getView().findViewById(R.id.stl_paper)).getTabCount());
        } finally {
            // In finally, so the extra server stops even when an assertion fails.
            noIds.stop();
        }
    }

    @Test
    public void searchFindsStoresHistoryRefusesEmptyAndShowsHotTopicsOnNothing() {
        View home = UserFlows.shown(UserFlows.home().get(), CupHomeFragment.class).getView();
        CupSearchActivity a = UserFlows.open(home.findViewById(R.id.layout_search), CupSearchActivity.class);
        RecyclerView results = a.findViewById(R.id.rv_search_result);
        RecyclerView history = a.findViewById(R.id.rv_search_history);
        // The hot list filling shows the screen's first load is done before anything is typed.
        TestEnv.idleUntil(() -> adapter(a.findViewById(R.id.rv_hot_list)).getData().size() > 0, 10000);

        // Only spaces count as empty: the search is refused with a toast, and the results stay
        // hidden.
        search(a, "   ");
        TestEnv.idleUntil(() -> "输入内容不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(View.GONE, results.getVisibility());

        search(a, "星河");
        // Results are shown only after a search that goes through, and the list must hold at least
        // one video.
        TestEnv.idleUntil(() -> results.getVisibility() == View.VISIBLE && adapter(results).getData().size() > 0, 10000);
        assertEquals("星河远航", ((VodListBean.VodBean) adapter(results).getItem(0)).getVodName());
        // The refused search left no history, so the one entry is the word that worked.
        assertEquals(List.of("星河"), adapter(history).getData());

        search(a, "no such film");
        // No video matches, yet position 0 still has a view: the empty view, which holds the hot
        // topic list.
        TestEnv.idleUntil(() -> adapter(results).getData().isEmpty(), 10000);
        RecyclerView hotTopics = row(results, 0).findViewById(R.id.rv_topic_list);
        assertTrue(hotTopics.getAdapter().getItemCount() > 0);

        // Leaves the results and shows the history list again.
        a.findViewById(R.id.layout_back).performClick(); // back to the history
        // History is newest first, so "no such film" is at 0 and the earlier word is at 1.
        row(history, 1).performClick();                   // 星河 again, from the history
        TestEnv.idleUntil(() -> adapter(results).getData().size() > 0, 10000);
        // Searching a stored word again moves it to the front instead of adding a copy.
        assertEquals(List.of("星河", "no such film"), adapter(history).getData());
    }

    // ---- rules ----

    @Test
    public void aRowBoundAgainWhileItsCoverLoadsCancelsThatRequest() throws Exception {
        CupCommonModuleListFragment f = homePage(0, CupCommonModuleListFragment.class);
        // Exactly eight rows, the layout checked in the first test, since positions 1 to 7 are
        // used below.
        TestEnv.idleUntil(() -> f.mCupCommonModuleListAdapter.getData().size() == 8 && f.mHomeTopicVodAdapter.getData().size() > 0, 10000);
        List<TopicIndexListBean.Index> rows = f.mCupCommonModuleListAdapter.getData();
        // Any cover request pointed here hangs, so it stays running or queued unless the app
        // cancels it.
        try (ServerSocket never = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) { // takes the calls, never answers
            String slow = "http://127.0.0.1:" + never.getLocalPort() + "/img/cover/0.b64";
            TopicIndexListBean.Topic topic = f.mHomeTopicVodAdapter.getData().get(0);
            String own = topic.getTopicPic();
            // The first bind starts a load from the hanging address; restoring the topic's own
            // picture before the second bind must drop that load.
            topic.setTopicPic(slow);
            bindAgain(f.rv_topic_list, 0, () -> topic.setTopicPic(own));
            for (int i : new int[]{1, 2, 3, 5, 6, 7}) { // style 1 shows its first video in the row, styles 2 to 6 in a strip
                // Row 4 is left out as the second ad row; the style-1 video sits at position 1 of
                // the outer list, the others at position 0 of their strip.
                RecyclerView list = i == 1 ? f.rv_model_list : row(f.rv_model_list, i).findViewById(R.id.rvVodList);
                TopicIndexListBean.Index.Vod vod = rows.get(i).getVodList().get(0);
                String pic = vod.getVodPic();
                vod.setVodPic(slow);
                bindAgain(list, i == 1 ? 1 : 0, () -> vod.setVodPic(pic));
            }
            // Running and queued calls are taken together, since a hanging call may be in either
            // list of OkGo's dispatcher.
            List<Call> calls = new ArrayList<>(OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls());
            calls.addAll(OkGo.getInstance().getOkHttpClient().dispatcher().queuedCalls());
            // Every call still aimed at the hanging port must be cancelled; calls to other ports
            // pass.
            for (Call call : calls) assertTrue(call.request().url().port() != never.getLocalPort() || call.isCanceled());
        }
    }

    /** Binds the row at this position (its cover request starts), changes its item, and binds the same holder again. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bindAgain(RecyclerView list, int position, Runnable change) {
        // The holder of the row already on screen, so both binds reuse the same views.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, position));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, position);
        // Changes the item between the binds, as when a holder gets new data while its old image
        // is still loading.
        change.run();
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, position);
    }

    @Test
    public void searchNextPageKeepsTheSearchedWordWhenTheBoxIsEditedAfter() throws Exception {
        // With two results per page, the word's matches span two pages: two results, then one.
        StubServer small = StartupTest.serverWith(c -> c.getAsJsonObject("settings").addProperty("page_size", 2));
        try {
            GlobalVariable.config_url = small.baseUrl();
            // Built after config_url is switched, so all its calls go to the small-page server.
            CupSearchActivity a = Robolectric.buildActivity(CupSearchActivity.class).setup().get();
            search(a, "少年");
            RecyclerView results = a.findViewById(R.id.rv_search_result);
            TestEnv.idleUntil(() -> adapter(results).getData().size() == 2, 10000);
            ((EditText) a.findViewById(R.id.edt_input)).setText("星"); // typed, not searched
            // Position 2 is past the two results; it is the footer that asks for the next page.
            results.scrollToPosition(2); // the bottom asks for the next page
            TestEnv.idleUntil(() -> adapter(results).getData().size() == 3, 10000);
            // Every result, including the one from page 2, must contain the searched word and not
            // the text now in the box.
            for (Object vod : adapter(results).getData()) assertTrue(((VodListBean.VodBean) vod).getVodName().contains("少年"));
        } finally {
            small.stop();
        }
    }

    @Test
    public void searchHistoryKeepsTheTenNewestFirstAndMovesARepeatToTheFront() {
        CupSearchActivity a = Robolectric.buildActivity(CupSearchActivity.class).setup().get();
        RecyclerView history = a.findViewById(R.id.rv_search_history);
        // Eleven searches, w0 to w10; with room for ten, w0 is dropped and the list runs from w10
        // down to w1.
        for (int i = 0; i <= 10; i++) search(a, "w" + i);
        // Repeating w5 moves it to the front and closes its gap: w5, w10, w9, w8, w7, w6, w4, w3,
        // w2, w1.
        search(a, "w5");
        List<String> expected = new ArrayList<>(List.of("w5", "w10", "w9", "w8", "w7", "w6", "w4", "w3", "w2", "w1"));
        assertEquals(expected, adapter(history).getData());
        // A new activity reads the stored history, so the list must outlive the screen.
        CupSearchActivity again = Robolectric.buildActivity(CupSearchActivity.class).setup().get();
        assertEquals(expected, adapter(again.findViewById(R.id.rv_search_history)).getData());
        // The delete button empties the history list.
        again.findViewById(R.id.iv_del_history).performClick();
        assertEquals(0, adapter(again.findViewById(R.id.rv_search_history)).getData().size());
    }

    @Test
    public void netflixTabListsOneRowPerDayNewestFirstWithYearAndMonthOnTheirFirstRowAndOpensTheVideo() throws Exception {
        // Tab 5 of the home strip is the Netflix page.
        NetflixFragment f = homePage(5, NetflixFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.tvNetflixList);
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() > 0, 10000);
        // Distinct days from both catalogue arrays, latest first; the screen should show one row
        // for each.
        java.util.TreeSet<String> days = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
        int videos = 0;
        for (JsonElement e : vods()) days.add(e.getAsJsonObject().get("date").getAsString());
        for (JsonElement e : catalogueArray("netflix")) days.add(e.getAsJsonObject().get("date").getAsString());
        List<String> shown = new ArrayList<>();
        // A start value that no real day shares, so the first row always shows both year and
        // month.
        String last = "0000-00-00";
        for (Object o : adapter(list).getData()) {
            NetflixBean row = (NetflixBean) o;
            String day = row.getYear() + "-" + row.getMonth() + "-" + row.getDay();
            // Prefixes of five and eight characters are the year and the year-month with their
            // dash: a row gets the year flag only when its year differs from the row above, and
            // the month flag when its year or month differs.
            assertEquals(!day.startsWith(last.substring(0, 5)), row.getShowYearFlag());
            assertEquals(!day.startsWith(last.substring(0, 8)), row.getShowMonthFlag());
            // The count shown is the size of the row's list, as a string.
            assertEquals(String.valueOf(row.getList().size()), row.getCount());
            videos += row.getList().size();
            shown.add(day);
            last = day;
        }
        // One row per distinct day, in the same descending order.
        assertEquals(new ArrayList<>(days), shown);
        assertEquals(37, videos); // the 36 videos and the one without an id
        // Row 1 hides its year block, so the first two days share a year.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.layoutYear).getVisibility());
        NetflixBean first = (NetflixBean) adapter(list).getItem(0);
        // The first row's year header is the year followed by 年.
        assertEquals(first.getYear() + "年", ((TextView) row(list, 0).findViewById(R.id.tvYear)).getText().toString());
        // The first video of the first day opens detail with its id and name as extras.
        row(row(list, 0).findViewById(R.id.mGridView), 0).performClick();
        Intent intent = started(CupDetailActivity.class);
        assertEquals(first.getList().get(0).getVodId(), intent.getStringExtra("id"));
        assertEquals(first.getList().get(0).getVodName(), intent.getStringExtra("title"));

        // A row without an id searches its title at once, without keeping it in the history.
        int day = 0, item = 0;
        for (; day < adapter(list).getData().size(); day++) {
            List<?> vods = ((NetflixBean) adapter(list).getItem(day)).getList();
            // The loop body is empty; the loop stops at the first video with an empty id or at the
            // end of the day's list.
            for (item = 0; item < vods.size() && !android.text.TextUtils.isEmpty(((NetflixBean.VodList) vods.get(item)).getVodId()); item++) ;
            // Stops at the first day that has such a video, leaving day and item pointing at it.
            if (item < vods.size()) break;
        }
        // The first entry of the netflix array is taken as the video without an id, whose name
        // should be searched.
        String title = catalogueArray("netflix").get(0).getAsJsonObject().get("name").getAsString();
        CupSearchActivity search = UserFlows.open(row(row(list, day).findViewById(R.id.mGridView), item), CupSearchActivity.class);
        // Its name is put in the search box and searched straight away.
        assertEquals(title, ((TextView) search.findViewById(R.id.edt_input)).getText().toString());
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        TestEnv.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0, 10000);
        // A search started this way is not added to the history.
        assertEquals(0, adapter(search.findViewById(R.id.rv_search_history)).getData().size());
    }

    // ---- helpers ----

    /** A page of the home tab, selected on its tab strip, in a home that the launcher opened. */
    private static <F extends Fragment> F homePage(int index, Class<F> type) throws Exception {
        // Launched through the launcher, so the home's tab strip fills through the app's own
        // startup.
        CupHomeActivity home = UserFlows.launch().get();
        SlidingTabLayout tabs = home.findViewById(R.id.stl_paper);
        // Tabs arrive after startup, so the wait lasts until the wanted index exists; the click
        // then goes to the title view's parent, the tab itself.
        TestEnv.idleUntil(() -> tabs.getTabCount() > index, 10000);
        ((View) tabs.getTitleView(index).getParent()).performClick();
        return UserFlows.shown(home, type);
    }


    static void scrollTo(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // The condition is already true; the call is made only for the idling it does before
        // returning, so the scroll can lay out.
        TestEnv.idleUntil(() -> true, 100);
    }

    static View row(RecyclerView rv, int position) {
        // Scrolls first because a holder exists only for positions that have been laid out.
        rv.scrollToPosition(position);
        TestEnv.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 5000);
        // Reads the holder again after the wait; a position that never appeared leaves none to
        // read.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        // Casts without a check, so every list passed here must use a BaseQuickAdapter.
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static Intent started(Class<?> screen) {
        // Taken from the application's shadow, so starts made by any activity or fragment are
        // seen; each call consumes one intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // Compares class names, so a start of the wrong screen fails here with both names shown.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void search(CupSearchActivity a, String word) {
        ((EditText) a.findViewById(R.id.edt_input)).setText(word);
        a.findViewById(R.id.tv_search).performClick();
    }

    private static void scrollToBottom(androidx.core.widget.NestedScrollView v) {
        // The child's height minus the viewport's is the largest scroll offset; both are measured
        // heights, so the view must already be laid out.
        v.scrollTo(0, v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
    }

    /** Drags the pull-to-refresh layout down and lets go. */
    static void pull(View layout) {
        // All four events share one down time, as one gesture; moving from y 10 to y 600 drags 590
        // pixels downward before the release.
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    private static int topics(RecyclerView list) {
        int n = 0;
        // Type-1 entries are not topics and add 0; every other entry adds 1.
        for (Object o : adapter(list).getData()) n += ((com.chad.library.adapter.base.entity.MultiItemEntity) o).getItemType() == 1 ? 0 : 1;
        return n;
    }

    private static List<String> ids(RecyclerView grid) {
        List<String> ids = new ArrayList<>();
        for (Object o : adapter(grid).getData()) {
            VodListBean.VodBean vod = (VodListBean.VodBean) o;
            // Type-1 entries are not videos, so only the other entries' ids are kept, in grid
            // order.
            if (vod.getItemType() != 1) ids.add(vod.getVodId());
        }
        return ids;
    }

    /** Ids of the catalogue's videos that match, in id order (the list's default sort), first page. */
    static List<String> catalogue(Predicate<JsonObject> match) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : vods()) if (match.test(e.getAsJsonObject())) ids.add(e.getAsJsonObject().get("id").getAsString());
        // Numeric order, so "9" comes before "10", which a string sort would reverse.
        ids.sort((x, y) -> Integer.parseInt(x) - Integer.parseInt(y));
        // At most ten, one page; fewer when fewer videos match.
        return ids.subList(0, Math.min(10, ids.size()));
    }

    /** Ids of one type's first 10 videos by hits (0 day, 1 week, 2 month), highest first. */
    private static List<String> hotIds(String type, int period) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : vods()) if (e.getAsJsonObject().get("type").getAsString().equals(type)) list.add(e.getAsJsonObject());
        // Descending by the hits value at the period's index in each video's hits array.
        list.sort((x, y) -> y.getAsJsonArray("hits").get(period).getAsInt() - x.getAsJsonArray("hits").get(period).getAsInt());
        List<String> ids = new ArrayList<>();
        for (JsonObject o : list) ids.add(o.get("id").getAsString());
        return ids.subList(0, Math.min(10, ids.size()));
    }

    static Iterable<JsonElement> vods() {
        return catalogueArray("vods");
    }

    static com.google.gson.JsonArray catalogueArray(String name) {
        // The path is relative to the working directory of the test run; any read or parse error
        // becomes an AssertionError that fails the calling test.
        try (FileReader r = new FileReader("stubs/server/catalogue.json")) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
