/*
 * Checks which URIs ContactsRequestHandler.canHandle claims. Requests are built through
 * ImageRequestBuilder with a null bitmap config, and only contact and display-photo paths under
 * the com.android.contacts authority should pass.
 */
package com.privetra.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsRequestHandlerTest {

    private static ImageRequest request(String uri) {
        return new ImageRequestBuilder(Uri.parse(uri), null).build();
    }

    @Test
    public void claimsContactPhotosAndLeavesOtherContent() {
        ContactsRequestHandler handler = new ContactsRequestHandler(RuntimeEnvironment.getApplication());

        // The shapes accepted are a contact id, a lookup key followed by an id, a contact's photo
        // path and a display_photo id.
        assertTrue(handler.canHandle(request("content://com.android.contacts/contacts/7")));
        assertTrue(handler.canHandle(request("content://com.android.contacts/contacts/lookup/0r7-2C/7")));
        assertTrue(handler.canHandle(request("content://com.android.contacts/contacts/7/photo")));
        assertTrue(handler.canHandle(request("content://com.android.contacts/display_photo/3")));
        // The bare contacts directory and raw_contacts rows are refused even though the authority
        // matches. Other providers and file URIs are refused too.
        assertFalse(handler.canHandle(request("content://com.android.contacts/contacts")));
        assertFalse(handler.canHandle(request("content://com.android.contacts/raw_contacts/7")));
        assertFalse(handler.canHandle(request("content://media/external/images/media/7")));
        assertFalse(handler.canHandle(request("file:///sdcard/a.jpg")));
    }
}
