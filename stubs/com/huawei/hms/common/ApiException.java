// Stand-in for the Huawei push service (HMS), so the app's code can run.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
