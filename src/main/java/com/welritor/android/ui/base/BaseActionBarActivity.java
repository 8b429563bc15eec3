package com.welritor.android.ui.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.welritor.android.R;
import com.welritor.android.ui.ActionBar.ActionBar;

/**
 * An activity whose bar is an ActionBar view placed in its own content. The content is set
 * together with the bar, which is then styled by onSetupActionBar; the activity also shows one
 * dialog at a time and a progress dialog.
 */
public class BaseActionBarActivity extends FragmentActivity {

    private ActionBar actionBar;
    private ProgressDialog progressDialog;
    private Dialog visibleDialog;

    public ActionBar getMyActionBar() {
        return actionBar;
    }

    /**
     * Inflates the layout and takes the ActionBar with the given view id from it.
     */
    public void setContentView(int layoutResID, int actionBarId) {
        setContentView(layoutResID);
        setupActionBar((ActionBar) findViewById(actionBarId));
    }

    /**
     * Sets the view as content; actionBar is the bar inside it.
     */
    public void setContentView(View view, ActionBar actionBar) {
        setContentView(view);
        setupActionBar(actionBar);
    }

    private void setupActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        if (actionBar != null) {
            onSetupActionBar(actionBar);
        }
    }

    /**
     * Styles the bar: dark background, light item highlight and a back button (id -1).
     */
    protected void onSetupActionBar(ActionBar actionBar) {
        actionBar.setBackgroundColor(0xff3f51b5);
        actionBar.setItemsBackground(R.drawable.bar_selector);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
    }

    /**
     * Shows the dialog in place of the one shown before.
     */
    public void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        if (visibleDialog != null) {
            try {
                visibleDialog.dismiss();
            } catch (Exception e) {
                // The window of the old dialog is gone already.
            }
        }
        visibleDialog = dialog;
        visibleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (visibleDialog == dialog) {
                    visibleDialog = null;
                }
            }
        });
        visibleDialog.show();
    }

    /**
     * An alert with an OK button; nothing is shown for a null message.
     */
    public void needShowAlert(String title, String text) {
        if (text == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton("确定", null);
        showDialog(builder.create());
    }

    /**
     * A progress dialog with the message that the back key cannot close.
     */
    public void needShowProgress(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void needHideProgress() {
        if (progressDialog == null) {
            return;
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            // The window of the dialog is gone already.
        }
        progressDialog = null;
    }

    /**
     * Shows or hides the progress dialog; when hiding, a non-null message is shown as a toast.
     */
    public void showProgress(boolean show, String message) {
        if (show) {
            needShowProgress(message);
        } else {
            needHideProgress();
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        needHideProgress();
        if (visibleDialog != null) {
            try {
                visibleDialog.dismiss();
            } catch (Exception e) {
                // The window of the dialog is gone already.
            }
            visibleDialog = null;
        }
        super.onDestroy();
    }
}
