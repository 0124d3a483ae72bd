/*
 * Callback contract for view selection with properties, query text and cancellation.
 */
package com.privetra.support;

import android.view.View;

public interface ActionListener
{
    void onSelect(View view, String properties);

    void onQuery(String query);

    void onCancel();
}
