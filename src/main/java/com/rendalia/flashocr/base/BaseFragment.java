package com.rendalia.flashocr.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rendalia.flashocr.mvp.model.bean.UserBean;
import com.rendalia.flashocr.utils.UserManagerTool;

/**
 * Fragment 基类: the view is inflated from getLayoutId(); initView() runs in onViewCreated, once
 * the view exists and before onStart, then lazyLoad(). Subclasses that override onViewCreated call
 * super first.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        lazyLoad();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void lazyLoad();

    /**
     * 判断是否登录
     */
    public boolean isLogin() {
        return UserManagerTool.Companion.getInstant().getUser() != null;
    }

    /**
     * 获取用户信息
     */
    @Nullable
    public UserBean getUser() {
        return UserManagerTool.Companion.getInstant().getUser();
    }
}
