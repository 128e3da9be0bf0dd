/*
 * Keeps the service's client key list in sync with local storage. The list is read once at
 * construction, and each add or remove rewrites the whole list through the StorageManager, whose
 * save drops write errors. The App's StorageManager must exist before this is built.
 */
package com.eldezo.bf3stats2.managers;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3statsfetch.service.KeyStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ManagedKeyStore extends KeyStore implements Serializable {

    private final StorageManager storage;

    private final ArrayList<KeyIdent> clientKeys;

    public ManagedKeyStore() {
        super(new KeyIdent("YOUR_CLIENT_IDENT", "YOUR_CLIENT_SECRET"));

        storage = App.getInstance().getStorageManager();
        clientKeys = storage.loadKeyStore();
    }

    @Override
    public void addKey(KeyIdent keyIdent) {
        clientKeys.add(keyIdent);
        storage.saveKeyStore(clientKeys);
    }

    @Override
    public void removeKey(KeyIdent keyIdent) {
        clientKeys.remove(keyIdent);
        storage.saveKeyStore(clientKeys);
    }

    @Override
    public Iterator<KeyIdent> iterator() {
        return clientKeys.iterator();
    }
}
