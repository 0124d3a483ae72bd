/*
 * Turns an upstream stream into permission requests for the given permissions. Each upstream item
 * goes through PermissionRequestMapper, plus one marker when every requested permission is already
 * tracked by the helper's fragment.
 */
package com.privetra.support;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class PermissionTransformer implements ObservableTransformer {
   public final PermissionHelper permissionHelper;
   public final String[] permissions;

   public PermissionTransformer(PermissionHelper permissionHelper, String[] permissions) {
      this.permissionHelper = permissionHelper;
      this.permissions = permissions;
   }

   @Override
   public final ObservableSource apply(Observable upstream) {
      PermissionHelper helper = this.permissionHelper;
      String[] requested = this.permissions;
      // Fails at once with NullPointerException when the helper is null.
      helper.getClass();
      if (requested != null && requested.length != 0) {
         int count = requested.length;

         // Emit only when every requested permission already has a pending request
         Observable pending = null;
         for(int index = 0; index < count; ++index) {
            if (!helper.fragment.mSubjects.containsKey(requested[index])) {
               pending = Observable.empty();
               break;
            }
         }

         if (pending == null) {
            pending = Observable.just(PermissionHelper.LOCK);
         }

         Observable source;
         // With no upstream, the marker is emitted once and the tracking check above has no
         // effect.
         if (upstream == null) {
            source = Observable.just(PermissionHelper.LOCK);
         } else {
            source = Observable.merge(upstream, pending);
         }

         return source.flatMap(new PermissionRequestMapper(helper, requested));
      } else {
         // A null or empty permission array is rejected before any stream is built.
         throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
      }
   }
}
