/*
 * Shows a door lock's event history: it asks the lock SDK for records of the chosen types, groups
 * them by calendar day and hands the groups to a list adapter. The device id comes from the
 * launching intent; onCreate resolves the lock handle, builds the list and swipe layout, loads the
 * first page and builds the category popup. Three inputs steer each reload through shared fields:
 * the category popup sets curType, the date picker sets seleteTime, and the swipe layout moves
 * index by limit for refresh and load-more. Tapping a record offers to set or remove its hijack
 * setting on the lock.
 */
package com.fentevel.hutlon.modules.dev;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.model.RecordGroup;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.ToastUtil;
import com.fentevel.hutlon.common.widgets.CustomPopupWindow;
import com.fentevel.hutlon.modules.dev.adapter.DoorRecordListAdapter;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.hutlon.iotlock.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all paging and filter state in plain fields, so each reload reads whatever the last
 * gesture left there.
 */
public class DevDoorRecordActivity extends AbsBaseActivity {

    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_record)
    RecyclerView recyclerView;
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.top_iv_right)
    ImageView ivTopRight;

    /**
     * Labels of the category popup. They are looked up in initMenuPanel rather than bound by
     * annotation because they live in the popup's own inflated layout, and they stay null until
     * initMenuPanel runs.
     */
    TextView tvAll;
    TextView tvFingerprint;
    TextView tvPassword;
    TextView tvTemporary;
    TextView tvDynamic;
    TextView tvCard;
    TextView tvFace;
    TextView tvKey;
    TextView tvAlert;
    TextView tvDoorbell;
    TextView tvHijack;

    /**
     * Read from the launching intent's "devId" extra and used to look up both the lock handle and
     * the device bean.
     */
    String devId;

    /**
     * Stays null if no lock is found for devId, and then getData does nothing.
     */
    ITuyaWifiLock tuyaLockDevice;

    DeviceBean deviceBean;

    /**
     * Offset of the next page in the record list. It starts at 0, grows by limit on each load-more
     * and drops back by limit when that page comes back empty or fails, e.g. 0 becomes 1000 on a
     * pull, then returns to 0 if nothing more exists.
     */
    private int index = 0;

    /**
     * Page size per request. Refresh and a date pick set it back to 1000, and no shown code
     * changes it otherwise.
     */
    private int limit = 1000;

    /**
     * Maps a day string to that day's records. LinkedHashMap keeps days in the order they were
     * first seen, which is the order the groups appear in the list; it persists across load-more
     * pages and is only emptied when a request at index 0 succeeds.
     */
    private Map<String, List<Record.DataBean>> recordMap = new LinkedHashMap<>();
    //记录条目列表，用于与适配器对接
    List<RecordGroup> recordGroups = new ArrayList<>();

    /**
     * Day key format. Formatting createTime with it uses the device's default time zone, so two
     * records a few minutes apart across local midnight land in different groups.
     */
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    DoorRecordListAdapter doorRecordListAdapter;
    /**
     * Selected record type; null means every one of the ten types listed in getData.
     */
    private String curType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the dialog library with this activity before initView's click handler can build
        // a bottom item dialog.
        StyledDialog.init(this);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // initData must run before getData, because getData does nothing while tuyaLockDevice is
        // null, and initView must set the adapter before the first result can arrive.
        // initMenuPanel runs last, while curType is still null, so its "all" label starts
        // highlighted.
        initData();
        initView();
        getData();
        initMenuPanel();
    }

    /**
     * Requests one page of records for curType, or all ten types, at index and limit, and merges
     * it into recordMap. The call is asynchronous; both callbacks end the swipe layout's refresh
     * and load-more spinners, whichever gesture started the request.
     */
    private void getData() {
        if (tuyaLockDevice != null) {
            ArrayList<String> recordTypes = new ArrayList<>();
            if (curType == null) {
                recordTypes.add("unlock_fingerprint");
                recordTypes.add("unlock_password");
                recordTypes.add("unlock_temporary");
                recordTypes.add("unlock_dynamic");
                recordTypes.add("unlock_card");
                recordTypes.add("unlock_face");
                recordTypes.add("unlock_key");
                recordTypes.add("alarm_lock");
                recordTypes.add("hijack");
                recordTypes.add("doorbell");
            } else {
                recordTypes.add(curType);
            }
            // The SDK gets the type list, offset and page size; results arrive in the callback
            // below, which is the only place the grouped state changes.
            tuyaLockDevice.getRecords(recordTypes, index, limit, new ITuyaResultCallback<Record>() {
                @Override
                public void onSuccess(Record result) {
                    swipeRefreshLayout.finishRefresh();
                    swipeRefreshLayout.finishLoadmore();
                    // Index 0 means a fresh load (open, refresh, date pick or category change), so
                    // earlier days are dropped; any other index appends to what is already
                    // grouped.
                    if (index == 0){
                        recordMap.clear();
                        recordGroups.clear();
                    }
                    // An empty load-more page is treated as the end: a toast says so and the
                    // offset step is undone, e.g. index 2000 goes back to 1000, so the next pull
                    // asks for the same offset again. An empty first page falls through and shows
                    // an empty list.
                    if (index != 0 && result.datas.size() == 0){
                        ToastUtil.getInstance().shortToast(getString(R.string.text_no_more));
                        index = index - limit;
                        return;
                    }
                    // Each record is placed by day. With a picked date (seleteTime not 0), only
                    // records whose createTime falls on that local calendar day are grouped and
                    // the rest of the page is dropped, so a page can add nothing to the list; the
                    // day bounds are computed again for each record but come out the same each
                    // time.
                    for (int i = 0; i < result.datas.size(); i++) {
                        //遍历记录，按日期分类
                        if (seleteTime != 0){
                            Date date = new Date(seleteTime);
                            Calendar c = Calendar.getInstance();
                            c.setTime(date);
                            // Truncating the picked moment to midnight gives the inclusive start
                            // of the day, e.g. a pick at 15:42 becomes 00:00:00.000 of the same
                            // day.
                            c.set(Calendar.HOUR_OF_DAY, 0);
                            c.set(Calendar.MINUTE, 0);
                            c.set(Calendar.SECOND, 0);
                            c.set(Calendar.MILLISECOND, 0);
                            long startTime = c.getTimeInMillis();

                            c = Calendar.getInstance();
                            c.setTime(date);
                            // HOUR_OF_DAY 24 makes a lenient Calendar roll over to 00:00:00.000 of
                            // the next day. The kept window [startTime, endTime) is therefore
                            // exactly the chosen calendar day.
                            c.set(Calendar.HOUR_OF_DAY, 24);
                            c.set(Calendar.MINUTE, 0);
                            c.set(Calendar.SECOND, 0);
                            c.set(Calendar.MILLISECOND, 0);
                            long endTime = c.getTimeInMillis();
                            // createTime is compared as epoch milliseconds, the same unit
                            // Calendar.getTimeInMillis returns.
                            if(result.datas.get(i).createTime >= startTime && result.datas.get(i).createTime < endTime){

                                String day = format.format(result.datas.get(i).createTime);
                                List<Record.DataBean> recordList;
                                // Appending to an existing list keeps records in page order within
                                // a day. For a new list the put creates the day's entry; for an
                                // existing one it stores the same list again.
                                if(recordMap.containsKey(day)){
                                    recordList = recordMap.get(day);
                                    recordList.add(result.datas.get(i));
                                }else{
                                    recordList = new ArrayList<>();
                                    recordList.add(result.datas.get(i));
                                }
                                recordMap.put(day,recordList);
                            }
                        }else{
                            // Without a date filter every record on the page is grouped by its
                            // day.
                            String day = format.format(result.datas.get(i).createTime);
                            List<Record.DataBean> recordList;
                            if(recordMap.containsKey(day)){
                                recordList = recordMap.get(day);
                                recordList.add(result.datas.get(i));
                            }else{
                                recordList = new ArrayList<>();
                                recordList.add(result.datas.get(i));
                            }
                            recordMap.put(day,recordList);
                        }
                    }
                    // groups are rebuilt from the accumulated map
                    recordGroups.clear();
                    // Each day becomes one RecordGroup holding the same list object stored in the
                    // map, and the whole group list is handed to the adapter again after every
                    // page.
                    for (Map.Entry<String, List<Record.DataBean>> entry : recordMap.entrySet()) {
                        //装载事件到RecordGroup
                        RecordGroup recordGroup = new RecordGroup();
                        recordGroup.setDate(entry.getKey());
                        recordGroup.setRecordList(entry.getValue());
                        recordGroups.add(recordGroup);
                    }
                    doorRecordListAdapter.setData(recordGroups);
                }

                @Override
                public void onError(String code, String message) {
                    swipeRefreshLayout.finishRefresh();
                    swipeRefreshLayout.finishLoadmore();
                    // A failed load-more undoes its offset step, so the next pull asks for that page.
                    if (index != 0) {
                        index = index - limit;
                    }
                    // The failure is only logged; the list keeps whatever it showed before.
                    LogUtil.d("get unlock records failed: code = " + code + "  message = " + message);
                }
            });
        }
    }

    private void initData() {
        devId = getIntent().getStringExtra("devId");
        // The lock handle comes from the SDK's lock manager for this device id.
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Sets the title and the right toolbar icon; that icon is the date picker trigger handled
        // in onClick.
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_unlock_record));
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageResource(R.mipmap.date_ic);
    }

    private void initView() {
        // Tapping a record opens a bottom dialog whose items come from the hijack_array resource.
        doorRecordListAdapter = new DoorRecordListAdapter(this);
        doorRecordListAdapter.setClickDevListener(new DoorRecordListAdapter.ClickItemListener() {
            @Override
            public void onClick(Record.DataBean dataBean) {
                StyledDialog.buildBottomItemDialog(Arrays.asList(getResources().getStringArray(R.array.hijack_array)),
                        getString(R.string.text_cancel),
                        new MyItemDialogListener() {
                            @Override
                            public void onItemClick(CharSequence text, int position) {
                                // The first item sets the record's unlock relation as a hijack
                                // setting on the lock and the second removes it; any other
                                // position does nothing.
                                if (position == 0) {
                                    // A loading indicator covers the call and is dismissed in both
                                    // callbacks; a false result and an error both show the failure
                                    // toast.
                                    showLoading();
                                    tuyaLockDevice.setHijackingConfig(dataBean.unlockRelation, new ITuyaResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            dismissLoading();
                                            if (aBoolean) {
                                                showToast(getString(R.string.success));
                                            } else {
                                                showToast(getString(R.string.fail));
                                            }
                                        }

                                        @Override
                                        public void onError(String code, String message) {
                                            dismissLoading();
                                            showToast(getString(R.string.fail));
                                        }
                                    });
                                } else if (position == 1) {
                                    showLoading();
                                    tuyaLockDevice.removeHijackingConfig(dataBean.unlockRelation, new ITuyaResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            dismissLoading();
                                            if (aBoolean) {
                                                showToast(getString(R.string.success));
                                            } else {
                                                showToast(getString(R.string.fail));
                                            }
                                        }

                                        @Override
                                        public void onError(String code, String message) {
                                            dismissLoading();
                                            showToast(getString(R.string.fail));
                                        }
                                    });
                                }
                            }
                        }).show();
            }
        });

        // Load-more is switched on so onLoading fires when the list is pulled up at its end.
        swipeRefreshLayout.setLoadmoreEnable(true);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onRefresh() {
                // Refresh restarts from the first page with the current curType and seleteTime
                // filters still in place.
                index = 0;
                limit = 1000;
                getData();
            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }

            @Override
            public void onLoading() {
                // Load-more moves the offset one page forward before fetching, e.g. 0 to 1000;
                // getData's callbacks undo this step if the page is empty or the call fails.
                index = index + limit;
                getData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(doorRecordListAdapter);
    }

    /**
     * Handles the toolbar date icon and the category button.
     */
    @OnClick({R.id.top_iv_right, R.id.tv_category})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_iv_right:
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // The type array turns on the year, month and day columns and leaves the hour,
                // minute and second columns off, so only a date is chosen; onTimeSelect fires when
                // the user confirms.
                TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The chosen date becomes the day filter and the list reloads from index
                        // 0. This class never sets seleteTime back to 0, so once a date is picked
                        // every later load, refresh included, stays limited to one day.
                        seleteTime = date.getTime();
                        index = 0;
                        limit = 1000;
                        getData();
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText(getString(R.string.cancel))
                        .setSubmitText(getString(R.string.ensure))
                        .setDate(calendar)
                        .isCenterLabel(false)
                        .build();
                pickerView.show();
                break;
            case R.id.tv_category:
                // The popup's labels are recoloured each time it opens: all eleven are dimmed,
                // then the one matching curType is brightened. Tapping while it is already shown
                // does nothing here.
                if (!menuWindow.isShowing()){
                    tvAll.setTextColor(getColor(R.color.color_65ffffff));
                    tvFingerprint.setTextColor(getColor(R.color.color_65ffffff));
                    tvPassword.setTextColor(getColor(R.color.color_65ffffff));
                    tvTemporary.setTextColor(getColor(R.color.color_65ffffff));
                    tvDynamic.setTextColor(getColor(R.color.color_65ffffff));
                    tvCard.setTextColor(getColor(R.color.color_65ffffff));
                    tvFace.setTextColor(getColor(R.color.color_65ffffff));
                    tvKey.setTextColor(getColor(R.color.color_65ffffff));
                    tvAlert.setTextColor(getColor(R.color.color_65ffffff));
                    tvDoorbell.setTextColor(getColor(R.color.color_65ffffff));
                    tvHijack.setTextColor(getColor(R.color.color_65ffffff));
                    if (curType == null){
                        tvAll.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("unlock_fingerprint")){
                        tvFingerprint.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("unlock_password")){
                        tvPassword.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("unlock_temporary")){
                        tvTemporary.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("unlock_dynamic")){
                        tvDynamic.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("unlock_card")){
                        tvCard.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("unlock_face")){
                        tvFace.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("unlock_key")){
                        tvKey.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("alarm_lock")){
                        tvAlert.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("doorbell")){
                        tvDoorbell.setTextColor(getColor(R.color.color_ffffff));
                    }else if (curType.equals("hijack")){
                        tvHijack.setTextColor(getColor(R.color.color_ffffff));
                    }
                    // The popup drops down below the tapped category view.
                    menuWindow.showAsDropDown(v);
                }
                break;
        }
    }

    /**
     * Returns the default display's width in pixels from WindowManager metrics; here it only sizes
     * the popup.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    CustomPopupWindow menuWindow;

    /**
     * Builds the category popup once. Each option dismisses it, sets curType and reloads. index goes
     * back to 0, so the reload starts again from the first page, as a refresh does.
     */
    private void initMenuPanel() {
        // The popup layout is inflated with no parent, so it is attached only through the popup
        // window.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_menu_record, null);
        int screenWidth = getScreenWidth(this);
        // Width is a fixed share of the screen: on a 1080-pixel-wide screen, 1080 / 3.5 = 308.57,
        // cast down to 308 pixels; height wraps the content.
        menuWindow = new CustomPopupWindow.PopupWindowBuilder(this)
                .size((int) (screenWidth / 3.5), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.PopupAnimation_Alpha)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setView(contentView)
                .create();
        tvAll = contentView.findViewById(R.id.tv_all);
        tvFingerprint = contentView.findViewById(R.id.tv_fingerprint);
        tvPassword = contentView.findViewById(R.id.tv_password);
        tvTemporary = contentView.findViewById(R.id.tv_temporary);
        tvDynamic = contentView.findViewById(R.id.tv_dynamic);
        tvCard = contentView.findViewById(R.id.tv_card);
        tvFace = contentView.findViewById(R.id.tv_face);
        tvKey = contentView.findViewById(R.id.tv_key);
        tvAlert = contentView.findViewById(R.id.tv_alert);
        tvHijack = contentView.findViewById(R.id.tv_hijack);
        tvDoorbell = contentView.findViewById(R.id.tv_doorbell);
        // Only the label for the current curType is brightened here, since the views are fresh;
        // later openings recolour all labels through onClick.
        if (curType == null){
            tvAll.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("unlock_fingerprint")){
            tvFingerprint.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("unlock_password")){
            tvPassword.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("unlock_temporary")){
            tvTemporary.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("unlock_dynamic")){
            tvDynamic.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("unlock_card")){
            tvCard.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("unlock_face")){
            tvFace.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("unlock_key")){
            tvKey.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("alarm_lock")){
            tvAlert.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("doorbell")){
            tvDoorbell.setTextColor(getColor(R.color.color_ffffff));
        }else if (curType.equals("hijack")){
            tvHijack.setTextColor(getColor(R.color.color_ffffff));
        }
        // A tap on the popup's background just closes it without changing the filter.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
            }
        });
        // Each category item follows the same steps: close the popup, set curType, reset index to
        // 0 and reload. limit is not reset here, and seleteTime stays as it was, so a picked date
        // still filters the new category.
        contentView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                // null selects all ten record types in getData.
                curType = null;
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_fingerprint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "unlock_fingerprint";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "unlock_password";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_temporary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "unlock_temporary";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "unlock_dynamic";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "unlock_card";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "unlock_face";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "unlock_key";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_alert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "alarm_lock";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_doorbell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "doorbell";
                index = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.tv_hijack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null){
                    menuWindow.dismiss();
                }
                curType = "hijack";
                index = 0;
                getData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_door_record;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter: this screen calls the lock SDK directly and handles results in its own
        // callbacks.
        return null;
    }

    /**
     * Picked day as epoch milliseconds; 0 means no date filter.
     */
    long seleteTime=0;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

}
