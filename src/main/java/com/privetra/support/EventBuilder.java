package com.privetra.support;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

/**
 * Turns tracked int values into the names analytics logs: each value is looked up among the int
 * constants of the given TrackEvent-style type. Also holds the shared Gson and Random.
 */
public abstract class EventBuilder {
    public static final Gson GSON = new Gson();
    public static final Gson gson = GSON;
    public static final Random RANDOM = new Random();
    public static final Random random = RANDOM;

    /**
     * The name of the first int constant in type whose value is value. Two constants sharing a
     * value give whichever is declared first; no match gives "". Most such types are package
     * private, so each field is made accessible before it is read.
     */
    public static String nameOf(int value, Class type) {
        try {
            for (Field field : type.getDeclaredFields()) {
                if (int.class.equals(field.getType())) {
                    field.setAccessible(true);
                    if (field.getInt(null) == value) {
                        return field.getName();
                    }
                }
            }
        } catch (IllegalAccessException ignored) {
        }
        return "";
    }

    public static String build(int value, Class type) {
        return nameOf(value, type);
    }

    public static String buildEvent(int value, Class type) {
        return nameOf(value, type);
    }

    public static String buildEventName(int value, Class type) {
        return nameOf(value, type);
    }

    public static String fieldName(int value, Class type) {
        return nameOf(value, type);
    }

    public static String getName(int value, Class type) {
        return nameOf(value, type);
    }

    public static String typeLabel(int value, Class type) {
        return nameOf(value, type);
    }

    /**
     * Writes the value's name to the debug log and returns it.
     */
    public static String post(int value, Class type) {
        String name = nameOf(value, type);
        Log.d(type.getSimpleName(), name);
        return name;
    }

    /**
     * Reads a list written with Java serialization, such as the legacy collection file.
     */
    public static ArrayList readList(File file) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return (ArrayList) in.readObject();
        } finally {
            in.close();
        }
    }
}
