// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.jsbridge.base.webview;

import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {
}
