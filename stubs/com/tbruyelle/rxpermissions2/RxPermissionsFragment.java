// Stand-in for RxPermissions' RxPermissionsFragment: asks the system for permissions and hands each answer to its waiting subject.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;

import com.privetra.support.Permission;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

public class RxPermissionsFragment extends Fragment {

    /** The request code PermissionRequestMapper asks with. */
    private static final int REQUEST_CODE = 42;

    /** Permission name to the subject that waits for its answer. */
    public final HashMap mSubjects = new HashMap();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject subject = (PublishSubject) mSubjects.remove(permissions[i]);
            if (subject == null) continue;
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
