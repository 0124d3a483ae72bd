/*
 * Holds a user's profile, login credentials and social counters, with helpers that move data
 * between a local copy and a server copy. copyServerField overwrites profile and VIP fields from a
 * server response but keeps token, expires, source, relationship and deviceID. forServerUser goes
 * the other way and builds a fresh entity with only the sign-in fields plus the device id. valid()
 * and clear() work on the same three identifiers, so clearing always makes valid() false, and VIP
 * status is derived from validType.
 */
package com.privetra.account.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.privetra.support.ErrorLogger;
import com.privetra.support.DeviceIdProvider;

/**
 * User
 */
@Keep
public class UserEntity extends SocialBaseListItem implements Cloneable {
    private static final long serialVersionUID = 2L;
    public int gender, source, relationship;
    private int role;
    public String sourceID, unionID;
    public String token, expires, nickName, describe, audioDescribe, avatar, inviteCode, deviceID, phone;
    public long likedCount, statusCount, followerCount, followingCount;
    /**
     * 1 is read as diamond VIP and 2 as gold VIP; any other value counts as not VIP.
     */
    private int validType;

    private boolean isDiamondVIP() {
        return validType == 1;
    }

    /**
     * Maps text to a gender code: 1 for "man" in any case or the first literal, 2 for "women" in
     * any case or the second, and 3 for anything else, including null or empty; for example "MAN"
     * gives 1 and "female" gives 3.
     */
    public static int getGenderByString(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return 3;
        }
        if ("男".equals(gender) || gender.equalsIgnoreCase("man")) {
            return 1;
        }
        return ("女".equals(gender) || gender.equalsIgnoreCase("women")) ? 2 : 3;
    }

    /**
     * Nulls exactly the three identifiers that valid() checks, so the entity reads as invalid
     * afterwards; the profile fields and the token are left as they are.
     */
    public void clear() {
        this.inviteCode = null;
        this.unionID = null;
        this.sourceID = null;
    }

    /**
     * Overwrites id, profile text, counters, validType and role from the other instance, and keeps
     * token, expires, source, relationship and deviceID; a null argument changes nothing.
     */
    public void copyServerField(UserEntity another) {
        if (another == null) {
            return;
        }
        setId(another.getId());
        this.describe = another.describe;
        this.phone = another.phone;
        this.audioDescribe = another.audioDescribe;
        this.avatar = another.avatar;
        this.statusCount = another.statusCount;
        this.likedCount = another.likedCount;
        this.followingCount = another.followingCount;
        this.followerCount = another.followerCount;
        this.nickName = another.nickName;
        this.gender = another.gender;
        this.inviteCode = another.inviteCode;
        this.validType = another.validType;
        this.role = another.role;
        this.sourceID = another.sourceID;
        this.unionID = another.unionID;
    }

    /**
     * Builds a new entity carrying only the sign-in fields (gender, source, both ids, invite code,
     * name, avatar, audio description) plus a device id; counters, token and id stay at their
     * defaults.
     */
    public UserEntity forServerUser() {
        final UserEntity another = new UserEntity();
        another.gender = this.gender;
        another.source = this.source;
        another.sourceID = this.sourceID;
        another.unionID = this.unionID;
        another.inviteCode = this.inviteCode;
        another.nickName = this.nickName;
        another.avatar = this.avatar;
        another.audioDescribe = this.audioDescribe;
        // Taken from the provider, not from this.deviceID, so the outgoing entity has an id even
        // when this field is unset.
        another.deviceID = DeviceIdProvider.instance.getDeviceId(ErrorLogger.appContext);
        return another;
    }

    /**
     * The setters that return this allow chaining, as in new UserEntity().setSource(2).
     */
    public UserEntity setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public UserEntity setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    public UserEntity setLikedCount(long likedCount) {
        this.likedCount = likedCount;
        return this;
    }

    public UserEntity setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public UserEntity setSource(int source) {
        this.source = source;
        return this;
    }

    public UserEntity setStatusCount(long statusCount) {
        this.statusCount = statusCount;
        return this;
    }

    /**
     * Compact form "{sourceID,validType,nickName}", for example "{abc,2,Tom}"; a null field prints
     * as "null".
     */
    public String shortString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append(sourceID).append(",").append(validType).append(",")
                .append(nickName).append("}");
        return sb.toString();
    }

    @Override
    public String toString() {
        return "UserEntity{" +
                "gender=" + gender +
                ", source=" + source +
                ", relationship=" + relationship +
                ", role=" + role +
                ", validType=" + validType +
                ", sourceID='" + sourceID + '\'' +
                ", unionID='" + unionID + '\'' +
                ", token='" + token + '\'' +
                ", expires='" + expires + '\'' +
                ", nickName='" + nickName + '\'' +
                ", describe='" + describe + '\'' +
                ", audioDescribe='" + audioDescribe + '\'' +
                ", avatar='" + avatar + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", likedCount=" + likedCount +
                ", statusCount=" + statusCount +
                ", followerCount=" + followerCount +
                ", followingCount=" + followingCount +
                '}';
    }

    /**
     * True only when inviteCode, sourceID and unionID are all non-null and non-empty.
     */
    public boolean valid() {
        return !TextUtils.isEmpty(inviteCode) && !TextUtils.isEmpty(sourceID) && !TextUtils.isEmpty(unionID);
    }

    /**
     * Returns null instead of throwing when the superclass refuses to clone.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return null;
    }

    public int getValidType() {
        return validType;
    }

    public boolean isGoldVIP() {
        return validType == 2;
    }

    /**
     * True for validType 1 or 2.
     */
    public boolean isVIP() {
        return isGoldVIP() || isDiamondVIP();
    }

    public void setAudioDescribe(String audioDescribe) {
        this.audioDescribe = audioDescribe;
    }

    public UserEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public UserEntity() {
    }

    /**
     * The openID argument is stored as sourceID.
     */
    public UserEntity(String openID, String token, String expires) {
        this.sourceID = openID;
        this.token = token;
        this.expires = expires;
    }
}
