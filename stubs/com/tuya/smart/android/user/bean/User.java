// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.android.user.bean;

public class User {
    private final String uid;
    private final String username;
    private final String nickName;
    private final String headPic;

    public User(String uid, String username, String nickName, String headPic) {
        this.uid = uid;
        this.username = username;
        this.nickName = nickName;
        this.headPic = headPic;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    /** A file URI of the uploaded avatar, or null. */
    public String getHeadPic() {
        return headPic;
    }
}
