/*
 * Lists the stored players through a RichPlayerAdapter and lets the user pick, add, delete or
 * update them. When no players are stored, it registers the alarm and opens NewPlayerActivity at
 * once. Otherwise it may start a silent update of every player, but only if enough time has
 * passed, a connection exists and the download policy allows it. Picking a row makes that player
 * current. In widget setup mode the pick is returned as the result; otherwise MainActivity opens.
 * Any activity started from here refreshes the list when it returns, and an AdsSwitcher receives
 * the lifecycle callbacks.
 */
package com.eldezo.bf3stats2.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldezo.bf3stats2.AdsSwitcher;
import com.eldezo.bf3stats2.AlarmRegister;
import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.RichPlayerAdapter;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3stats2.utils.DownloadPolicy;
import com.eldezo.bf3stats2.utils.ExceptionManager;
import com.eldezo.bf3stats2.utils.Misc;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

public class PlayerChooserActivity extends Activity
{
    /**
     * Minimum gap between automatic updates: 1000 ms × 60 × 30 = 1,800,000 ms, that is 30 minutes.
     */
    private final static int MIN_AUTO_UPDATE_INTERVAL = 1000 * 60 * 30;

    private RichPlayerAdapter listAdapter;
    private PlayerManager playerMgr;
    private SettingsManager settings;

    private volatile UpdateAllPlayersTask updateTask;

    private AdsSwitcher adsSwitcher;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Adapter, manager and settings are assigned before the layout is loaded because
        // loadPlayerList and the first-run check below use them.
        listAdapter = new RichPlayerAdapter(this, R.layout.player_bar);
        playerMgr = App.getInstance().getPlayerManager();
        settings = App.getInstance().getSettings();

        setContentView(R.layout.player_chooser);
        loadPlayerList();
        registerForContextMenu(findViewById(R.id.player_list));

        // With no stored players the add-player form opens straight away; with players present, a
        // background update may run instead.
        if(playerMgr.getAllPlayers().size() == 0)
        {
            AlarmRegister.registerAlarm(this);
            showNewPlayerDialog();
        }
        else
        {
            autoUpdatePlayers();
        }
        
        adsSwitcher = new AdsSwitcher(this);

