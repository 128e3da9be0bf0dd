/*
 * Form for adding a player by name and platform. The Add button and an Enter press in the name
 * field both call addPlayer. addPlayer builds a PlayerId and starts a DownloadPlayerTask unless
 * one is already running; Cancel behaves like Back. The task looks the player up through the
 * PlayerManager off the UI thread. On success it sets RESULT_OK and finishes; on failure it leaves
 * the form open and hands the error to ExceptionManager.
 */
package com.eldezo.bf3stats2.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.utils.ExceptionManager;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.Platform;

public class NewPlayerActivity extends Activity
{
    /**
     * Last lookup started; kept so that a second tap while one is in progress does nothing.
     */
    private volatile DownloadPlayerTask downloadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_player);

        addCancelButtonHandler();
        addAddButtonHandler();
        addPlayerEditorHandler();
    }


    private void addPlayerEditorHandler()
    {
        EditText editor = (EditText) findViewById(R.id.player_name_field);
        editor.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;

                // Only the key-down half of an Enter press counts, so the matching key-up does not
                // start a second lookup.
                if(actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    addPlayer();
                    handled = true;
                }

                return handled;
            }
        });
    }


    private void addAddButtonHandler()
    {
        Button button = (Button) findViewById(R.id.add_player_button);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addPlayer();
            }
        });
    }


    private void addCancelButtonHandler()
    {
        Button button = (Button) findViewById(R.id.cancel_player_button);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }


    private void addPlayer()
    {
        EditText editView = (EditText) findViewById(R.id.player_name_field);
        // Surrounding spaces are removed; an empty name is not rejected here and goes to the
        // lookup as it is.
        String playerName = editView.getText().toString().trim();

        RadioGroup g = (RadioGroup) findViewById(R.id.platform_group);
        int selected = g.getCheckedRadioButtonId();
        RadioButton b = (RadioButton) findViewById(selected);
        // The platform is parsed from the visible label of the checked radio button, so that label
        // text is what Platform.fromString receives.
        Platform platform = Platform.fromString(b.getText().toString());

        // AsyncTask instances run only once, so each attempt gets a new task, but only after the
        // previous one has finished.
        if(downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED)
        {
            downloadTask = new DownloadPlayerTask(new PlayerId(playerName, platform));
            downloadTask.execute();
        }
    }


    private class DownloadPlayerTask extends AsyncTask<Void, Void, Exception>
    {
        private final PlayerManager playerMgr;
        private final PlayerId playerId;
        private final ProgressDialog dialog;

        private DownloadPlayerTask(PlayerId playerId)
        {
            // Fetched per task from the App singleton rather than held by the activity.
            this.playerMgr = App.getInstance().getPlayerManager();
            this.playerId = playerId;
            dialog = ProgressDialog.show(NewPlayerActivity.this, "", getString(R.string.downloading_player_stats));
            dialog.show();
        }


        @Override
        protected Exception doInBackground(Void... dummy)
        {
            Exception error;

            try
            {
                playerMgr.lookupPlayer(playerId);
                error = null;
            }
            catch(Exception exp)
            {
                error = exp;
                // The failure is logged here and also returned, so it both lands in the log and is
                // reported to the user.
                Log.e("BF3STATS", exp.getMessage(), exp);
            }

            return error;
        }


        @Override
        protected void onPostExecute(Exception exp)
        {
            // Exceptions while dismissing are swallowed so the result handling below always runs.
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
                ExceptionManager.handleException(exp, NewPlayerActivity.this);
            }
            else
            {
                // Signals a successful add to the caller; PlayerChooserActivity reloads its list
                // whenever an activity it started returns.
                setResult(RESULT_OK);
                finish();
            }
        }

    }
}
