/*
 * Reply that adds key details, boolean flags and two long limits to the shared status, error and
 * time fields.
 */
package com.eldezo.bf3statsfetch.entities.raw.toplevel;

public class SetupKey extends GenericResponse {
    public String ident;

    public String key;

    public String name;

    public String parent;

    public boolean locked;

    public boolean canupdate;

    public boolean canlookup;

    public long update_limit;

    public long lookup_limit;
}
