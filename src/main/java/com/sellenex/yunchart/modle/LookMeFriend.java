/*
 * A data holder for one visitor record, filled field by field through setters. Only the nick name,
 * avatar and signature can be read back.
 */
package com.sellenex.yunchart.modle;

/**
 * 看过我的人 (user/seen_me).
 */
public class LookMeFriend {

    /**
     * Every field is a String, including birthday, is_at and is_friend, so any conversion is left
     * to the caller. member_id, sex, birthday, the chat fields, is_at, is_friend and from are
     * write-only here.
     */
    private String member_id;
    private String nick_name;
    private String avatar;
    private String sex;
    private String birthday;
    private String signature;
    private String chat_account;
    private String chat_pwd;
    private String is_at;
    private String is_friend;
    private String from;

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setChat_account(String chat_account) {
        this.chat_account = chat_account;
    }

    public void setChat_pwd(String chat_pwd) {
        this.chat_pwd = chat_pwd;
    }

    public void setIs_at(String is_at) {
        this.is_at = is_at;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
