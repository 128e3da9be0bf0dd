/*
 * Shows a side-by-side comparison of two players' statistics on one screen. onCreate inflates the
 * compare_score layout, and loadPlayerData reads two PlayerId extras from the launching Intent,
 * looks them up in the shared PlayerManager and closes the screen if either is missing or unknown.
 * updateGui then runs five section methods. Each one first writes both players' values into paired
 * views whose ids end in _1 and _2, then calls setComparisonEffect on each pair with a signed
 * difference. The sections share the two player fields, the DataStructure whose getters read every
 * stat, and the ViewUpdater, whose cache is cleared in onDestroy.
 */
package com.eldezo.bf3stats2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.utils.ViewUpdater;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

/**
 * Throughout, views with the _1 suffix belong to player1 and _2 to player2, and a comparison value
 * above zero stands for player 1 doing better. Any new stat row must follow both conventions.
 */
public class CompareActivity extends Activity {

    /**
     * Assigned only in loadPlayerData, after both ids pass its checks, and read by every update
     * method. They stay null when the activity finishes early, and in that case updateGui is never
     * reached.
     */
    private volatile Player player1;
    private volatile Player player2;

    /**
     * Created in onCreate before any view is written, and used for all number formatting and
     * comparison calls in the section methods.
     */
    private ViewUpdater viewUpdater;

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so
     * App.getInstance() must already return the application instance at that point.
     */
    private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
    /**
     * Fetched once from the manager at construction. Every section reads stats through its
     * stats.scores and stats.global getters, passing the player as the argument, so one structure
     * serves both players.
     */
    private final DataStructure structure = playerMgr.getDataStructure();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before setContentView and before loadPlayerData, so it exists by the time the
        // first section writes a view.
        viewUpdater = new ViewUpdater(this);
        setContentView(R.layout.compare_score);

