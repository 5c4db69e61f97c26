// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.optimus.lock.api.bean;

import java.util.List;
import java.util.Map;

public class Record {
    public List<DataBean> datas;

    public static class DataBean {
        /** 1 marks a hijack (duress) unlock. */
        public int tags;
        /** The key used, or null for alarms and the doorbell. */
        public UnlockRelation unlockRelation;
        /** dp id to String value: {"8": alarm code} or {"19": "true"}; empty for unlocks. */
        public Map<String, Object> dpData;
        /** The member holding the key, or "未知". */
        public String userName;
        public long createTime;
    }
}
