package com.lorrarex.walsworth;

import com.lorrarex.walsworth.utils.DpsActivity;

// SKELETON: to be completed (issue 6)
public class WebViewActivity extends DpsActivity {
}
