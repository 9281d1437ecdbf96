/*
 * Room entity for the user table that is also the data object of the login and set-password
 * responses, so one parsed instance can be stored without copying. Every field has a getter and
 * setter because Room reads and writes private fields through them. userId is the non-null primary
 * key; the other fields are strings that may be null, or ints.
 */
package com.talratra.fruit.login.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The logged-in user. Stored by Room in tb_user and also read by Gson as the data of LoginResult
 * and SetPwdResult, so the field names are the JSON keys and the column names come from ColumnInfo.
 */
@Entity(tableName = "tb_user")
public class UserBean {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_id")
    private String userId;
    /**
     * Fields without ColumnInfo, such as name, address, phone, gender and token, use the field
     * name as their column name, so renaming one changes both the table schema and the JSON key
     * read into it.
     */
    private String name;
    @ColumnInfo(name = "avatar_url")
    private String avatarUrl;
    @ColumnInfo(name = "vip_level")
    private int vipLevel;
    private String address;
    @ColumnInfo(name = "person_id")
    private String personId;
    private String phone;
    /**
     * An int code; nothing here restricts its range.
     */
    private int gender;
    /**
     * isVerify and isRegister are int flags rather than booleans, stored as integer columns.
     */
    @ColumnInfo(name = "is_verify")
    private int isVerify;
    @ColumnInfo(name = "is_register")
    private int isRegister;
    /**
     * Stored in tb_user like any other column, so the persisted row also holds the token.
     */
    private String token;

    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * The annotation only documents the contract; passing null here is not stopped at runtime.
     */
    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
