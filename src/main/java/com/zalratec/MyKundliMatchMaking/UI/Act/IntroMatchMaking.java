/*
 * Shows the intro screen while opening the chart database on a worker thread and storing it in
 * AppConstants.database. onCreate shows a progress dialog and starts a thread on this Runnable.
 * run reports the outcome to progressHandler, which was created on the main thread and so can
 * dismiss the dialog and show any error. Buttons on the layout open the boy's details form or
 * close the screen.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;

public class IntroMatchMaking extends Activity implements Runnable {
    private ProgressDialog progressDialog;
    private String loadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On recreation the shared app state is rebuilt before the layout loads.
            AppUtils.initAppState(getBaseContext());
        }
        setContentView(R.layout.intromatchmaking);
        showProgressAndLoad();
    }

    private boolean loadData() {
        boolean success = false;
        // A failure gives false, and its message is kept for the handler to show.
        try {
            ChartOperations operations = new ChartOperations(this);
            // The database is stored in the shared field only after ChartOperations is built
            // without error. On an exception the field is left unchanged and loadError holds the
            // message.
            AppConstants.database = operations.getDatabase();
            success = true;
        } catch (Exception e) {
            loadError = e.getMessage();
        }
        return success;
    }

    private void showProgressAndLoad() {
        progressDialog = AppUtils.showProgressDialog(this, progressDialog,
                AppConstants.regularTypeface);
        // The loading runs off the main thread, and its result comes back through progressHandler.
        new Thread(this).start();
    }

    public void goForBoyParticulars(View view) {
        Intent i = new Intent(this, BoyParticulars.class);
        startActivity(i);
    }

    public void introductionExit(View view) {
        finish();
    }

    @Override
    public void run() {
        // Message 0 means success and 1 means failure. The handler dismisses the dialog and, on
        // failure, shows the error.
        if (loadData()) {
            progressHandler.sendEmptyMessage(0);
        } else {
            progressHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so its messages are
     * handled there, where the dialog and the alert may be touched.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (msg.what == 1) {
                AppUtils.showAlert(IntroMatchMaking.this, getString(R.string.msg_error), loadError);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The dialog goes with this screen; a recreated one shows its own.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
