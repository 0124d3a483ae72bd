/*
 * Handles dialog button clicks, with the behaviour chosen by the action code given at
 * construction. Action 1 ends the process through System.exit(0). Every other code returns without
 * acting on the dialog.
 */
package com.privetra.support;

import android.content.DialogInterface;
import android.util.SparseArray;

import com.privetra.rxpermission.PermissionChecker;

public final class DialogClickListener7 implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener7(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0: {
                return;
            }

            case 1: {
                // This ends the whole process, so the return below is never reached.
                System.exit(0);
                return;
            }

            case 2:
            case 3:
                break;

            case 4: {
                break;
            }

            case 5:
            case 6:
                return;

            default: {
                SparseArray requests = PermissionChecker.permissionNames;
                return;
            }
        }
    }
}
