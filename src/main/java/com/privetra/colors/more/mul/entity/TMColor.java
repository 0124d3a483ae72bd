/*
 * Serializable record of an id, a description and a generic item list. toString prints all three,
 * with the list shown through its own toString.
 */
package com.privetra.colors.more.mul.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TMColor<T> implements Serializable
{
	/**
	 * A fixed value keeps serialized forms compatible as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	public String desc;
	public List<T> item;
	public int id;

	@Override
	public String toString() {
		return "{id:" + id + ", desc:'" + desc + '\'' + ", item:" + item + '}';
	}
}
