package com.privetra.support;

import com.privetra.account.entity.UserEntity;

import io.reactivex.functions.Function;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 0 stores the token response in the shared user, type 1 fetches profile JSON, and any other
 * type copies profile fields into that same user.
 */
public final class WeChatUserMapper implements Function {
    public final int type;
    public final UserEntity user;

    public WeChatUserMapper(int t, UserEntity user) {
        this.type = t;
        this.user = user;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws IOException, JSONException {
        switch (this.type) {
            case 0:
                UserEntity entity = this.user;
                JSONObject root = new JSONObject((String) obj);
                // An error reply, without the token or the open id, throws to the login's error
                // handler. Only a missing unionid is swallowed and keeps its old value. Malformed
                // JSON also throws, from the constructor above.
                entity.token = root.getString("access_token");
                entity.sourceID = root.getString("openid");
                try {
                    entity.unionID = root.getString("unionid");
                } catch (Exception e) {
                }
                return entity;
            case 1:
                UserEntity entity2 = this.user;
                // Uses token and sourceID, so a type 0 step must have filled them first.
                return NetworkHelper.getString("https://api.weixin.qq.com/sns/userinfo?access_token=" + entity2.token + "&openid=" + entity2.sourceID);
            default:
                UserEntity entity3 = this.user;
                JSONObject root2 = new JSONObject((String) obj);
                try {
                    entity3.avatar = root2.getString("headimgurl");
                    entity3.nickName = root2.getString("nickname");
                    entity3.gender = root2.getInt("sex");
                } catch (Exception e2) {
                }
                return entity3;
        }
    }
}
