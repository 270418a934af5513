/*
 * Base activity that shows the subclass's layout, binds its ButterKnife views, then calls
 * initData, and unbinds the views on destroy.
 */
package com.brarotor.shop.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * @describe acitvity 的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist, and precede initData so
        // subclasses can use them.
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    protected abstract void initData(Bundle savedInstancestate);

    /**
     * 获取layout
     */
    protected abstract int getLayoutId();
}
