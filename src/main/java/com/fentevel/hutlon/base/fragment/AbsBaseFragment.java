package com.fentevel.hutlon.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fentevel.hutlon.base.presenter.BaseFragmentPresenter;

import butterknife.ButterKnife;

/**
 * Base of every fragment: inflates its layout and binds its views, which are kept to the end as in
 * AbsBaseActivity.
 */
public abstract class AbsBaseFragment extends Fragment {
    protected BaseFragmentPresenter mPresenter;

    protected abstract BaseFragmentPresenter createPresenter();

    protected abstract int initLayoutID();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayoutID(), container, false);
        ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        return view;
    }
}
