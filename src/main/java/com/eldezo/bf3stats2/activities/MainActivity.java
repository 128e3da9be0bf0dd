/*
 * Main stats screen for the current player. onCreate settles which player to show, builds the
 * swipeable tab pager and creates an AdsSwitcher. Every later lifecycle callback forwards to that
 * AdsSwitcher, so those callbacks rely on onCreate having run first. EasyTracker is told of each
 * start, stop and configuration retention. The options menu opens the player chooser, settings or
 * a comparison picker, or starts an UpdatePlayerTask, which refreshes the current player on a
 * background thread behind a progress dialog and reports any failure through ExceptionManager.
 */
package com.eldezo.bf3stats2.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.eldezo.bf3stats2.AdsSwitcher;
import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.SimplePlayerAdapter;
import com.eldezo.bf3stats2.StatsPageAdapter;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.utils.ExceptionManager;
import com.eldezo.bf3stats2.utils.Misc;
import com.eldezo.bf3statsfetch.PlayerId;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.viewpagerindicator.TabPageIndicator;

public class MainActivity extends FragmentActivity
{
    /**
     * Taken from the App singleton when the activity object is constructed, before onCreate, so it
     * is ready for every callback and for the background task.
     */
    private final PlayerManager playerMgr;

    /**
     * Last refresh task started from the menu; checked so that at most one refresh runs at a time.
     */
    private volatile UpdatePlayerTask updateTask;
    private volatile AdsSwitcher adsSwitcher;


    public MainActivity()
    {
        playerMgr = App.getInstance().getPlayerManager();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Runs before the tabs are built so a player requested by a widget is already current. If
        // no player ends up current, the chooser is launched, but this activity still finishes its
        // own setup.
        checkCurrentPlayer();
        setupTabAdapters();
        setupAdsBanner();

        EasyTracker.getTracker().setContext(this);
    }


    @Override
    public void onPause()
    {
        super.onPause();
        adsSwitcher.onPause();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        adsSwitcher.onResume();
    }


    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        adsSwitcher.onConfigurationChanged();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        adsSwitcher.onDestroy();
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        adsSwitcher.onStart();
        EasyTracker.getTracker().trackActivityStart(this);
        EasyTracker.getTracker().trackEvent("version", "version_name", Misc.getAppVersion(), Misc.getAppVersionCode());
    }


    @Override
    protected void onStop()
    {
        super.onStop();
        adsSwitcher.onStop();
        EasyTracker.getTracker().trackActivityStop(this);
    }


    @Override
    public Object onRetainCustomNonConfigurationInstance()
    {
        //notifies EasyTracker of the configuration change
        Object obj = super.onRetainCustomNonConfigurationInstance();
        // Tells the tracker the activity is being recreated for a configuration change; the
        // superclass value is returned unchanged.
        EasyTracker.getTracker().trackActivityRetainNonConfigurationInstance();
        return obj;
    }


    private void checkCurrentPlayer()
    {
        //allow overriding (used by widgets):
        PlayerId playerId = (PlayerId)getIntent().getSerializableExtra("player");

        // Without the extra, whichever player was already current is kept.
        if(playerId != null)
        {
            if(playerMgr.hasPlayer(playerId))
            {
                playerMgr.setCurrentPlayer(playerId);
            }
            else
            {
                // An unknown id is only reported and the current player is left as it was, so the
                // check below may still send the user to the chooser.
                Toast.makeText(this, "Cannot find player with name '" + playerId.getName() + "'"
                        + "\n(Is widget referring to deleted player?)", Toast.LENGTH_LONG).show();
            }
        }

        if(!playerMgr.hasCurrentPlayer())
        {
            selectPlayer();
        }
    }


    private void setupTabAdapters()
    {
        StatsPageAdapter adapter = new StatsPageAdapter(getSupportFragmentManager(), this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.tabPager);
        viewPager.setAdapter(adapter);
        // Setting the limit to the tab count keeps every tab alive once created; with 4 tabs, a
        // limit of 4 retains all of them while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());  //prevent tabs from reloading when scrolling

        TabPageIndicator pageIndicator = (TabPageIndicator) findViewById(R.id.tabIndicator);
        pageIndicator.setViewPager(viewPager);
    }


    private void setupAdsBanner()
    {
        adsSwitcher = new AdsSwitcher(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_option_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;

        switch(item.getItemId())
        {
            case R.id.choose_player:
                selectPlayer();
                break;
            case R.id.refresh_data:
                // An AsyncTask can execute only once, so each refresh needs a new instance. A tap
                // while one is still pending or running is ignored.
                if(updateTask == null || updateTask.getStatus() == AsyncTask.Status.FINISHED)
                {
                    updateTask = new UpdatePlayerTask();
                    updateTask.execute();
                }
                break;
            case R.id.settings:
                launchPreferenceScreen();
                break;
            case R.id.compare_player:
                comparePlayers();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    private void comparePlayers()
    {
        final SimplePlayerAdapter listAdapter = new SimplePlayerAdapter(this);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.choose_player_to_compare)
                .setAdapter(listAdapter, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // Read at click time, so the first player is whichever is current when the
                        // user picks; it is paired with the chosen list entry.
                        PlayerId player1 = playerMgr.getCurrentPlayer().getPlayerId();
                        PlayerId player2 = listAdapter.getItem(which);

                        Intent intent = new Intent(MainActivity.this, CompareActivity.class);
                        intent.putExtra("player1", player1);
                        intent.putExtra("player2", player2);
                        startActivity(intent);
                    }
                })
                .create();

        dialog.show();
    }


    private void launchPreferenceScreen()
    {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent, 0);
    }


    private void selectPlayer()
    {
        Intent intent = new Intent(this, PlayerChooserActivity.class);
        // A plain start, not for a result: this activity stays underneath, and the chooser opens
        // MainActivity again when a player is picked.
        startActivity(intent);
    }


    private class UpdatePlayerTask extends AsyncTask<Void, Void, Exception>
    {
        private final ProgressDialog dialog;

        private UpdatePlayerTask()
        {
            // Built in the constructor, which runs on the UI thread from the menu handler, so the
            // dialog is up before any background work begins.
            dialog = ProgressDialog.show(MainActivity.this, "", getString(R.string.downloading_player_stats));
            dialog.show();
        }


        @Override
        protected Exception doInBackground(Void... dummy)
        {
            Exception error;

            // The exception is returned rather than thrown so it reaches onPostExecute on the UI
            // thread; null means the update succeeded.
            try
            {
                playerMgr.updatePlayer(playerMgr.getCurrentPlayer().getPlayerId());
                error = null;
            }
            catch(Exception ex)
            {
                error = ex;
            }

            return error;
        }


        @Override
        protected void onPostExecute(Exception exp)
        {
            // Any exception from checking or dismissing the dialog is swallowed so that the error
            // report below still runs.
            try
            {
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            catch(Exception ex)
            {
                //ignored
            }

            if(exp != null)
            {
                ExceptionManager.handleException(exp, MainActivity.this);
            }
        }

    }
}
