/*
 * Keeps one fixed master key plus a mutable list of client keys; iteration walks only the client
 * keys, never the master. Keys are compared by ident and key together, which is what removeKey
 * relies on to find an entry.
 */
package com.eldezo.bf3statsfetch.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the master key and the client keys in a serializable form.
 */
public class KeyStore implements Serializable, Iterable<KeyStore.KeyIdent> {
    public final KeyIdent master;
    private final List<KeyIdent> clientKeys;

    public KeyStore(final KeyIdent master) {
        clientKeys = new ArrayList<>();
        this.master = master;
    }

    /**
     * No duplicate check: adding an equal key twice stores it twice.
     */
    public void addKey(final KeyIdent clientKey) {
        clientKeys.add(clientKey);
    }

    /**
     * Removes only the first equal entry; an absent key leaves the list unchanged.
     */
    public void removeKey(final KeyIdent clientKey) {
        clientKeys.remove(clientKey);
    }

    @Override
    public Iterator<KeyIdent> iterator() {
        // Returns the list's own iterator, so calling remove on it deletes from the store.
        return clientKeys.iterator();
    }

    public static class KeyIdent implements Serializable {
        public final String ident;
        public final String key;

        public KeyIdent(final String ident, final String key) {
            this.ident = ident;
            this.key = key;
        }

        /**
         * Null-safe on both fields and requires the exact same class, so two keys match only when
         * ident and key both match.
         */
        @Override
        public boolean equals(final Object o) {
            boolean equal = false;
            if (o != null && getClass() == o.getClass()) {
                final KeyIdent that = (KeyIdent) o;
                equal = (this.ident == null ? that.ident == null : this.ident
                        .equals(that.ident))
                        && (this.key == null ? that.key == null : this.key
                        .equals(that.key));
            }
            return equal;
        }

        @Override
        public int hashCode() {
            int hash = 3;
            hash = 73 * hash + (this.ident != null ? this.ident.hashCode() : 0);
            hash = 73 * hash + (this.key != null ? this.key.hashCode() : 0);
            return hash;
        }

        @Override
        public String toString() {
            return "KeyIdent{" +
                    "ident=" + ident +
                    ", key=" + key +
                    '}';
        }
    }
}
