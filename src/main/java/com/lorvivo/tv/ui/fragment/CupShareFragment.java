/*
 * Shows the user's invite QR code and invite code, and lets them save that image to the gallery or
 * share a link through a bottom popup. init registers with EventBus and calls refreshUI, which
 * rebuilds qrcodeImageUrl and shareUrl from UserInfoManager and switches the screen between its
 * logged-in and logged-out states. Login-success and logout events rerun refreshUI, so the screen
 * follows the session. The share buttons and the copy-link button all read shareUrl, so they rely
 * on refreshUI having run. The EventBus registration made in init is released in onDestroy.
 */
package com.lorvivo.tv.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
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

import com.lorvivo.tv.R;
import com.lorvivo.tv.api.ApiHelper;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.picasso.GrayscaleTransformation;
import com.lorvivo.tv.ui.activity.CupPhoneLoginActivity;
import com.lorvivo.tv.ui.activity.CupPromotionMethodsActivity;
import com.lorvivo.tv.ui.dialog.CommonDialogManager;
import com.lorvivo.tv.ui.dialog.ShareChannel;
import com.lorvivo.tv.util.ClipboardUtils;
import com.lorvivo.tv.util.DefaultConfig;
import com.lorvivo.tv.util.ImageUtils;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.hjq.toast.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CupShareFragment extends BaseLazyFragment {
    private RelativeLayout layout_qrcode_container;
    private RelativeLayout layout_qrcode;
    private ImageView iv_qrcode;
    private View view_qrcode_cover;
    private TextView tv_invite_code;
    private TextView tv_invite_code_tips;
    private LinearLayout layout_btn_container;
    private TextView tv_save_qrcode;
    private TextView tv_rec_friends_register;
    private LinearLayout layout_share_way;
    private PopupWindow mPopupWindow;
    /**
     * Both URLs are rebuilt from scratch on each refreshUI call; shareUrl is the value every share
     * action copies.
     */
    String qrcodeImageUrl;
    String shareUrl;
    /**
     * setArguments only returns this, so the fragment carries no argument bundle.
     */
    public static CupShareFragment newInstance() {
        return new CupShareFragment().setArguments();
    }

    public CupShareFragment setArguments() {
        return this;
    }

    /**
     * Delivered on the main thread because refreshUI writes to views. Only the logout and
     * login-success types act; every other type falls through. msgType must be non-null, since a
     * switch on a null String throws NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        String msgType = event.getMsgType();
        switch (msgType){
            case MessageType.MSG_TYPE_LOGIN_OUT:
            case MessageType.MSG_TYPE_LOGIN_SUCCESS:
                refreshUI();
                break;
        }
    }
    /**
     * Registering first means a login change after init is still caught. initView must run before
     * initData, because refreshUI writes into the views it looks up. initViewModel does nothing
     * here.
     */
    @Override
    protected void init() {
        //注册eventbus
        EventBus.getDefault().register(this);
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_share;
    }

    /**
     * Starts page tracking under the same page name that onFragmentPause closes, so each resume is
     * paired with a pause.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        TraceEventUtils.eventBeginPage(mContext,"分享页");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        TraceEventUtils.eventEndPage(mContext,"分享页");
    }

    /**
     * Pairs with the register call in init, so no events reach the fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        this.layout_qrcode_container = findViewById(R.id.layout_qrcode_container);
        layout_qrcode = findViewById(R.id.layout_qrcode);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        view_qrcode_cover = findViewById(R.id.view_qrcode_cover);
        tv_invite_code = findViewById(R.id.tv_invite_code);
        tv_invite_code_tips = findViewById(R.id.tv_invite_code_tips);
        layout_btn_container = findViewById(R.id.layout_btn_container);
        tv_save_qrcode = findViewById(R.id.tv_save_qrcode);
        tv_rec_friends_register = findViewById(R.id.tv_rec_friends_register);
        layout_share_way = findViewById(R.id.layout_share_way);
        addListener();
    }

    /**
     * Saving needs a login, while the share popup and the promotion-methods screen open without
     * checking login. Those controls are hidden when logged out, though (see refreshUI).
     */
    private void addListener() {
        tv_save_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInfoManager.getIsLogin()){
                    downLoadImage();
                }else{
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });

        tv_rec_friends_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });

        layout_share_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivity(CupPromotionMethodsActivity.class);
            }
        });
        // Returning true consumes the long press, so the click listener below does not fire as
        // well. Like the save button, it sends logged-out users to login.
        layout_qrcode_container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(UserInfoManager.getIsLogin()){
                    downLoadImage();
                }else{
                    jumpActivity(CupPhoneLoginActivity.class);
                }
                return true;
            }
        });
        // When logged in, a tap on the QR area does nothing. When logged out, the tap opens login,
        // which matches the cover shown over the code in that state.
        layout_qrcode_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInfoManager.getIsLogin()){
                    return;
                }
                jumpActivity(CupPhoneLoginActivity.class);
            }
        });

    }

    /**
     * Builds a new popup on each call and stores it in mPopupWindow, replacing any earlier one.
     * The handlers dismiss whichever popup mPopupWindow holds when they run. The casts to
     * AppCompatActivity require the host context to be one.
     */
    private void showShareDialog() {
        View contentView = View.inflate(mContext, R.layout.popu_share_views, null);
        TextView tv_wx = contentView.findViewById(R.id.tv_wx);
        TextView tv_pyq = contentView.findViewById(R.id.tv_pyq);
        TextView tv_qq = contentView.findViewById(R.id.tv_qq);
        TextView tv_zone = contentView.findViewById(R.id.tv_zone);
        TextView tv_copy_link = contentView.findViewById(R.id.tv_copy_link);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four channel buttons run the same steps and differ only in the ShareChannel
                // constant. With share text T and shareUrl U, content is "T", a newline, then "U".
                // It is copied to the clipboard before the channel dialog opens.
                String content = UserInfoManager.getShareContent()+"\n"+shareUrl;
                ClipboardUtils.copy(mContext,content);
                CommonDialogManager.showShareDetailDialog((AppCompatActivity) mContext, ShareChannel.CHANNEL_WX,content);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = UserInfoManager.getShareContent()+"\n"+shareUrl;
                ClipboardUtils.copy(mContext,content);
                CommonDialogManager.showShareDetailDialog((AppCompatActivity) mContext, ShareChannel.CHANNEL_PYQ,content);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = UserInfoManager.getShareContent()+"\n"+shareUrl;
                ClipboardUtils.copy(mContext,content);
                CommonDialogManager.showShareDetailDialog((AppCompatActivity) mContext, ShareChannel.CHANNEL_QQ,content);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = UserInfoManager.getShareContent()+"\n"+shareUrl;
                ClipboardUtils.copy(mContext,content);
                CommonDialogManager.showShareDetailDialog((AppCompatActivity) mContext, ShareChannel.CHANNEL_ZONE,content);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        tv_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the channel buttons, this copies only the bare link, without the share
                // text.
                ClipboardUtils.copy(mContext,shareUrl);
                ToastUtils.show("分享链接已复制");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        //底部弹出的分享面板
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each way of closing the popup runs this listener, so the dimming from
        // backgroundAlpha(0.7f) is always undone: a button, an outside touch or back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mPopupWindow.setTouchable(true);
        // On older Android versions a PopupWindow needs a background drawable for outside touches
        // to dismiss it, which setOutsideTouchable relies on.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.7f);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_popu);
        // The popup is full width and wraps its content, and showing it at the bottom of rootView
        // makes it slide up from the screen edge.
        mPopupWindow.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, not just this fragment; values run from 0.0
     * (transparent) to 1.0 (opaque). It requires the fragment to be attached, since getActivity()
     * is dereferenced.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void initData() {
        refreshUI();
    }

    /**
     * The same query suffix is added to both URLs. With linkId L1 and code C9 the QR path becomes
     * "/api/user/qrcode?linkId=L1&&code=C9". With only code C9 it becomes "?code=C9", and with
     * neither it stays the bare path. A code is only joined with "&&" when a linkId came first.
     */
    private void refreshUI() {
        boolean isLogin = UserInfoManager.getIsLogin();
        qrcodeImageUrl = ApiHelper.getBaseUrl() + "/api/user/qrcode";
        shareUrl = UserInfoManager.getShareUrl();
        String linkId = UserInfoManager.getLinkId();
        String invitationCode = UserInfoManager.getInvitationCode();
        if (!TextUtils.isEmpty(linkId)) {
            qrcodeImageUrl += "?linkId=" + linkId;
            shareUrl += "?linkId=" + linkId;
            if (!TextUtils.isEmpty(invitationCode)) {
                qrcodeImageUrl += "&&code=" + invitationCode;
                shareUrl += "&&code=" + invitationCode;
            }
        }else {
            if(!TextUtils.isEmpty(invitationCode)){
                qrcodeImageUrl += "?code=" + invitationCode;
                shareUrl += "?code=" + invitationCode;
            }
        }
        // The image loads in both login states, through the proxy rewrite, converted to grayscale
        // and without the fade-in. When logged out, the cover view sits over it.
        Picasso.get().load(DefaultConfig.checkReplaceProxy(qrcodeImageUrl))
                .transform(new GrayscaleTransformation()).noFade().into(iv_qrcode);
        // The logged-in state shows the code and the action rows. Logged out, the code text is
        // replaced by a login prompt, the cover is shown and both action rows are hidden.
        if (isLogin) {
            tv_invite_code.setText(invitationCode);
            tv_invite_code.setTextColor(ContextCompat.getColor(mContext,R.color.color_E07B33));
            tv_invite_code_tips.setTextColor(ContextCompat.getColor(mContext,R.color.color_1A1A2A));
            view_qrcode_cover.setVisibility(View.GONE);
            layout_btn_container.setVisibility(View.VISIBLE);
            layout_share_way.setVisibility(View.VISIBLE);
        }else{
            tv_invite_code.setText("请先登录");
            tv_invite_code.setTextColor(ContextCompat.getColor(mContext,R.color.color_1A1A2A));
            tv_invite_code_tips.setTextColor(ContextCompat.getColor(mContext, R.color.color_8B8B96));
            view_qrcode_cover.setVisibility(View.VISIBLE);
            layout_btn_container.setVisibility(View.GONE);
            layout_share_way.setVisibility(View.GONE);
        }
    }

    private void initViewModel() {
    }


    /**
     * Saves whatever iv_qrcode currently draws, so the gallery copy is the grayscale image. Before
     * the image has rendered, or when the gallery refuses it, this exits early with a message. The
     * loading dialog is closed on every exit path.
     */
    private void downLoadImage() {
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext,"正在保存...");
        Bitmap bitmap = ImageUtils.view2Bitmap(iv_qrcode);
        if(bitmap == null){
            LoadingDialogUtil.getInstance().closeLoadingDialog();
            ToastUtils.show("还未生成二维码");
            return;
        }
        // The title is "IMG" followed by the current Date's toString(). A null result means the
        // gallery refused the image.
        String saved = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "IMG" + Calendar.getInstance().getTime(), null);
        if(saved == null){
            LoadingDialogUtil.getInstance().closeLoadingDialog();
            ToastUtils.show("保存失败");
            return;
        }
        // The scan broadcast names a file built only from the current millisecond count plus
        // ".png". The loading dialog stays open through the delay below.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(fileName);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        mContext.sendBroadcast(intent);
        // Posting on a view keeps the close and toast on the UI thread, and they run 800 ms after
        // the broadcast is sent.
        layout_qrcode_container.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                ToastUtils.show("已保存到相册");
            }
        },800);
    }
}