        addBf3StatsLink();
    }


    private void addBf3StatsLink()
    {
        TextView linkView = (TextView)findViewById(R.id.lblPoweredByBf3stats);
        // The text holds an HTML anchor; the link movement method set below is what makes it
        // respond to taps.
        linkView.setText(Html.fromHtml("Powered by <a href=\"http://www.bf3stats.com\">www.BF3Stats.com</a>"));
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void autoUpdatePlayers()
    {
        DownloadPolicy policy = settings.getPlayerUpdatePolicy();
        // Compares milliseconds since the stored last update; for example, 20 minutes ago gives
        // 1,200,000, which is below 1,800,000, so no update starts.
        boolean hasTimePassed = (System.currentTimeMillis() - settings.getTimeLastUpdate()) >= MIN_AUTO_UPDATE_INTERVAL;

        // All three must hold: enough time has passed, a connection exists, and the user's
        // download policy permits a download now.
        if(hasTimePassed && Misc.hasInternetConnection() && Misc.isDownloadAllowed(policy))
        {
            // false shows a short toast instead of a blocking progress dialog, as this update was
            // not requested from the menu.
            updateAllPlayers(false);
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        adsSwitcher.onDestroy();
    }


    @Override
    public void onStart()
    {
        super.onStart();
        adsSwitcher.onStart();
    }


    @Override
    public void onStop()
    {
        super.onStop();
        adsSwitcher.onStop();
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
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        adsSwitcher.onConfigurationChanged();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.player_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The context menu was registered on the list view, so the menu info carries the position
        // of the long-pressed row.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        boolean ret;

        switch(item.getItemId())
        {
            case R.id.delete_player:
                Player player = listAdapter.getItem(info.position);
                ret = deletePlayer(player);
                break;
            default:
                ret = super.onContextItemSelected(item);
                break;
        }

        return ret;
    }



    private boolean deletePlayer(Player player)
    {
        // Removed from the manager and then from the adapter, so the list matches storage without
        // a full reload. true is returned even for a null player, which consumes the menu event.
        if(player != null)
        {
            playerMgr.removePlayer(player);
            listAdapter.remove(player);
        }

        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.player_chooser_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = true;

        switch(item.getItemId())
        {
            case R.id.settings:
                launchPreferenceScreen();
                break;
            case R.id.new_player:
                showNewPlayerDialog();
                break;
            case R.id.update_all:
                // true shows a progress dialog, as this update was requested from the menu.
                updateAllPlayers(true);
                break;
            default:
               ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }


    private void launchPreferenceScreen()
    {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent, 0);
    }


    private void updateAllPlayers(boolean showDialog)
    {
        // A pending or running update turns further requests into no-ops; each run needs a fresh
        // AsyncTask because an instance cannot execute twice.
        if(updateTask == null || updateTask.getStatus() == AsyncTask.Status.FINISHED)
        {
            updateTask = new UpdateAllPlayersTask(showDialog);
            updateTask.execute();
        }
    }


    private void showNewPlayerDialog()
    {
        Intent it = new Intent(this, NewPlayerActivity.class);
        // Uses the same request code as settings; onActivityResult treats both returns alike.
        startActivityForResult(it, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return regardless of codes, which picks up players added in
        // NewPlayerActivity.
        listAdapter.updatePlayers();
    }


    private void loadPlayerList()
    {
        listAdapter.updatePlayers();
        ListView listView = (ListView) findViewById(R.id.player_list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The launching intent is reused as the result intent when the chooser was opened
                // for widget setup.
                Intent intent = getIntent();
                PlayerId playerId = listAdapter.getItem(position).getPlayerId();
                // The selection becomes current in both modes, before deciding where to go.
                playerMgr.setCurrentPlayer(playerId);

                if(getIntent().getBooleanExtra("widget_config", false))
                {
                    // The chosen id is returned under the "player" key, the same key MainActivity
                    // reads when a widget launches it.
                    intent.putExtra("player", playerId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    // Otherwise the stats screen opens on top and the chooser stays in the back
                    // stack.
                    Intent it = new Intent(PlayerChooserActivity.this, MainActivity.class);
                    startActivity(it);
                }
            }
        });
    }


    private class UpdateAllPlayersTask extends AsyncTask<Void, Void, Exception>
    {
        private final ProgressDialog dialog;

        private UpdateAllPlayersTask(boolean showDialog)
        {
            // Either a dialog or a toast is used. dialog stays null in toast mode, which is how
            // onPostExecute tells the two modes apart.
            if(showDialog)
            {
                dialog = ProgressDialog.show(PlayerChooserActivity.this, "", getString(R.string.updating_player_stats));
                dialog.show();
            }
            else
            {
                Toast.makeText(PlayerChooserActivity.this, R.string.updating_player_stats, Toast.LENGTH_SHORT).show();
                dialog = null;
            }
        }


        @Override
        protected Exception doInBackground(Void... dummy)
        {
            Exception error;

            try
            {
                // Errors are returned instead of thrown so that onPostExecute can report them on
                // the UI thread.
                playerMgr.updateAllPlayers();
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
            try
            {
                // In toast mode a successful run gets a completion toast; otherwise the dialog is
                // closed if it is still showing. The catch swallows any exception raised in this
                // block so the handling below still runs.
                if(dialog == null && exp == null)
                {
                    Toast.makeText(PlayerChooserActivity.this, R.string.update_finished, Toast.LENGTH_SHORT).show();
                }
                else if(dialog.isShowing())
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
                ExceptionManager.handleException(exp, PlayerChooserActivity.this);
            }
            else
            {
                // On success the list is reloaded so the rows show the fresh stats.
                listAdapter.updatePlayers();
            }
        }

    }
}
