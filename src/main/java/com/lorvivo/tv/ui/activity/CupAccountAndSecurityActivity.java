/*
 * Lets the signed-in user view and edit their nickname, avatar and sex, and offers password
 * change, account removal and sign-out. init runs in a fixed order: views are bound and listeners
 * attached, then the SourceViewModel observers are registered, then initData fills the views from
 * UserInfoManager. Each edit shows a loading dialog and calls a SourceViewModel method. The
 * matching LiveData observer closes the dialog, and only on response code "1" updates the view,
 * stores the value through UserInfoManager and, for nickname and avatar, posts an EventBus
 * message. Sign-out and confirmed removal both clear stored user info, post a login-out event and
 * route to the home "mine" page.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.AvatarBean;
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.CupAvatarListAdapter;
import com.lorvivo.tv.ui.dialog.CommonDialogManager;
import com.lorvivo.tv.ui.dialog.callback.ChangeNameCallback;
import com.lorvivo.tv.ui.dialog.callback.DialogCallBack;
import com.lorvivo.tv.util.AvatarManager;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CupAccountAndSecurityActivity  extends BaseActivity {

    private RelativeLayout layout_back;
    private TextView tv_title;
    private LinearLayout layout_avatar;
    private ImageView iv_avatar;
    private TextView tv_change_avatar;
    private RelativeLayout layout_nickname;
    private TextView tv_nickname;
    private RelativeLayout layout_sex;
    private TextView tv_man;
    private TextView tv_woman;
    private RelativeLayout layout_bind_phone;
    private TextView tv_bind_phone;
    private RelativeLayout layout_change_pwd;
    private RelativeLayout layout_destroy_account;
    private RelativeLayout layout_login_out;

    /**
     * Created in initViewModel; every edit request and every result observer in this screen goes
     * through this one instance.
     */
    private SourceViewModel sourceViewModel;

    /**
     * Holds the avatar picker most recently built by showAvatarListView; each call replaces it,
     * and the cancel and item-click handlers dismiss whichever one it currently points to.
     */
    private PopupWindow mPopupWindow;

    private String nickName;
    private String avatarUrl;
    /**
     * Sex code as refreshSex reads it: 0 means none chosen, 1 is man, 2 is woman; it also picks
     * which avatar list the picker shows.
     */
    private int userSex;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_account_and_security;
    }

    /**
     * initData must come after both initView, because it writes into the bound views, and
     * initViewModel, so observers exist before any request is made.
     */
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
        if (intent == null) {
            return;
        }
        intent.getExtras();
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        layout_avatar = findViewById(R.id.layout_avatar);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_change_avatar = findViewById(R.id.tv_change_avatar);
        layout_nickname = findViewById(R.id.layout_nickname);
        tv_nickname = findViewById(R.id.tv_nickname);
        layout_sex = findViewById(R.id.layout_sex);
        tv_man = findViewById(R.id.tv_man);
        tv_woman = findViewById(R.id.tv_woman);
        layout_bind_phone = findViewById(R.id.layout_bind_phone);
        tv_bind_phone = findViewById(R.id.tv_bind_phone);
        layout_change_pwd = findViewById(R.id.layout_change_pwd);
        layout_destroy_account = findViewById(R.id.layout_destroy_account);
        layout_login_out = findViewById(R.id.layout_login_out);

        tv_title.setText("账号与安全");

        // Listeners are attached only after every findViewById above, since the handlers use those
        // fields.
        addListener();
    }

    private void addListener(){
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarListView();
            }
        });

        layout_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeNickNameDialog();
            }
        });

        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "正在修改...");
                // The code is sent as a string ("1" for man); the reply arrives in the
                // userSexBeanResult observer, which also closes this loading dialog.
                sourceViewModel.changeUserSex("1");
            }
        });

        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "正在修改...");
                sourceViewModel.changeUserSex("2");
            }
        });

        layout_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupChangePwdActivity.class);
            }
        });

        layout_destroy_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDestroyConfirmDialog();
            }
        });

        layout_login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored user info is cleared before the login-out event is posted, so any
                // subscriber that reads UserInfoManager in response already sees the signed-out
                // state.
                UserInfoManager.clearUserInfo();
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMsgType(MessageType.MSG_TYPE_LOGIN_OUT);
                EventBus.getDefault().post(messageEvent);
                FuncRouterUtils.jumpHomeMine(mContext);
            }
        });
    }

    private void showDestroyConfirmDialog() {
        // The cast requires mContext to be an AppCompatActivity. Confirming repeats the local
        // sign-out steps; cancelling does nothing.
        CommonDialogManager.showDestroyConfirmDialog((AppCompatActivity) mContext, new DialogCallBack() {
            @Override
            public void onPositive() {
                UserInfoManager.clearUserInfo();
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMsgType(MessageType.MSG_TYPE_LOGIN_OUT);
                EventBus.getDefault().post(messageEvent);
                FuncRouterUtils.jumpHomeMine(mContext);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    private void showAvatarListView() {
        List<AvatarBean> avatars;
        // Only a value of exactly 2 selects the woman list; 0, 1 or any other value falls back to
        // the man list.
        if (userSex == 2){
            avatars = AvatarManager.getWomanAvatars();
        }else {
            avatars = AvatarManager.getManAvatars();
        }
        View view = View.inflate(mContext, R.layout.popu_avatar_list, null);
        RecyclerView rvAvatarList = view.findViewById(R.id.rv_avatar_list);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // Four avatars per row, so for example 10 avatars fill three rows, the last holding two.
        rvAvatarList.setLayoutManager(new V7GridLayoutManager(mContext, 4));
        CupAvatarListAdapter avatarListAdapter = new CupAvatarListAdapter();
        rvAvatarList.setAdapter(avatarListAdapter);

        avatarListAdapter.setNewData(avatars);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        });

        avatarListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The picker closes before the request starts, so its dismiss listener restores
                // full window alpha while the loading dialog is up.
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
                AvatarBean avatarBean = (AvatarBean) adapter.getItem(position);
                // A position with no item is ignored, and no loading dialog is shown in that case.
                if (avatarBean == null)
                    return;
                LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "正在修改...");
                String avatarName = avatarBean.getAvatarName();
                // The avatar name is sent. The observer later stores the returned data as the
                // avatar URL and maps it to a drawable through AvatarManager.getAvatarResId.
                sourceViewModel.changeUserAvatar(avatarName);
            }
        });

        // 创建一个PopuWindow对象
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置PopuWindow的弹窗关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming applied when the picker was shown, however the picker is
                // closed.
                backgroundAlpha(1.0f);
            }
        });
        // 设置PopupWindow可点击
        mPopupWindow.setTouchable(true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window to 70% opacity while the picker is open.
        backgroundAlpha(0.7f);

        // Together with the background drawable set above, a touch outside the picker dismisses
        // it.
        mPopupWindow.setOutsideTouchable(true);
        // 设置PopupWindow 的动画样式
        mPopupWindow.setAnimationStyle(R.style.anim_menu_popu);
        // 设置PopupWindow显示的位置
        mPopupWindow.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置弹窗窗口背景的透明度
     */
    public void backgroundAlpha(float f) {
        // Changes the alpha of the entire activity window, not just a part of it. Callers must
        // pair each dimming call with a later call that passes 1.0f.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    private void showChangeNickNameDialog() {
        // The dialog is pre-filled with the stored nickname, not the text currently shown in
        // tv_nickname.
        String oldName = UserInfoManager.getUserNickName();
        CommonDialogManager.showChangeNicknameDialog((AppCompatActivity) mContext, oldName, new ChangeNameCallback() {

            @Override
            public void onPositive(String nickName) {
                super.onPositive(nickName);
                // Only the length in Java chars is checked: a 1-char name shows the toast and no
                // request is sent, 2 to 16 chars are sent, and 17 are rejected.
                if (nickName.length() < 2 || nickName.length() > 16) {
                    ToastUtils.show("昵称必须是2-16位中文、英文和数字的组合~!");
                    return;
                }

                LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "正在修改...");
                sourceViewModel.changeNickname(nickName);
            }
        });
    }

    private void initViewModel() {
        // Scoped to this activity, so the ViewModel outlives configuration changes; the observers
        // below are bound to the activity lifecycle.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.nicknameBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // The dialog closes on every result, including null and failed ones, so a failed
                // request never leaves the spinner on screen.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (baseBean == null)
                    return;
                String code = baseBean.getCode();
                // Any code other than "1" is dropped without a message, and the view keeps its old
                // value.
                if (!TextUtils.equals("1", code)){
                    return;
                }
                String data = baseBean.getData();
                // The label shows the server's returned data, not the text the user typed.
                tv_nickname.setText(data);
                UserInfoManager.saveUserNickName(data);

                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMsgType(MessageType.MSG_TYPE_CHANGE_NICKNAME_SUCCESS);
                EventBus.getDefault().post(messageEvent);
            }
        });

        sourceViewModel.userSexBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (baseBean == null)
                    return;
                String code = baseBean.getCode();
                if (!TextUtils.equals("1", code)){
                    return;
                }
                // The returned data is parsed to an int. refreshSex changes the views only for 0,
                // 1 or 2.
                int sex = NumberUtils.toInt(baseBean.getData());
                // Updating the field makes the next avatar picker open with the list for the new
                // sex.
                userSex = sex;
                refreshSex(sex);
                UserInfoManager.saveUserSex(sex);
            }
        });

        sourceViewModel.userAvatarBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (baseBean == null)
                    return;
                String code = baseBean.getCode();
                if (!TextUtils.equals("1", code)){
                    return;
                }
                String data = baseBean.getData();
                // The value is stored before the image is set, so the stored value matches what
                // the view shows.
                UserInfoManager.saveAvatarUrl(data);
                iv_avatar.setImageResource(AvatarManager.getAvatarResId(data));

               MessageEvent messageEvent = new MessageEvent();
               messageEvent.setMsgType(MessageType.MSG_TYPE_CHANGE_AVATAR_SUCCESS);
               EventBus.getDefault().post(messageEvent);
            }
        });

    }

    /**
     * Fills the views from UserInfoManager's stored values, not from a server request.
     */
    private void initData() {
        nickName = UserInfoManager.getUserNickName();
        avatarUrl = UserInfoManager.getAvatarUrl();
        userSex = UserInfoManager.getUserSex();
        tv_nickname.setText(nickName);
        iv_avatar.setImageResource(AvatarManager.getAvatarResId(avatarUrl));
        refreshSex(userSex);
    }

    /**
     * For 1, the man button gets the selected background with white text and the woman button is
     * unselected; 2 is the reverse, and 0 unselects both. Any other value leaves both buttons as
     * they were.
     */
    private void refreshSex(int userSex){
        if (userSex == 0) {
            tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.color_222231));
            tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.color_222231));

            tv_man.setBackgroundResource(R.drawable.shape_sex_unselected);
            tv_woman.setBackgroundResource(R.drawable.shape_sex_unselected);
        }else if (userSex == 1) {
            tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
            tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.color_222231));

            tv_man.setBackgroundResource(R.drawable.shape_sex_selected);
            tv_woman.setBackgroundResource(R.drawable.shape_sex_unselected);

        }else if (userSex == 2) {
            tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.color_222231));
            tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));

            tv_man.setBackgroundResource(R.drawable.shape_sex_unselected);
            tv_woman.setBackgroundResource(R.drawable.shape_sex_selected);
        }
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }
}
