/*
 * Callback that PlayerManager calls after players or the current player change.
 */
package com.eldezo.bf3stats2.managers;

public interface PlayersListener {
    void onPlayersChanged();
}
