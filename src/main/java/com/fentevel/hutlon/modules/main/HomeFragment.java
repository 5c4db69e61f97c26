/*
 * Shows the signed-in user's name and avatar, lists the devices of the first home returned by the
 * home SDK, and opens the device, temporary-password and binding screens. The device list reloads
 * on every resume, on pull-to-refresh and on BindDevSuccessEvent. Each reload fetches the home
 * list, then the first home's detail, then merges shared and own devices into the adapter and
 * switches between the device layout and the empty layout. The profile loads once in initView and
 * again on each UpdateUserInfoEvent.
 */
package com.fentevel.hutlon.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentevel.hutlon.base.fragment.AbsBaseFragment;
import com.fentevel.hutlon.base.presenter.BaseFragmentPresenter;
import com.fentevel.hutlon.common.event.BindDevSuccessEvent;
import com.fentevel.hutlon.common.event.UpdateUserInfoEvent;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.widgets.RoundImageView;
import com.fentevel.hutlon.modules.bind.DevBindSelectTypeActivity;
import com.fentevel.hutlon.modules.dev.DevDetailActivity;
import com.fentevel.hutlon.modules.dev.DevTempPasswordActivity;
import com.fentevel.hutlon.modules.main.adapter.DevListAdapter;
import com.hutlon.iotlock.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends AbsBaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ly_had_device)
    View hadDeviceView;
    @BindView(R.id.ly_not_device)
    View noDeviceView;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.ly_notifycation_record_title)
    View notifycationRecordTitle;
    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initView. queryDeviceList's callbacks replace its data on each successful
     * home-detail load.
     */
    DevListAdapter devListAdapter;

    public static HomeFragment newInstance(){
        return new HomeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView. EventBus delivers BindDevSuccessEvent and
        // UpdateUserInfoEvent only while registered.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Asks the message service for report-type messages with arguments 0 and 5. Both outcomes are
     * only logged, so nothing on screen depends on this call.
     */
    private void getMessageList(){
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(0, 5, MessageType.MSG_REPORT, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                LogUtil.d("getMessageListByMsgType onSuccess->"+result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.d("getMessageListByMsgType onError->"+errorMessage);
            }
        });
    }

    private void initView(){
        // Only pull-down refresh is used, so the listener's loading callbacks stay empty.
        swipeRefreshLayout.setLoadmoreEnable(false);

        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped inside queryDeviceList as soon as the home list answers,
                // whether that succeeds or fails. It does not wait for the device detail to
                // arrive.
                queryDeviceList();
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvDevice.setLayoutManager(layoutManager);
        devListAdapter = new DevListAdapter(getContext());
        // Both actions pass the tapped device's devId under the key "devId", and that is the only
        // data handed to the opened screen.
        devListAdapter.setClickDevListener(new DevListAdapter.ClickDevListener() {
            @Override
            public void onClick(DeviceBean deviceBean) {
                Intent intent = new Intent(getContext(), DevDetailActivity.class);
                intent.putExtra("devId", deviceBean.devId);
                startActivity(intent);
            }

            @Override
            public void onTempPasswordClick(DeviceBean deviceBean) {
                Intent intent = new Intent(getContext(), DevTempPasswordActivity.class);
                intent.putExtra("devId", deviceBean.devId);
                startActivity(intent);
            }
        });
        rvDevice.setAdapter(devListAdapter);

        // Refreshes the cached user from the server. The name and avatar are read from getUser
        // only after this succeeds, and a failure leaves both views as they were.
        TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess() {
                // Once the user has left, there is no activity to show the profile in.
                if (getActivity() == null) return;
                // An empty or null nickname shows the text_no_set string instead of a blank label.
                tvName.setText(TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getNickName()) ? getString(R.string.text_no_set) : TuyaHomeSdk.getUserInstance().getUser().getNickName());
                // The default avatar placeholder is shown while Glide loads the head picture.
                Glide.with(getActivity()).load(TuyaHomeSdk.getUserInstance().getUser().getHeadPic())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.avatar_default_ic))
                                .into(ivHead);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onViewCreated, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_home;
    }

    /**
     * The button and the text link both open the same bind-type selection screen.
     */
    @OnClick({R.id.btn_new_dev, R.id.tv_add_dev})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_new_dev:
            case R.id.tv_add_dev:
                startActivity(new Intent(getActivity(), DevBindSelectTypeActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning from a detail, password or binding screen shows the
        // current devices. getMessageList is fired at the same time.
        queryDeviceList();
        getMessageList();
    }

    private void queryDeviceList(){
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                swipeRefreshLayout.finishRefresh();
                // Only the first home is shown. With no homes, both layouts and the adapter keep
                // whatever state they had.
                if (homeBeans.size()!=0){
                    TuyaHomeSdk.newHomeInstance(homeBeans.get(0).getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean bean) {
                            // Shared devices come first, then own devices, and a null list is
                            // skipped. For example, 1 shared and 2 own devices give a list of 3,
                            // the device layout is shown, and getDp runs twice because only own
                            // devices are queried.
                            List<DeviceBean> devices = new ArrayList<>();
                            if(bean.getSharedDeviceList()!=null){
                                devices.addAll(bean.getSharedDeviceList());
                            }
                            if(bean.getDeviceList()!=null){
                                devices.addAll(bean.getDeviceList());
                            }
                            devListAdapter.setData(devices);
                            ITuyaLockManager lockManager = TuyaOptimusSdk.getManager(ITuyaLockManager.class);
                            if (bean.getDeviceList() != null) {
                                // Query data point 12 of each own lock
                                for (DeviceBean deviceBean : bean.getDeviceList()) {
                                    lockManager.getWifiLock(deviceBean.devId).getDp("12", new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {

                                        }

                                        @Override
                                        public void onSuccess() {

                                            LogUtil.d("查询电量成功");
                                        }
                                    });
                                }
                            }
                            // Visibility follows the merged list, so a user who has only shared
                            // devices still sees the device layout.
                            if (devices.size()!=0){
                                hadDeviceView.setVisibility(View.VISIBLE);
                                noDeviceView.setVisibility(View.GONE);
                            }else{
                                hadDeviceView.setVisibility(View.GONE);
                                noDeviceView.setVisibility(View.VISIBLE);
                            }
                        }

                        // A failed detail load leaves the list and both layouts unchanged.
                        @Override
                        public void onError(String errorCode, String errorMsg) {

                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                swipeRefreshLayout.finishRefresh();
                LogUtil.d("获取home列表->"+error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindDevSuccessEvent bindDevSuccessEvent) {
        queryDeviceList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(UpdateUserInfoEvent event){
        // Same profile reload as in initView, triggered when another screen reports changed user
        // info.
        TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess() {
                if (getActivity() == null) return;
                tvName.setText(TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getNickName()) ? getString(R.string.text_no_set) : TuyaHomeSdk.getUserInstance().getUser().getNickName());
                Glide.with(getActivity()).load(TuyaHomeSdk.getUserInstance().getUser().getHeadPic())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.avatar_default_ic))
                        .into(ivHead);
            }
        });
    }
}
