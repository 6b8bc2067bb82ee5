/*
 * Shows a user's promotion status: avatar, display name, current level, progress toward the next
 * level, invite code, and a table of up to six tiers with their points, download points and invite
 * thresholds. init binds the views and listeners, registers an observer on
 * SourceViewModel.shareInfoBeanResult, and only then asks the view model to load through
 * getShareInfo, so all screen content is filled inside that observer when a result arrives. The
 * two static helpers turn a missing tier into a threshold of 0 or an empty name for the progress
 * math.
 */
package com.lorvivo.tv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.CupShareInfoBean;
import com.lorvivo.tv.bean.CupShareInfoBean.Group;
import com.lorvivo.tv.bean.CupShareInfoBean.User;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.AvatarManager;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;

public class CupPromotionCenterActivity extends BaseActivity {

    private ImageView iv_avatar, iv_qrcode , iv_level;
    /**
     * The v1 to v6 views form one row per tier; row n is always filled from childn of the result's
     * tier table.
     */
    private ImageView iv_v1_avatar, iv_v2_avatar, iv_v3_avatar, iv_v4_avatar, iv_v5_avatar, iv_v6_avatar, iv_visitor_avatar;

    private RelativeLayout layout_back , layout_user_info;
    private RelativeLayout layout_v1 , layout_v2 , layout_v3 , layout_v4 , layout_v5 , layout_v6;

