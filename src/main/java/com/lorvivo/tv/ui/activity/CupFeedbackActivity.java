/*
 * Collects user feedback: a category picked from five toggles, free text and, for category "3", an
 * image. The launch extras can preset the category (default "4"), a video id and prefilled text.
 * init reads these extras, builds the views with those defaults, wires the clicks and observes the
 * submit result. Tapping the photo area opens an album picker. The picked path is kept as
 * originalPath, and the file is compressed with Luban for the on-screen preview. feedback()
 * validates the input and passes type, text, originalPath and vodId to the view model.
 */
package com.lorvivo.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.GlideEngine;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.hjq.toast.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CupFeedbackActivity extends BaseActivity {
    private RelativeLayout layout_back;
    private TextView tv_title;
    private TextView tv_type_1;
    private TextView tv_type_2;
    private TextView tv_type_3;
    private TextView tv_type_4;
    private TextView tv_type_5;
    private EditText edt_question;
    private RelativeLayout layout_photo_upload;
    private ImageView iv_camara;
    private ImageView iv_photo_upload;
    private TextView tv_submit;

    /**
     * Selected category, "1" to "5". Only initParams and refreshQesType set it. Its value decides
     * which toggle is highlighted and whether feedback() requires an image.
     */
    private String type = "4";
    private String vodId = "";
    private String defaultContent = "";

    private SourceViewModel sourceViewModel;
    /**
     * Path of the picked image as the picker returned it, and the value feedback() sends. It stays
     * null until a photo is picked.
     */
    public String originalPath;
    public String processedPath;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_feedback;
    }

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // initParams runs first, so setDefaultData sees the category and text from the extras.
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
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // A missing key falls back to the same value the field starts with. An intent without
        // extras and one without these keys therefore give the same defaults.
        type = bundle.getString("type", "4");
        vodId = bundle.getString("vodId", "");
        defaultContent = bundle.getString("defaultContent", "");
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_type_1 = findViewById(R.id.tv_type_1);
        tv_type_2 = findViewById(R.id.tv_type_2);
        tv_type_3 = findViewById(R.id.tv_type_3);
        tv_type_4 = findViewById(R.id.tv_type_4);
        tv_type_5 = findViewById(R.id.tv_type_5);
        edt_question = findViewById(R.id.edt_question);
        layout_photo_upload = findViewById(R.id.layout_photo_upload);
        iv_camara = findViewById(R.id.iv_camara);
        iv_photo_upload = findViewById(R.id.iv_photo_upload);
        tv_submit = findViewById(R.id.tv_submit);

        setDefaultData();
        addListener();
    }

    private void setDefaultData() {
        tv_title.setText("意见反馈");
        refreshQesType(type);
        if (!TextUtils.isEmpty(defaultContent)) {
            edt_question.setText(defaultContent);
        }
    }

    /**
     * First resets all five toggles to the unselected shape, then marks the one that matches type.
     * An empty type is ignored and keeps the current choice. A value outside "1" to "5" is still
     * stored but leaves every toggle unselected.
     */
    private void refreshQesType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        this.type = type;
        tv_type_1.setBackgroundResource(R.drawable.shape_feedback_type_unselected);
        tv_type_2.setBackgroundResource(R.drawable.shape_feedback_type_unselected);
        tv_type_3.setBackgroundResource(R.drawable.shape_feedback_type_unselected);
        tv_type_4.setBackgroundResource(R.drawable.shape_feedback_type_unselected);
        tv_type_5.setBackgroundResource(R.drawable.shape_feedback_type_unselected);
        switch (type) {
            case "1":
                tv_type_1.setBackgroundResource(R.drawable.shape_feedback_type_selected);
                break;
            case "2":
                tv_type_2.setBackgroundResource(R.drawable.shape_feedback_type_selected);
                break;
            case "3":
                tv_type_3.setBackgroundResource(R.drawable.shape_feedback_type_selected);
                break;
            case "4":
                tv_type_4.setBackgroundResource(R.drawable.shape_feedback_type_selected);
                break;
            case "5":
                tv_type_5.setBackgroundResource(R.drawable.shape_feedback_type_selected);
                break;
        }
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });

        tv_type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQesType("1");
            }
        });

        tv_type_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQesType("2");
            }
        });

        tv_type_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQesType("3");
            }
        });

        tv_type_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQesType("4");
            }
        });

        tv_type_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQesType("5");
            }
        });

        // The whole upload area is the tap target, not just the camera icon.
        layout_photo_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShowImage();
            }
        });
    }

    /**
     * Whitespace-only text passes, because only emptiness is checked. Only type "3" also requires
     * originalPath: after picking a photo for "3", switching to "4" and back keeps the path. The
     * mFeedBackBeanResult observer closes the loading dialog opened here.
     */
    private void feedback() {
        if (edt_question == null) {
            ToastUtils.show("请输入反馈内容~!");
            return;
        }
        Editable editable = edt_question.getText();
        if (editable == null) {
            ToastUtils.show("请输入反馈内容~!");
            return;
        }
        String content = editable.toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容~!");
            return;
        }
        if (TextUtils.equals(type, "3")) {
            if (TextUtils.isEmpty(originalPath)) {
                ToastUtils.show("请上传支付截图~!");
                return;
            }
        }
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "正在提交...");
        sourceViewModel.feedback(type, content, originalPath, vodId);
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        // Every non-null result, success or not, only shows its message. The activity stays open
        // and the form keeps its contents.
        sourceViewModel.mFeedBackBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (baseBean == null) {
                    return;
                }
                ToastUtils.show(baseBean.getMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getShowImage() {
        // The request code 101 passed to start is the one onActivityResult matches to read the
        // picked photos.
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.lorvivo.tv.fileProvider")
                .start(101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so any earlier originalPath and
        // preview stay in place.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotos == null) {
                    return;
                }
                if (resultPhotos.size() == 0) {
                    return;
                }
                // Only the first photo is used. Its path is stored before compression starts, so a
                // later compression error does not clear the image that feedback() will send.
                Photo photo = resultPhotos.get(0);
                originalPath = photo.path;
                try {
                    File file = new File(originalPath);
                    dealWithFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The compressed file from onSuccess is used only to fill the iv_photo_upload preview; the
     * submitted path stays originalPath. Glide loads it with the application context.
     */
    private void dealWithFile(File file) {
        //压缩单张图片，小于100kb的不压缩
        Luban.with(mContext)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Glide.with(App.getInstance()).load(file).into(iv_photo_upload);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the preview is not updated, but originalPath already points at
                        // the newly picked file.
                        ToastUtils.show("图片异常，请重新选择");
                    }
                }).launch();
    }

    private void initData() {

    }
}
