// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.sdk.bean.message;

import java.util.List;

public class MessageListBean {
    /** The messages of the page, newest first. */
    public List<String> datas;
    public int totalCount;

    public MessageListBean(List<String> datas, int totalCount) {
        this.datas = datas;
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "MessageListBean{totalCount=" + totalCount + ", datas=" + datas + "}";
    }
}
