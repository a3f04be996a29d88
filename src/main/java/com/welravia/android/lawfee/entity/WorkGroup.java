/*
 * Team member entity that adds a phone number and a display name to the id inherited from
 * BaseEntity; both are plain strings with no validation.
 */
package com.welravia.android.lawfee.entity;

/**
 * 团队成员实体
 *
 */
public class WorkGroup extends BaseEntity {

    /**
     * 团队律师手机号
     */
    private String telno;
    /**
     * 团队律师姓名
     */
    private String nickname;

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
