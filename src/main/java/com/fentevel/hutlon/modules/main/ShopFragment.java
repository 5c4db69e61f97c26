/*
 * Shows the mall's home page inside a WebView once the fragment's view exists. On view creation it
 * asks the mall service, found through the service manager, whether the current site is supported.
 * If it is, it requests the home URL and loads it in the callback when the URL arrives. If the
 * site is unsupported or the request fails, it shows a short toast. No presenter is used.
 */
package com.fentevel.hutlon.modules.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentevel.hutlon.base.fragment.AbsBaseFragment;
import com.fentevel.hutlon.base.presenter.BaseFragmentPresenter;
import com.fentevel.hutlon.common.utils.ToastUtil;
import com.hutlon.iotlock.R;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.tuyamall.api.IGetMallUrlCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;

public class ShopFragment extends AbsBaseFragment {

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_shop;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initMallService();

    }

    private void initMallService() {
        //判断商城服务是否支持该站点
        boolean isSupport = ((TuyaMallService)MicroContext.getServiceManager().findServiceByInterface(TuyaMallService.class.getName())).isSupportMall();

        // When the site is unsupported no request is made, so the WebView stays empty and only the
        // toast appears.
        if (isSupport){
            ((TuyaMallService)MicroContext.getServiceManager().findServiceByInterface(TuyaMallService.class.getName())).requestMallHome(new IGetMallUrlCallback() {
                @Override
                public void onSuccess(String url) {
                    //webview 加载此链接 跳转商场首页
                    Log.i("mall url = ",url);
                    webView.loadUrl(url);

                }

                @Override
                public void onError(String s, String s1) {
                    // Shows the second error argument as the toast text; the first argument is not
                    // used.
                    ToastUtil.getInstance().shortToast(s1);
                }
            });
        }else {
            ToastUtil.getInstance().shortToast(("商场不支持该站点"));
        }
    }
}
