/*
 * Tab fragment that only inflates the fragment_smart layout, with no presenter and no logic beyond
 * what the base fragment does on view creation.
 */
package com.fentevel.hutlon.modules.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentevel.hutlon.base.fragment.AbsBaseFragment;
import com.fentevel.hutlon.base.presenter.BaseFragmentPresenter;
import com.hutlon.iotlock.R;

public class SmartFragment extends AbsBaseFragment {

    /**
     * Plain factory with no arguments bundle, so each new instance carries no state.
     */
    public static SmartFragment newInstance() {

        return new SmartFragment();
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {

        return null;
    }

    @Override
    protected int initLayoutID() {

        return R.layout.fragment_smart;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