        // Runs after setContentView because the section methods write into views of the
        // compare_score layout by id. Called earlier, those views would not be present yet.
        loadPlayerData();
    }

    @Override
    protected void onDestroy() {
        // viewUpdater is set in onCreate, which runs before onDestroy, so the cache is cleared
        // before the base class finishes tearing the activity down.
        viewUpdater.clearCache();
        super.onDestroy();
    }

    private void loadPlayerData() {
        Intent intent = getIntent();
        // The caller must put Serializable PlayerId values under exactly the keys player1 and
        // player2. A missing extra yields null, while an extra of another type makes the cast
        // throw ClassCastException.
        PlayerId playerId1 = (PlayerId) intent.getSerializableExtra("player1");
        PlayerId playerId2 = (PlayerId) intent.getSerializableExtra("player2");

        // Check validity of values
        if (playerId1 == null || playerId2 == null) {
            // finish() only schedules the activity to close and does not stop this method, so the
            // return that follows is what keeps the code from going on with a null id.
            finish();
            return;
        }
        // Only players the manager already holds can be compared. Nothing is fetched here, so an
        // id the manager does not know closes the screen just as a null one does.
        if (!playerMgr.hasPlayer(playerId1) || !playerMgr.hasPlayer(playerId2)) {
            finish();
            return;
        }

        // Both players are read only after both checks pass, so updateGui runs only with players
        // for which hasPlayer returned true.
        player1 = playerMgr.getPlayer(playerId1);
        player2 = playerMgr.getPlayer(playerId2);

        // Every view is filled once here. Nothing in this class calls updateGui again, so the
        // screen shows the data as it was when the activity was created.
        updateGui();
    }

    private void updateGui() {
        // The five sections do not depend on one another. Each writes both columns and then
        // applies its comparisons, so their order only decides the order of view writes.
        updatePlayerInfo();
        updateGeneralStats();
        updateCombatStats();
        updateTeamStats();
        updateScoresStats();
    }

    /**
     * Twelve score categories from structure.stats.scores. The first twelve calls fill player 1's
     * column and the next twelve fill player 2's, with ids that differ only in the _1 or _2
     * suffix.
     */
    private void updateScoresStats() {
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_assault_1,
                structure.stats.scores.getAssault(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_engineer_1,
                structure.stats.scores.getEngineer(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_support_1,
                structure.stats.scores.getSupport(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_recon_1,
                structure.stats.scores.getRecon(player1)
        );
        // The vehicles row is fed by getVehicleall, and its comparison below uses the same getter.
        // A new row needs a display call for each player and one comparison call using the same
        // pair of ids.
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_vehicles_1,
                structure.stats.scores.getVehicleall(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_award_1,
                structure.stats.scores.getAward(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_unlocks_1,
                structure.stats.scores.getUnlock(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_team_1,
                structure.stats.scores.getTeam(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_squad_1,
                structure.stats.scores.getSquad(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_bonus_1,
                structure.stats.scores.getBonus(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_objective_1,
                structure.stats.scores.getObjective(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_general_1,
                structure.stats.scores.getGeneral(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_assault_2,
                structure.stats.scores.getAssault(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_engineer_2,
                structure.stats.scores.getEngineer(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_support_2,
                structure.stats.scores.getSupport(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_recon_2,
                structure.stats.scores.getRecon(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_vehicles_2,
                structure.stats.scores.getVehicleall(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_award_2,
                structure.stats.scores.getAward(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_unlocks_2,
                structure.stats.scores.getUnlock(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_team_2,
                structure.stats.scores.getTeam(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_squad_2,
                structure.stats.scores.getSquad(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_bonus_2,
                structure.stats.scores.getBonus(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_objective_2,
                structure.stats.scores.getObjective(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_scores_general_2,
                structure.stats.scores.getGeneral(player2)
        );

        // Each score comparison passes player 1's value minus player 2's, so the higher score
        // favors its owner. For example, 5000 assault score against 3000 gives 2000, and equal
        // scores give 0.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_assault_1,
                R.id.stats_general_scores_assault_2,
                structure.stats.scores.getAssault(player1) - structure.stats.scores.getAssault(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_engineer_1,
                R.id.stats_general_scores_engineer_2,
                structure.stats.scores.getEngineer(player1) - structure.stats.scores.getEngineer(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_support_1,
                R.id.stats_general_scores_support_2,
                structure.stats.scores.getSupport(player1) - structure.stats.scores.getSupport(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_recon_1,
                R.id.stats_general_scores_recon_2,
                structure.stats.scores.getRecon(player1) - structure.stats.scores.getRecon(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_vehicles_1,
                R.id.stats_general_scores_vehicles_2,
                structure.stats.scores.getVehicleall(player1) - structure.stats.scores.getVehicleall(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_award_1,
                R.id.stats_general_scores_award_2,
                structure.stats.scores.getAward(player1) - structure.stats.scores.getAward(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_unlocks_1,
                R.id.stats_general_scores_unlocks_2,
                structure.stats.scores.getUnlock(player1) - structure.stats.scores.getUnlock(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_team_1,
                R.id.stats_general_scores_team_2,
                structure.stats.scores.getTeam(player1) - structure.stats.scores.getTeam(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_squad_1,
                R.id.stats_general_scores_squad_2,
                structure.stats.scores.getSquad(player1) - structure.stats.scores.getSquad(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_bonus_1,
                R.id.stats_general_scores_bonus_2,
                structure.stats.scores.getBonus(player1) - structure.stats.scores.getBonus(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_objective_1,
                R.id.stats_general_scores_objective_2,
                structure.stats.scores.getObjective(player1) - structure.stats.scores.getObjective(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_scores_general_1,
                R.id.stats_general_scores_general_2,
                structure.stats.scores.getGeneral(player1) - structure.stats.scores.getGeneral(player2)
        );
    }

    /**
     * Eight teamwork counters from structure.stats.global, written first for player 1 and then for
     * player 2, and then compared pair by pair.
     */
    private void updateTeamStats() {
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_killassists_1,
                structure.stats.global.getKillassists(player1)
        );
        // The destroyassists view is filled from getVehicledestroyassist and the damageassists
        // view from getDamagaassists. The comparison calls below use the same getters, so a change
        // to one must be matched in the other.
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_destroyassists_1,
                structure.stats.global.getVehicledestroyassist(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_damageassists_1,
                structure.stats.global.getDamagaassists(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_suppression_1,
                structure.stats.global.getSuppression(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_revives_1,
                structure.stats.global.getRevives(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_resupplies_1,
                structure.stats.global.getResupplies(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_heals_1,
                structure.stats.global.getHeals(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_repairs_1,
                structure.stats.global.getRepairs(player1)
        );

        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_killassists_2,
                structure.stats.global.getKillassists(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_destroyassists_2,
                structure.stats.global.getVehicledestroyassist(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_damageassists_2,
                structure.stats.global.getDamagaassists(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_suppression_2,
                structure.stats.global.getSuppression(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_revives_2,
                structure.stats.global.getRevives(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_resupplies_2,
                structure.stats.global.getResupplies(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_heals_2,
                structure.stats.global.getHeals(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_team_repairs_2,
                structure.stats.global.getRepairs(player2)
        );

        // All eight team comparisons subtract player 2's count from player 1's, so a higher count
        // favors its owner. For example, 40 revives against 55 gives -15.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_team_killassists_1,
                R.id.stats_general_team_killassists_2,
                structure.stats.global.getKillassists(player1) - structure.stats.global.getKillassists(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_team_destroyassists_1,
                R.id.stats_general_team_destroyassists_2,
                structure.stats.global.getVehicledestroyassist(player1) - structure.stats.global.getVehicledestroyassist(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_team_damageassists_1,
                R.id.stats_general_team_damageassists_2,
                structure.stats.global.getDamagaassists(player1) - structure.stats.global.getDamagaassists(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_team_suppression_1,
                R.id.stats_general_team_suppression_2,
                structure.stats.global.getSuppression(player1) - structure.stats.global.getSuppression(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_team_revives_1,
                R.id.stats_general_team_revives_2,
                structure.stats.global.getRevives(player1) - structure.stats.global.getRevives(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_team_resupplies_1,
                R.id.stats_general_team_resupplies_2,
                structure.stats.global.getResupplies(player1) - structure.stats.global.getResupplies(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_team_heals_1,
                R.id.stats_general_team_heals_2,
                structure.stats.global.getHeals(player1) - structure.stats.global.getHeals(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_team_repairs_1,
                R.id.stats_general_team_repairs_2,
                structure.stats.global.getRepairs(player1) - structure.stats.global.getRepairs(player2)
        );
    }

    /**
     * Ten combat values per player. Most go through updateTextViewInteger, while the kill/death
     * ratio uses updateTextViewRatio and accuracy uses updateTextViewPercent, so each raw getter
     * value is formatted by the method matching its kind.
     */
    private void updateCombatStats() {
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_kills_1,
                structure.stats.global.getKills(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_deaths_1,
                structure.stats.global.getDeaths(player1)
        );
        viewUpdater.updateTextViewRatio(
                R.id.stats_general_combat_kdratio_1,
                structure.stats.global.getKillDeathRatio(player1)
        );
        // The longest headshot is shown through the integer formatter, like the plain counters.
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_longestheadshot_1,
                structure.stats.global.getLongesths(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_headshots_1,
                structure.stats.global.getHeadshots(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_killstreakbonus_1,
                structure.stats.global.getKillstreakbonus(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_vehicledestroyed_1,
                structure.stats.global.getVehicledestroyed(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_shots_1,
                structure.stats.global.getShots(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_hits_1,
                structure.stats.global.getHits(player1)
        );
        viewUpdater.updateTextViewPercent(
                R.id.stats_general_combat_accuracy_1,
                structure.stats.global.getAccuracy(player1)
        );

        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_kills_2,
                structure.stats.global.getKills(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_deaths_2,
                structure.stats.global.getDeaths(player2)
        );
        viewUpdater.updateTextViewRatio(
                R.id.stats_general_combat_kdratio_2,
                structure.stats.global.getKillDeathRatio(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_longestheadshot_2,
                structure.stats.global.getLongesths(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_headshots_2,
                structure.stats.global.getHeadshots(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_killstreakbonus_2,
                structure.stats.global.getKillstreakbonus(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_vehicledestroyed_2,
                structure.stats.global.getVehicledestroyed(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_shots_2,
                structure.stats.global.getShots(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_combat_hits_2,
                structure.stats.global.getHits(player2)
        );
        viewUpdater.updateTextViewPercent(
                R.id.stats_general_combat_accuracy_2,
                structure.stats.global.getAccuracy(player2)
        );

        // Kills, headshots, streak bonus, vehicles destroyed, shots and hits are compared as
        // player 1 minus player 2, so more of each favors its owner.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_kills_1,
                R.id.stats_general_combat_kills_2,
                structure.stats.global.getKills(player1) - structure.stats.global.getKills(player2)
        );
        // The operands are reversed here: player 2's deaths minus player 1's, so fewer deaths give
        // player 1 a positive value. For example, 300 deaths for player 1 against 450 for player 2
        // gives 150.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_deaths_1,
                R.id.stats_general_combat_deaths_2,
                structure.stats.global.getDeaths(player2) - structure.stats.global.getDeaths(player1)
        );
        // Both ratios are multiplied by 100 before subtracting, so a gap of 0.01 becomes 1. For
        // example, ratios 1.25 and 1.20 give about 5 rather than 0.05.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_kdratio_1,
                R.id.stats_general_combat_kdratio_2,
                structure.stats.global.getKillDeathRatio(player1)*100 - structure.stats.global.getKillDeathRatio(player2)*100
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_longestheadshot_1,
                R.id.stats_general_combat_longestheadshot_2,
                structure.stats.global.getLongesths(player1) - structure.stats.global.getLongesths(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_headshots_1,
                R.id.stats_general_combat_headshots_2,
                structure.stats.global.getHeadshots(player1) - structure.stats.global.getHeadshots(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_killstreakbonus_1,
                R.id.stats_general_combat_killstreakbonus_2,
                structure.stats.global.getKillstreakbonus(player1) - structure.stats.global.getKillstreakbonus(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_vehicledestroyed_1,
                R.id.stats_general_combat_vehicledestroyed_2,
                structure.stats.global.getVehicledestroyed(player1) - structure.stats.global.getVehicledestroyed(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_shots_1,
                R.id.stats_general_combat_shots_2,
                structure.stats.global.getShots(player1) - structure.stats.global.getShots(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_hits_1,
                R.id.stats_general_combat_hits_2,
                structure.stats.global.getHits(player1) - structure.stats.global.getHits(player2)
        );
        // Accuracy is scaled by 100 in the same way. For example, 0.18 against 0.21 gives about
        // -3, so the sign still points to the higher value.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_combat_accuracy_1,
                R.id.stats_general_combat_accuracy_2,
                structure.stats.global.getAccuracy(player1)*100 - structure.stats.global.getAccuracy(player2)*100
        );
    }

    /**
     * Six values per player: rounds, finished rounds, skill, wins and losses go through the
     * integer formatter, and the win/loss ratio goes through updateTextViewRatio.
     */
    private void updateGeneralStats() {
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_roundsplayed_1,
                structure.stats.global.getRounds(player1)
        );
        // The finishedrounds view is fed by getEloGames and the skill view by getElo. Their
        // comparisons below use the same getters.
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_finishedrounds_1,
                structure.stats.global.getEloGames(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_skill_1,
                structure.stats.global.getElo(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_wins_1,
                structure.stats.global.getWins(player1)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_losses_1,
                structure.stats.global.getLosses(player1)
        );
        viewUpdater.updateTextViewRatio(
                R.id.stats_general_general_wlratio_1,
                structure.stats.global.GetWinLossRatio(player1)
        );

        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_roundsplayed_2,
                structure.stats.global.getRounds(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_finishedrounds_2,
                structure.stats.global.getEloGames(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_skill_2,
                structure.stats.global.getElo(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_wins_2,
                structure.stats.global.getWins(player2)
        );
        viewUpdater.updateTextViewInteger(
                R.id.stats_general_general_losses_2,
                structure.stats.global.getLosses(player2)
        );
        viewUpdater.updateTextViewRatio(
                R.id.stats_general_general_wlratio_2,
                structure.stats.global.GetWinLossRatio(player2)
        );

        // Rounds, finished rounds, skill and wins are compared as player 1 minus player 2, so the
        // larger value favors its owner.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_general_roundsplayed_1,
                R.id.stats_general_general_roundsplayed_2,
                structure.stats.global.getRounds(player1) - structure.stats.global.getRounds(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_general_finishedrounds_1,
                R.id.stats_general_general_finishedrounds_2,
                structure.stats.global.getEloGames(player1) - structure.stats.global.getEloGames(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_general_skill_1,
                R.id.stats_general_general_skill_2,
                structure.stats.global.getElo(player1) - structure.stats.global.getElo(player2)
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_general_wins_1,
                R.id.stats_general_general_wins_2,
                structure.stats.global.getWins(player1) - structure.stats.global.getWins(player2)
        );
        // Losses are subtracted the other way round, as deaths are, so fewer losses give player 1
        // a positive value. For example, 80 losses against 95 gives 15.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_general_losses_1,
                R.id.stats_general_general_losses_2,
                structure.stats.global.getLosses(player2) - structure.stats.global.getLosses(player1)
        );
        // The win/loss ratio is scaled by 100 like the kill/death ratio. For example, 1.50 against
        // 1.75 gives about -25.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_general_wlratio_1,
                R.id.stats_general_general_wlratio_2,
                structure.stats.global.GetWinLossRatio(player1)*100 - structure.stats.global.GetWinLossRatio(player2)*100
        );
    }

    /**
     * Fills the header rows (name, country, rank, total score, time and score per minute) for both
     * players, then compares the four numeric rows.
     */
    private void updatePlayerInfo() {
        // The 60.0 factor makes the whole expression double arithmetic before dividing by time.
        // For example, score 120000 and time 36000 give 60.0*120000/36000 = 200. The int cast
        // truncates toward zero, so 199.9 becomes 199. A time of 0 makes the division yield
        // Infinity, or NaN for 0/0, which the cast turns into Integer.MAX_VALUE or 0.
        int scoreMinute1 = (int) (60.0*structure.stats.scores.getScore(player1)/structure.stats.global.getTime(player1));
        int scoreMinute2 = (int) (60.0*structure.stats.scores.getScore(player2)/structure.stats.global.getTime(player2));

        // Name and country are plain text fields of the player object. Score and time go through
        // their own formatters, and score per minute uses the truncated int computed above.
        viewUpdater.updateTextView(R.id.stats_general_info_name_1, player1.name);
        viewUpdater.updateTextView(R.id.stats_general_info_country_1, player1.country_name);
        // The rank appears as its name followed by its number in parentheses, for example "Name
        // (12)". String.format uses the default locale, and %d needs rank.nr to be an integral
        // type, otherwise it throws IllegalFormatConversionException.
        viewUpdater.updateTextView(R.id.stats_general_info_rank_1, String.format("%s (%d)", player1.stats.rank.name, player1.stats.rank.nr));
        viewUpdater.updateTextViewInteger(R.id.stats_general_info_score_1, structure.stats.scores.getScore(player1));
        viewUpdater.updateTextViewTime(R.id.stats_general_info_time_1, structure.stats.global.getTime(player1));
        viewUpdater.updateTextViewInteger(R.id.stats_general_info_scoreminute_1, scoreMinute1);

        viewUpdater.updateTextView(R.id.stats_general_info_name_2, player2.name);
        viewUpdater.updateTextView(R.id.stats_general_info_country_2, player2.country_name);
        viewUpdater.updateTextView(R.id.stats_general_info_rank_2, String.format("%s (%d)", player2.stats.rank.name, player2.stats.rank.nr));
        viewUpdater.updateTextViewInteger(R.id.stats_general_info_score_2, structure.stats.scores.getScore(player2));
        viewUpdater.updateTextViewTime(R.id.stats_general_info_time_2, structure.stats.global.getTime(player2));
        viewUpdater.updateTextViewInteger(R.id.stats_general_info_scoreminute_2, scoreMinute2);

        // Rank numbers are subtracted directly. For example, rank 45 against 30 gives 15.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_info_rank_1,
                R.id.stats_general_info_rank_2,
                // If the difference is positive, player 1's rank is better
                player1.stats.rank.nr - player2.stats.rank.nr
        );
        viewUpdater.setComparisonEffect(
                R.id.stats_general_info_score_1,
                R.id.stats_general_info_score_2,
                structure.stats.scores.getScore(player1) - structure.stats.scores.getScore(player2)
        );
        // More playing time favors player 1 in this comparison. For example, 36000 against 50000
        // gives -14000.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_info_time_1,
                R.id.stats_general_info_time_2,
                structure.stats.global.getTime(player1) - structure.stats.global.getTime(player2)
        );
        // Compares the already truncated per-minute values, so raw results of 200.9 and 200.1 both
        // become 200 and give a difference of 0.
        viewUpdater.setComparisonEffect(
                R.id.stats_general_info_scoreminute_1,
                R.id.stats_general_info_scoreminute_2,
                scoreMinute1 - scoreMinute2
        );
    }
}