    private LinearLayout layout_code;
    private View view_divider_1 , view_divider_2 , view_divider_3 , view_divider_4 , view_divider_5 , view_divider_6;
    private TextView tv_title, tv_user_name, tv_level1, tv_level2 , tv_level_grade , tv_promotion;
    private TextView tv_invite_code;
    private TextView tv_v1_name, tv_v2_name, tv_v3_name, tv_v4_name, tv_v5_name, tv_v6_name , tv_visitor_name;
    private TextView tv_v1_watch_count, tv_v2_watch_count, tv_v3_watch_count, tv_v4_watch_count, tv_v5_watch_count, tv_v6_watch_count , tv_visitor_watch_count;
    private TextView tv_v1_download_count, tv_v2_download_count, tv_v3_download_count, tv_v4_download_count, tv_v5_download_count, tv_v6_download_count , tv_visitor_download_count;
    private TextView tv_promotion_num1 , tv_promotion_num2 , tv_promotion_num3 , tv_promotion_num4 , tv_promotion_num5 , tv_promotion_num6;
    private ProgressBar progress;
    private SourceViewModel sourceViewModel;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_promotion_center;
    }

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this ,true , true);
        initParams();
        initView();
        // initViewModel must precede initData, because initData calls getShareInfo on the field
        // that initViewModel assigns, which would otherwise still be null.
        initViewModel();
        initData();
    }

    /**
     * Empty: this screen reads nothing from its Intent.
     */
    private void initParams() {
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        layout_user_info = findViewById(R.id.layout_user_info);
        tv_user_name = findViewById(R.id.tv_user_name);
        iv_level = findViewById(R.id.iv_level);
        tv_level_grade = findViewById(R.id.tv_level_grade);
        progress = findViewById(R.id.progress);
        tv_level1 = findViewById(R.id.tv_level1);
        tv_level2 = findViewById(R.id.tv_level2);
        layout_code = findViewById(R.id.layout_code);
        tv_invite_code = findViewById(R.id.tv_invite_code);

        iv_visitor_avatar = findViewById(R.id.iv_visitor_avatar);
        tv_visitor_name = findViewById(R.id.tv_visitor_name);
        tv_visitor_watch_count = findViewById(R.id.tv_visitor_watch_count);
        tv_visitor_download_count = findViewById(R.id.tv_visitor_download_count);

        layout_v1 = findViewById(R.id.layout_v1);
        iv_v1_avatar = findViewById(R.id.iv_v1_avatar);
        tv_v1_name = findViewById(R.id.tv_v1_name);
        tv_promotion_num1 = findViewById(R.id.tv_promotion_num1);
        tv_v1_watch_count = findViewById(R.id.tv_v1_watch_count);
        tv_v1_download_count = findViewById(R.id.tv_v1_download_count);
        view_divider_1 = findViewById(R.id.view_divider_1);

        layout_v2 = findViewById(R.id.layout_v2);
        iv_v2_avatar = findViewById(R.id.iv_v2_avatar);
        tv_v2_name = findViewById(R.id.tv_v2_name);
        tv_promotion_num2 = findViewById(R.id.tv_promotion_num2);
        tv_v2_watch_count = findViewById(R.id.tv_v2_watch_count);
        tv_v2_download_count = findViewById(R.id.tv_v2_download_count);
        view_divider_2 = findViewById(R.id.view_divider_2);

        layout_v3 = findViewById(R.id.layout_v3);
        iv_v3_avatar = findViewById(R.id.iv_v3_avatar);
        tv_v3_name = findViewById(R.id.tv_v3_name);
        tv_promotion_num3 = findViewById(R.id.tv_promotion_num3);
        tv_v3_watch_count = findViewById(R.id.tv_v3_watch_count);
        tv_v3_download_count = findViewById(R.id.tv_v3_download_count);
        view_divider_3 = findViewById(R.id.view_divider_3);

        layout_v4 = findViewById(R.id.layout_v4);
        iv_v4_avatar = findViewById(R.id.iv_v4_avatar);
        tv_v4_name = findViewById(R.id.tv_v4_name);
        tv_promotion_num4 = findViewById(R.id.tv_promotion_num4);
        tv_v4_watch_count = findViewById(R.id.tv_v4_watch_count);
        tv_v4_download_count = findViewById(R.id.tv_v4_download_count);
        view_divider_4 = findViewById(R.id.view_divider_4);

        layout_v5 = findViewById(R.id.layout_v5);
        iv_v5_avatar = findViewById(R.id.iv_v5_avatar);
        tv_v5_name = findViewById(R.id.tv_v5_name);
        tv_promotion_num5 = findViewById(R.id.tv_promotion_num5);
        tv_v5_watch_count = findViewById(R.id.tv_v5_watch_count);
        tv_v5_download_count = findViewById(R.id.tv_v5_download_count);
        view_divider_5 = findViewById(R.id.view_divider_5);

        layout_v6 = findViewById(R.id.layout_v6);
        iv_v6_avatar = findViewById(R.id.iv_v6_avatar);
        tv_v6_name = findViewById(R.id.tv_v6_name);
        tv_promotion_num6 = findViewById(R.id.tv_promotion_num6);
        tv_v6_watch_count = findViewById(R.id.tv_v6_watch_count);
        tv_v6_download_count = findViewById(R.id.tv_v6_download_count);
        view_divider_6 = findViewById(R.id.view_divider_6);

        tv_promotion = findViewById(R.id.tv_promotion);
        // The title is set in code rather than taken from the layout, and listeners are attached
        // last, once every view they touch has been bound.
        tv_title.setText("推广中心");
        addListener();

    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this activity and returns to whatever started it.
                finish();
            }
        });
        tv_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promote button hands off to FuncRouterUtils.jumpHomeShare with the base
                // activity's context, without finishing this screen.
                FuncRouterUtils.jumpHomeShare(mContext);
            }
        });
    }

    private void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity so it outlives
        // configuration changes; observing with this as lifecycle owner means onChanged runs only
        // while the activity is at least started, and the observer is dropped when the activity is
        // destroyed.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.shareInfoBeanResult.observe(this, new Observer<CupShareInfoBean>() {
            @Override
            public void onChanged(CupShareInfoBean shareInfoBean) {
                // A null result, or one without a user, leaves the screen as it was; nothing is
                // cleared.
                if (shareInfoBean == null){
                    return;
                }
                User user = shareInfoBean.getUser();
                if (user == null){
                    return;
                }
                String userPortrait = user.getUserPortrait();
                // AvatarManager maps the portrait string to a drawable resource id, so the avatar
                // comes from bundled images.
                iv_avatar.setImageResource(AvatarManager.getAvatarResId(userPortrait));
                // The invite count as an int, used as the numerator of the progress calculation
                // below.
                int inviteNum = NumberUtils.toInt(user.getUserInviteNum());
                // Two different groups: group is the tier table holding the child1 to child6
                // thresholds, while userGroup is the user's own current level and is used only for
                // its display name. If userGroup is null, tv_level1 keeps whatever text it already
                // had.
                Group group = shareInfoBean.getGroup();
                User.Group userGroup = user.getGroup();
                if (userGroup != null){
                    tv_level1.setText(userGroup.getGroupName());
                }
                // Progress from the current level's threshold toward the next one, and the next level's name
                String child_level = "";
                // At level k the bar runs from tier k-1's threshold (0 when k is 1) to tier k's
                // threshold, and the label names tier k+1. Example: groupId 2, 15 invites, child1
                // threshold 10, child2 threshold 30 gives 100*(15-10)/(30-10) = 25, labelled with
                // child3's name. Integer division truncates, so 7 out of 20 gives 35.
                int groupId = NumberUtils.toInt(user.getGroupId());
                // Level 0, or a result without a tier table, shows a full bar and no next-level
                // name.
                if (groupId == 0 || group == null){
                    child_level = "" ;
                    user.user_invite_progress = 100;
                }else if (groupId == 1){
                    int numerator = inviteNum;
                    int denominator = groupNumber(group.getChild1());
                    // A zero-width band (a missing tier or two equal thresholds) would divide by
                    // zero, so it is shown as full instead. The result is not clamped: invites
                    // below the band's start give a negative value and invites past its end give
                    // more than 100, and either is passed to the bar as computed.
                    user.user_invite_progress = denominator != 0 ? 100 * numerator / denominator : 100;
                    child_level = groupName(group.getChild2());
                }else if (groupId == 2){
                    int numerator = inviteNum - groupNumber(group.getChild1());
                    int denominator = groupNumber(group.getChild2()) - groupNumber(group.getChild1());
                    user.user_invite_progress = denominator != 0 ? 100 * numerator / denominator : 100;
                    child_level = groupName(group.getChild3());
                }else if (groupId == 3){
                    int numerator = inviteNum - groupNumber(group.getChild2());
                    int denominator = groupNumber(group.getChild3()) - groupNumber(group.getChild2());
                    user.user_invite_progress = denominator != 0 ? 100 * numerator / denominator : 100;
                    child_level = groupName(group.getChild4());
                }else if (groupId == 4){
                    int numerator = inviteNum - groupNumber(group.getChild3());
                    int denominator = groupNumber(group.getChild4()) - groupNumber(group.getChild3());
                    user.user_invite_progress = denominator != 0 ? 100 * numerator / denominator : 100;
                    child_level = groupName(group.getChild5());
                }else if (groupId == 5){
                    int numerator = inviteNum - groupNumber(group.getChild4());
                    int denominator = groupNumber(group.getChild5()) - groupNumber(group.getChild4());
                    user.user_invite_progress = denominator != 0 ? 100 * numerator / denominator : 100;
                    child_level = groupName(group.getChild6());
                }else if (groupId == 6){
                    int numerator = inviteNum - groupNumber(group.getChild5());
                    int denominator = groupNumber(group.getChild6()) - groupNumber(group.getChild5());
                    // Level 6 has no seventh tier, so the label stays empty even though progress
                    // is still measured toward child6's threshold.
                    user.user_invite_progress = denominator != 0 ? 100 * numerator / denominator : 100;
                    child_level = "" ;
                }else {
                    user.user_invite_progress = 100;
                    child_level = "" ;
                }
                // Empty for level 0, level 6, ids outside 1 to 6, and whenever the next tier is
                // missing.
                tv_level2.setText(child_level);
                // The percentage is written onto the user bean itself before it is shown.
                progress.setProgress(user.user_invite_progress);
                String userName = user.getUserName();
                String userNickName = user.getUserNickName();
                String userInviteCode = user.getUserInviteCode();

                // The nickname wins when non-empty; otherwise the account name is shown, which may
                // itself be null or empty.
                tv_user_name.setText(!TextUtils.isEmpty(userNickName) ? userNickName : userName);
                // The level badge is hidden only for level 0; any other id, including ones above
                // 6, is shown as its number.
                if (groupId == 0){
                    iv_level.setVisibility(View.GONE);
                    tv_level_grade.setVisibility(View.GONE);
                }else {
                    iv_level.setVisibility(View.VISIBLE);
                    tv_level_grade.setVisibility(View.VISIBLE);
                    tv_level_grade.setText(String.valueOf(groupId));
                }
                // Shown as received, even when null or empty.
                tv_invite_code.setText(userInviteCode);
                // Each non-null tier makes its row and divider visible; null tiers leave their row
                // untouched. This observer never hides a row again, so rows shown by an earlier
                // result stay shown.
                if (group != null){
                    Group.GroupChild child1 = group.getChild1();
                    if (child1 != null){
                        layout_v1.setVisibility(View.VISIBLE);
                        view_divider_1.setVisibility(View.VISIBLE);
                        tv_v1_name.setText(child1.getGroupName());
                        // Missing point values are displayed as 0.
                        tv_v1_watch_count.setText(String.valueOf(child1.getGroupPoints() == null ? 0 : child1.getGroupPoints()));
                        tv_v1_download_count.setText(String.valueOf(child1.getGroupDownPoints() == null ? 0 : child1.getGroupDownPoints()));
                        String groupNumber = child1.getGroupNumber();
                        // The invite-count label is hidden when the threshold text is empty or
                        // exactly "0"; a value such as "00" would still be shown.
                        if (!TextUtils.isEmpty(groupNumber) && !TextUtils.equals("0" , groupNumber)){
                            tv_promotion_num1.setVisibility(View.VISIBLE);
                            tv_promotion_num1.setText(String.format("推广%s人" , groupNumber));
                        }else {
                            tv_promotion_num1.setVisibility(View.GONE);
                        }
                    }

                    Group.GroupChild child2 = group.getChild2();
                    if (child2 != null){
                        layout_v2.setVisibility(View.VISIBLE);
                        view_divider_2.setVisibility(View.VISIBLE);
                        // String.valueOf turns a null name into the text "null", whereas row 1
                        // passes the name straight to setText.
                        tv_v2_name.setText(String.valueOf(child2.getGroupName()));
                        tv_v2_watch_count.setText(String.valueOf(child2.getGroupPoints() == null ? 0 : child2.getGroupPoints()));
                        tv_v2_download_count.setText(String.valueOf(child2.getGroupDownPoints() == null ? 0 : child2.getGroupDownPoints()));
                        String groupNumber = child2.getGroupNumber();
                        if (!TextUtils.isEmpty(groupNumber) && !TextUtils.equals("0" , groupNumber)){
                            tv_promotion_num2.setVisibility(View.VISIBLE);
                            tv_promotion_num2.setText(String.format("推广%s人" , groupNumber));
                        }else {
                            tv_promotion_num2.setVisibility(View.GONE);
                        }
                    }
                    Group.GroupChild child3 = group.getChild3();
                    if (child3 != null){
                        layout_v3.setVisibility(View.VISIBLE);
                        view_divider_3.setVisibility(View.VISIBLE);
                        tv_v3_name.setText(String.valueOf(child3.getGroupName()));
                        tv_v3_watch_count.setText(String.valueOf(child3.getGroupPoints() == null ? 0 : child3.getGroupPoints()));
                        tv_v3_download_count.setText(String.valueOf(child3.getGroupDownPoints() == null ? 0 : child3.getGroupDownPoints()));
                        String groupNumber = child3.getGroupNumber();
                        if (!TextUtils.isEmpty(groupNumber) && !TextUtils.equals("0" , groupNumber)){
                            tv_promotion_num3.setVisibility(View.VISIBLE);
                            tv_promotion_num3.setText(String.format("推广%s人" , groupNumber));
                        }else {
                            tv_promotion_num3.setVisibility(View.GONE);
                        }
                    }
                    Group.GroupChild child4 = group.getChild4();
                    if (child4 != null){
                        layout_v4.setVisibility(View.VISIBLE);
                        view_divider_4.setVisibility(View.VISIBLE);
                        tv_v4_name.setText(String.valueOf(child4.getGroupName()));
                        tv_v4_watch_count.setText(String.valueOf(child4.getGroupPoints() == null ? 0 : child4.getGroupPoints()));
                        tv_v4_download_count.setText(String.valueOf(child4.getGroupDownPoints() == null ? 0 : child4.getGroupDownPoints()));
                        String groupNumber = child4.getGroupNumber();
                        if (!TextUtils.isEmpty(groupNumber) && !TextUtils.equals("0" , groupNumber)){
                            tv_promotion_num4.setVisibility(View.VISIBLE);
                            tv_promotion_num4.setText(String.format("推广%s人" , groupNumber));
                        }else {
                            tv_promotion_num4.setVisibility(View.GONE);
                        }
                    }
                    Group.GroupChild child5 = group.getChild5();
                    if (child5 != null){
                        layout_v5.setVisibility(View.VISIBLE);
                        view_divider_5.setVisibility(View.VISIBLE);
                        tv_v5_name.setText(String.valueOf(child5.getGroupName()));
                        tv_v5_watch_count.setText(String.valueOf(child5.getGroupPoints() == null ? 0 : child5.getGroupPoints()));
                        tv_v5_download_count.setText(String.valueOf(child5.getGroupDownPoints() == null ? 0 : child5.getGroupDownPoints()));
                        String groupNumber = child5.getGroupNumber();
                        if (!TextUtils.isEmpty(groupNumber) && !TextUtils.equals("0" , groupNumber)){
                            tv_promotion_num5.setVisibility(View.VISIBLE);
                            tv_promotion_num5.setText(String.format("推广%s人" , groupNumber));
                        }else {
                            tv_promotion_num5.setVisibility(View.GONE);
                        }
                    }
                    Group.GroupChild child6 = group.getChild6();
                    if (child6 != null){
                        layout_v6.setVisibility(View.VISIBLE);
                        view_divider_6.setVisibility(View.VISIBLE);
                        tv_v6_name.setText(String.valueOf(child6.getGroupName()));
                        tv_v6_watch_count.setText(String.valueOf(child6.getGroupPoints() == null ? 0 : child6.getGroupPoints()));
                        tv_v6_download_count.setText(String.valueOf(child6.getGroupDownPoints() == null ? 0 : child6.getGroupDownPoints()));
                        String groupNumber = child6.getGroupNumber();
                        if (!TextUtils.isEmpty(groupNumber) && !TextUtils.equals("0" , groupNumber)){
                            tv_promotion_num6.setVisibility(View.VISIBLE);
                            tv_promotion_num6.setText(String.format("推广%s人" , groupNumber));
                        }else {
                            tv_promotion_num6.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        // Starts the load; the result comes back through shareInfoBeanResult and is rendered by
        // the observer registered in initViewModel.
        sourceViewModel.getShareInfo();
    }

    /**
     * A tier the table does not have counts as an invite threshold of 0 and an empty name.
     */
    private static int groupNumber(Group.GroupChild child) {
        // Thresholds arrive as text and are converted with NumberUtils.toInt.
        return child == null ? 0 : NumberUtils.toInt(child.getGroupNumber());
    }

    /**
     * Used only for the next-level label.
     */
    private static String groupName(Group.GroupChild child) {
        return child == null ? "" : child.getGroupName();
    }
}
