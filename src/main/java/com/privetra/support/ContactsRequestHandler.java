package com.privetra.support;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import com.privetra.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okio.Okio;

/**
 * Loads a contact's photo from a content://com.android.contacts uri: a contact (contacts/7), a
 * lookup uri (contacts/lookup/key or contacts/lookup/key/7), or a photo itself (contacts/7/photo,
 * contacts/7/display_photo, display_photo/3).
 */
public final class ContactsRequestHandler extends BitmapDecodeHelper {
    public final Context context;

    public ContactsRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(ImageRequest request) {
        Uri uri = request.uri;
        if (uri == null || !"content".equals(uri.getScheme())
                || !ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return false;
        }
        String first = segments.get(0);
        return "contacts".equals(first) && segments.size() > 1 || "display_photo".equals(first);
    }

    /**
     * A contact without a photo fails with FileNotFoundException, like a missing file.
     */
    @Override
    public DecodeResult decode(ImageRequest request) throws IOException {
        InputStream stream = openPhoto(request.uri);
        if (stream == null) {
            throw new FileNotFoundException("No photo for " + request.uri);
        }
        return new DecodeResult(null, Okio.source(stream), Picasso.LoadedFrom.DISK, 0);
    }

    /**
     * Photo uris are opened as they are. A lookup uri is first resolved to its contact; a contact
     * gives its large photo when it has one, else its thumbnail.
     */
    public InputStream openPhoto(Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        List<String> segments = uri.getPathSegments();
        String last = segments.get(segments.size() - 1);
        if ("display_photo".equals(segments.get(0)) || "photo".equals(last) || "display_photo".equals(last)) {
            return resolver.openInputStream(uri);
        }
        Uri contactUri = uri;
        if ("lookup".equals(segments.get(1))) {
            contactUri = ContactsContract.Contacts.lookupContact(resolver, uri);
            if (contactUri == null) {
                return null;
            }
        }
        return ContactsContract.Contacts.openContactPhotoInputStream(resolver, contactUri, true);
    }
}
