/*
 * Base screen class: onCreate stores the activity as mContext, sets the subclass's layout and then
 * calls init, and jumpActivity starts another screen, with or without extras.
 */
package com.lorvivo.tv.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: sets the layout from getLayoutResID(), then calls init(). It registers
 * nothing with EventBus; the screens that listen register themselves.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected abstract int getLayoutResID();

    protected abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout is set before init so init can look up views.
        setContentView(getLayoutResID());
        init();
    }

    public void jumpActivity(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    public void jumpActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        // putExtras copies the bundle's entries into the intent.
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
