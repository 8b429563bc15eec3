/*
 * Base dialog for picking one Bundle from a list, with a loading state and an empty-list message.
 * Title, choice listener, loading flag and message can be set at any time. They are kept in fields
 * and pushed to the views by updateViews once onCreateView builds them, and again on each later
 * change. Subclasses supply the item click listener and fill the adapter that onCreate creates.
 * postRefresh hands the closing to DismissHandler.
 */
package com.welritor.erp.library.ui.preference;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;

/**
 * A dialog listing Bundles (TITLE, SUBTITLE) to choose one from. Subclasses load the items and
 * handle the click; a chosen item goes to the choice listener and the dialog closes.
 */
public abstract class PreferenceSingChoiceListDialogFragment extends DialogFragment {
    private CharSequence dialogTitle;
    private BundleCallback choiceListener;
    private BundleListAdapter adapter;
    /**
     * A plain Handler binds to the looper of the thread that builds the fragment.
     */
    private final Handler dismissHandler = new DismissHandler(this);
    private ListView listView;
    private View progressView;
    private TextView messageView;
    private boolean loading;
    private CharSequence message;

    public void setDialogTitle(CharSequence title) {
        dialogTitle = title;
        // Before the dialog exists the title is only stored; onCreateView applies it.
        if (getDialog() != null) {
            getDialog().setTitle(title);
        }
    }

    public BundleListAdapter getAdapter() {
        return adapter;
    }

    public BundleCallback getChoiceListener() {
        return choiceListener;
    }

    public void setChoiceListener(BundleCallback listener) {
        choiceListener = listener;
    }

    /**
     * While loading, a progress bar replaces the list.
     */
    public void setLoading(boolean loading) {
        // Safe to call before the view exists; the flag is applied when the view is built.
        this.loading = loading;
        updateViews();
    }

    /**
     * The text shown when the list is empty.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        updateViews();
    }

    /**
     * Closes the dialog once the current click has been handled.
     */
    public void postRefresh() {
        dismissHandler.sendEmptyMessage(0);
    }

    protected abstract AdapterView.OnItemClickListener createItemClickListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so getAdapter returns null until the fragment is created.
        adapter = new BundleListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies any title set before the dialog existed.
        getDialog().setTitle(dialogTitle);
        View view = inflater.inflate(LayoutIds.lib_fragment_preference_simple_list_single_choice, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        progressView = view.findViewById(android.R.id.progress);
        messageView = (TextView) view.findViewById(android.R.id.empty);
        listView.setAdapter(adapter);
        // The subclass's listener is asked for each time the view is built, so a recreated view
        // gets a fresh one.
        listView.setOnItemClickListener(createItemClickListener());
        // Pushes the loading flag and message set before the view existed.
        updateViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared so updateViews does nothing after the view is gone instead of touching detached
        // views.
        listView = null;
        progressView = null;
        messageView = null;
        super.onDestroyView();
    }

    private void updateViews() {
        // listView stands for all three views, which are set and cleared together.
        if (listView == null) {
            return;
        }
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The text is set even while loading, so it is ready once loading ends.
        messageView.setText(message);
        if (loading) {
            // The empty view is detached while loading, or ListView could show the message over
            // the progress bar.
            listView.setEmptyView(null);
            listView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            // Not loading: ListView itself shows the message in place of the list whenever the
            // adapter is empty.
            listView.setEmptyView(messageView);
        }
    }
}
