/*
 * Fills a single stats screen for the current player: the player bar, info, general, combat, team
 * and score sections, each written through a ViewUpdater by view id. onActivityCreated creates the
 * ViewUpdater, does a first fill when a player exists and registers for changes. onDestroyView
 * unregisters and clears the updater's cache. Each change callback is posted to the UI thread and
 * runs updateData, which stores the player before any section reads it.
 */
package com.eldezo.bf3stats2.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.managers.img.ImageScaler;
import com.eldezo.bf3stats2.utils.ViewUpdater;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class GeneralTab extends Fragment implements PlayersListener {
    private final ImageManager imageMgr = App.getInstance().getImageManager();
    private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
    private final DataStructure structure = playerMgr.getDataStructure();
    /**
     * Created in onActivityCreated and cleared in onDestroyView; the section methods use it
     * without a null check, so they may only run between those two calls.
     */
    private ViewUpdater viewUpdater;
    /**
     * The section methods read this field rather than a parameter, so updateData must set it
     * before calling them.
     */
    private volatile Player player;

    public GeneralTab() {
        // Only a starting value; each updateData call replaces it.
        player = playerMgr.getCurrentPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        return inflater.inflate(R.layout.general, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewUpdater = new ViewUpdater(getActivity());
        // The first fill happens only if a player is already known; after that, refreshes come
        // from onPlayersChanged.
        if (playerMgr.hasCurrentPlayer()) {
            updateData(playerMgr.getCurrentPlayer());
        }
        playerMgr.addChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        // Unhook listener
        playerMgr.removeChangeListener(this);
        // The cache belongs to this view hierarchy; the next onActivityCreated creates a new
        // ViewUpdater.
        viewUpdater.clearCache();
        super.onDestroyView();
    }

    @Override
    public void onPlayersChanged() {
        // Views may only be changed on the UI thread, so the update is posted there; with no
        // current player the screen keeps its old values.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playerMgr.hasCurrentPlayer()) {
                    updateData(playerMgr.getCurrentPlayer());
                }
            }
        });
    }

    private void updateData(Player player) {
        // If player is null the field becomes null, nothing is redrawn, and the previous values
        // stay on screen.
        this.player = player;
        if (player != null) {
            updatePlayerBar();
            updatePlayerInfo();
            updateGeneralStats();
            updateCombatStats();
            updateTeamStats();
            updateScoresStats();
        }
    }

    private void updateScoresStats() {
        // Every score category the structure exposes is shown as an integer in its own view.
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_assault, structure.stats.scores.getAssault(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_engineer, structure.stats.scores.getEngineer(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_support, structure.stats.scores.getSupport(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_recon, structure.stats.scores.getRecon(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_vehicles, structure.stats.scores.getVehicleall(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_award, structure.stats.scores.getAward(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_unlocks, structure.stats.scores.getUnlock(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_team, structure.stats.scores.getTeam(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_squad, structure.stats.scores.getSquad(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_bonus, structure.stats.scores.getBonus(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_objective, structure.stats.scores.getObjective(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_scores_general, structure.stats.scores.getGeneral(player));
    }

    private void updateTeamStats() {
        // Team play counters from the global stats; note that the damage assists value comes from
        // getDamagaassists.
        viewUpdater.updateTextViewInteger(R.id.stats_general_team_killassists, structure.stats.global.getKillassists(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_team_destroyassists, structure.stats.global.getVehicledestroyassist(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_team_damageassists, structure.stats.global.getDamagaassists(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_team_suppression, structure.stats.global.getSuppression(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_team_revives, structure.stats.global.getRevives(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_team_resupplies, structure.stats.global.getResupplies(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_team_heals, structure.stats.global.getHeals(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_team_repairs, structure.stats.global.getRepairs(player));
    }

    private void updateCombatStats() {
        viewUpdater.updateTextViewInteger(R.id.stats_general_combat_kills, structure.stats.global.getKills(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_combat_deaths, structure.stats.global.getDeaths(player));
        // The K/D value is displayed by updateTextViewRatio, and accuracy below by
        // updateTextViewPercent, so ViewUpdater decides how both are formatted.
        viewUpdater.updateTextViewRatio(R.id.stats_general_combat_kdratio, structure.stats.global.getKillDeathRatio(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_combat_longestheadshot, structure.stats.global.getLongesths(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_combat_headshots, structure.stats.global.getHeadshots(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_combat_killstreakbonus, structure.stats.global.getKillstreakbonus(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_combat_vehicledestroyed, structure.stats.global.getVehicledestroyed(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_combat_shots, structure.stats.global.getShots(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_combat_hits, structure.stats.global.getHits(player));
        viewUpdater.updateTextViewPercent(R.id.stats_general_combat_accuracy, structure.stats.global.getAccuracy(player));
    }

    private void updateGeneralStats() {
        viewUpdater.updateTextViewInteger(R.id.stats_general_general_roundsplayed, structure.stats.global.getRounds(player));
        // "Finished rounds" shows the EloGames counter and "skill" shows Elo.
        viewUpdater.updateTextViewInteger(R.id.stats_general_general_finishedrounds, structure.stats.global.getEloGames(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_general_skill, structure.stats.global.getElo(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_general_wins, structure.stats.global.getWins(player));
        viewUpdater.updateTextViewInteger(R.id.stats_general_general_losses, structure.stats.global.getLosses(player));
        // The win/loss ratio comes from GetWinLossRatio and is shown with the same ratio
        // formatting as K/D.
        viewUpdater.updateTextViewRatio(R.id.stats_general_general_wlratio, structure.stats.global.GetWinLossRatio(player));
    }

    private void updatePlayerInfo() {
        viewUpdater.updateTextView(R.id.stats_general_info_country, player.country_name);
        // Shows the rank name followed by its number in brackets; for example, rank number 12
        // gives "<name> (12)". %d needs nr to be an integer type.
        viewUpdater.updateTextView(R.id.stats_general_info_rank, String.format("%s (%d)", player.stats.rank.name, player.stats.rank.nr));
        viewUpdater.updateTextViewInteger(R.id.stats_general_info_score, structure.stats.scores.getScore(player));
        viewUpdater.updateTextViewTime(R.id.stats_general_info_time, structure.stats.global.getTime(player));
        // Score per minute is score × 60.0 / time. For example, 120000 points over a time of 7200
        // gives 120000 × 60 / 7200 = 1000. With a time of zero, the double division gives
        // Infinity, which the int cast turns into Integer.MAX_VALUE, or NaN when the score is also
        // zero, which the cast turns into 0.
        viewUpdater.updateTextViewInteger(R.id.stats_general_info_scoreminute, (int) (structure.stats.scores.getScore(player) * 60.0 / structure.stats.global.getTime(player)));
    }

    private void updatePlayerBar() {
        viewUpdater.updateTextView(R.id.lblPlatform, player.getPlatform().asPrettyName());
        viewUpdater.updateTextView(R.id.lblPlayerName, player.name);
        // The progress bar and the "current / total" label below use the same two values; %d needs
        // both to be integer types.
        viewUpdater.updateProgressBar(R.id.pgrbLevel, player.getCurrentPointToNextRank(), player.getTotalPointsToNextRank());
        viewUpdater.updateTextView(R.id.lblPointsLevel, String.format("%d / %d", player.getCurrentPointToNextRank(), player.getTotalPointsToNextRank()));
        viewUpdater.updateTextView(R.id.lblRankNumber, "Rank " + player.stats.rank.nr);

        // The view is looked up through the activity rather than this fragment's view. Its tag is
        // set to the medium rank image before displayImage loads that image without scaling.
        ImageView imgLevel = (ImageView) getActivity().findViewById(R.id.imgPlayerLevel);
        imgLevel.setTag(player.stats.rank.img_medium);
        imageMgr.displayImage(new ImageRef.NormalImageRef(player.stats.rank.img_medium, imgLevel, getActivity(), ImageScaler.NO_SCALING));
    }
}
