// Stand-in for Baidu map's key-check state com.baidu.platform.comapi.ApiState. The stand-in has
// no key check, so the API counts as initialised.
package com.baidu.platform.comapi;

public class ApiState {
    public static boolean initialized = true;
}
