package com.privetra.support;

/**
 * Links a contact into one body's list of contacts; other is the body on the far side.
 */
public final class ContactEdge {
    public Contact contact;
    public BodyNode other;
    public ContactEdge prev;
    public ContactEdge next;
}
