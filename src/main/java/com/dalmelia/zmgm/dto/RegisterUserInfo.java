/*
 * Carries the fields gathered during registration and turns them into a loopj RequestParams form.
 * Setters fill it step by step, and being Serializable lets it travel between screens in an Intent
 * extra. getRequestParams reads every field at the moment it is called, so all setters must run
 * first.
 */
package com.dalmelia.zmgm.dto;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.util.AppUtil;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Registration data from a third-party login; travels as the "three_party_data" extra.
 */
public class RegisterUserInfo implements Serializable {

    private String nickName;
    private String header_url;
    private String open_id;
    private String token;
    private String pf;
    private String type;
    private String gender;
    private String password;
    private String phonenum;
    /**
     * An int number of years; the default 0 is sent as is if setAge is never called.
     */
    private int age;

    /**
     * The form of /users/registerPlatform: these fields, birthYear from the age (month and day 1),
     * and the app version.
     */
    public RequestParams getRequestParams(Context context) {
        RequestParams params = new RequestParams();
        params.put("nickName", nickName);
        params.put("header_url", header_url);
        params.put("open_id", open_id);
        params.put("token", token);
        params.put("pf", pf);
        params.put("type", type);
        params.put("gender", gender);
        params.put("password", password);
        params.put("phonenum", phonenum);
        params.put("age", age);
        // Worked example: age 30 gives the current calendar year minus 30, and age 0 sends the
        // current year itself. Nothing checks the range, so a negative age yields a year in the
        // future.
        params.put("birthYear", Calendar.getInstance().get(Calendar.YEAR) - age);
        params.put("birthMonth", 1);
        params.put("birthDay", 1);
        // The Context argument is needed only for this version lookup.
        params.put("version", AppUtil.getVersionName(context));
        return params;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
