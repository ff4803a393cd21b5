// Stand-in for Tencent XG push's notification-shown result com.tencent.android.tpush.XGPushShowedResult
// (a parameter type only: the stand-in shows no notifications of its own).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
