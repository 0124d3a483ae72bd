/*
 * RxJava function that turns any input into one stream of permission results for a fixed array of
 * permissions. Each permission gets an immediate granted result, an immediate denied result when
 * policy revoked it, or a subject held in the fragment's map. Permissions that have no subject yet
 * are asked for together in one request with code 42.
 */
package com.privetra.support;

import android.os.Build;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PermissionRequestMapper implements Function {
    public final PermissionHelper permissionHolder;
    public final String[] permissions;


    public PermissionRequestMapper(PermissionHelper permissionHolder, String[] strArr) {
        this.permissionHolder = permissionHolder;
        this.permissions = strArr;
    }

    @Override
    public final Object apply(Object obj) {
        PermissionHelper helper = permissionHolder;
        helper.getClass();
        String[] strArr = permissions;
        List<Observable<Permission>> list = new ArrayList<>(strArr.length);
        List<String> list2 = new ArrayList<>();
        int length = strArr.length;
        RxPermissionsFragment fragment = helper.fragment;
        for (int i = 0; i < length; i++) {
            String permission = strArr[i];
            fragment.getClass();
            int sdkInt = Build.VERSION.SDK_INT;
            // Below API 23 every permission counts as granted
            if (sdkInt < 23 || fragment.getActivity().checkSelfPermission(permission) == 0) {
                list.add(Observable.just(new Permission(permission, true, false)));
            } else if (fragment.getActivity().getPackageManager()
                    .isPermissionRevokedByPolicy(permission, fragment.getActivity().getPackageName())) {
                list.add(Observable.just(new Permission(permission, false, false)));
            } else {
                HashMap map = fragment.mSubjects;
                PublishSubject<Permission> publishSubject = (PublishSubject<Permission>) map.get(permission);
                // A subject already in the map is reused, so a permission still waiting on an
                // earlier request is not asked for again.
                if (publishSubject == null) {
                    list2.add(permission);
                    publishSubject = PublishSubject.create();
                    PublishSubject<Permission> publishSubject2 = (PublishSubject<Permission>) map.put(permission, publishSubject);
                }
                list.add(publishSubject);
            }
        }
        // When every permission was granted, revoked or already pending, no request is made.
        if (!list2.isEmpty()) {
            String[] strArr2 = list2.toArray(new String[list2.size()]);
            TextUtils.join(", ", strArr2);
            fragment.getClass();
            fragment.requestPermissions(strArr2, 42);
        }
        // concat subscribes to each source only after the previous one completes, so results keep
        // array order. For example, a granted CAMERA emits first, and STORAGE emits once its
        // subject completes.
        return Observable.concat(Observable.fromIterable(list));
    }
}
