// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.android.ble.api;

public class LeScanSetting {
    /** Milliseconds. */
    public final long timeout;

    private LeScanSetting(long timeout) {
        this.timeout = timeout;
    }

    public static class Builder {
        private long timeout = 60000;

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder addScanType(ScanType type) {
            return this;
        }

        public LeScanSetting build() {
            return new LeScanSetting(timeout);
        }
    }
}
