/*
 * Base for player responses, adding identity and locale fields to the shared status fields.
 * Players are equal when their exact classes, plat and name match, with two nulls counting as
 * equal; hashCode mixes the same two fields, and compareTo orders by name alone.
 */
package com.eldezo.bf3statsfetch.entities.raw.toplevel;

import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.Platform;

import java.util.Date;

public abstract class GenericPlayer extends GenericResponse implements
		Comparable<GenericPlayer> {
	public Date date_insert;

	public String name;

	public String plat;

	public Date date_update;

	public String country;

	public String country_name;

	public String country_img;

	public String language;

	/**
	 * plat is kept as the raw string and converted to a Platform on each call.
	 */
	public Platform getPlatform() {
		return Platform.fromString(plat);
	}

	public PlayerId getPlayerId() {
		return new PlayerId(this);
	}

	@Override
	public int compareTo(final GenericPlayer that) {
		return this.name.compareTo(that.name);
	}

	@Override
	public boolean equals(final Object o) {
		boolean equal = false;
		if (o != null && getClass() == o.getClass()) {
			final GenericPlayer that = (GenericPlayer) o;
			equal = (this.plat == null ? that.plat == null : this.plat
					.equals(that.plat))
					&& (this.name == null ? that.name == null : this.name
							.equals(that.name));
		}
		return equal;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 59 * hash + (this.plat != null ? this.plat.hashCode() : 0);
		hash = 59 * hash + (this.name != null ? this.name.hashCode() : 0);
		return hash;
	}
}
