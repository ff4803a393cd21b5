// Stand-in for Tencent XG push's notification-click result com.tencent.android.tpush.XGPushClickedResult
// (a parameter type only: the stand-in shows no notifications of its own).
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
