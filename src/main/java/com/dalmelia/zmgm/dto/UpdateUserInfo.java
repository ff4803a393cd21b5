/*
 * Plain holder for the profile fields a user can edit: nickname, header_url, faith, and a birth
 * date split into year, month and day. Every field is a String, including the birth parts, so
 * values are stored exactly as given, with no range or number check.
 */
package com.dalmelia.zmgm.dto;

/**
 * Profile fields sent as JSON in the "userInfo" form field of POST /users/.
 */
public class UpdateUserInfo {

    private String nickName;
    private String header_url;
    private String faith;
    /**
     * Three separate strings rather than one date; a caller that sets only some parts leaves the
     * rest null.
     */
    private String birthYear;
    private String birthMonth;
    private String birthDay;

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

    public String getFaith() {
        return faith;
    }

    public void setFaith(String faith) {
        this.faith = faith;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
}
