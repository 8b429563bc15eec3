/*
 * Hosts the bill editing screen: one card for the header row in data table 0 and, when a second
 * table exists, a group of content rows with an amount spinner. bindData must run before
 * onActivityCreated, because the cards are built there from mData. The layout view in onCreateView
 * gives the spinner and its container, and onActivityCreated then attaches the adapter before
 * building the cards. Helper listener classes receive the fragment and use its package-visible
 * fields to open the item dialog, show progress and refresh the spinner. getChangedDataSet and
 * checkDataSafe read the results back from the cards.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.bill.amount.EntrySpinnerAdapter;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceFragment;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;

import java.text.ParseException;

/**
 * 单据编辑的fragment，包括 单据头信息编辑 和 单据体分录编辑
 */

public class EditFragment extends CardPreferenceFragment {

    private static final String CONTAINER_KEY_NODE = "nodes";
    /**
     * List position just after the header cards; AmountDataChangedObserver scrolls here.
     */
    int mContentPosition = 0;

    RCPDataSet mData;
    private String mTitle;

    private Spinner mAmountSpinner;
    private View mAmountContainerView;
    EntrySpinnerAdapter mAmountAdapter;

    /**
     * Created lazily and reused by EditNodeProgressListener.
     */
    ProgressDialog mNodeProgressDialog;

    /**
     * 单据头编辑的时候，其他地方（单据体分录编辑）引用了当前正在编辑的数据
     */
    INodeQuoteObserver mNodeEditItemQuoteObserver = new NodeEditItemQuoteObserver(this);

    /**
     * 单据体分录编辑
     */
    final void billContentItemEdit(RCPDataTable table, int index) {
        BillContentItemEditFragment fragment = new BillContentItemEditFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", mTitle);
        RCPDataTable editTable;
        // A non-negative index copies that row for editing; a negative one builds a new row with
        // the header table and the quote observer.
        if (index >= 0) { // 修改
            editTable = BillEditUtils.createContentUpdateTable(table, index);
        } else { // 新增
            editTable = BillEditUtils.createContentAddTable(table, mData.getTable(0), mNodeEditItemQuoteObserver);
        }
        fragment.setArguments(args);
        // The same quote observer given to the header card is passed on so the dialog can read
        // header values.
        fragment.bindData(editTable, index, mNodeEditItemQuoteObserver);
        fragment.setBillContentItemEditListener(new BillContentItemEditCallback(this));
        fragment.show(getFragmentManager(), "groupedit");
    }

    private void createBillNodeCardPreference(CardPreferenceScreen preferenceScreen) {
        RCPDataTable nodeTable = mData.getTable(0);
        // 单据头
        if (nodeTable.RowsCount() <= 0) {
            // An empty header table is prepared by formatTitleAddTable so that row 0 exists before
            // binding.
            BillEditUtils.formatTitleAddTable(nodeTable);
        }

        CardEditNodePreference nodePreference = new CardEditNodePreference(getActivity(), getPreferenceManager(),
                mNodeEditItemQuoteObserver);
        nodePreference.setKey(nodeTable.TableName);
        nodePreference.setTitle("标题");
        preferenceScreen.addPreference(nodePreference);
        nodePreference.bindData(nodeTable, 0);
        nodePreference.setupItemInfos();
        nodePreference.setRelationOtherListener(new NodeRelationOtherListener(this));
        nodePreference.setCardEditNodeListener(new EditNodeProgressListener(this));
        // For example, a header with 5 child cards puts the content start at position 6.
        mContentPosition = nodePreference.getPreferenceCount() + 1;
        if (mData.DataTables.size() > 1) {
            mAmountContainerView.setVisibility(View.VISIBLE);

            mAmountSpinner.setOnItemSelectedListener(new AmountSpinnerSelectListener(this));

            CardEditGroupPreference groupPreference = new CardEditGroupPreference(getActivity());
            RCPDataTable contentTable = mData.getTable(1);
            groupPreference.bindData(contentTable);
            // The observer and edit listener are set before the child cards are built and
            // onAmountDataChanged is called.
            groupPreference.setCardEditGroupDataObserver(new AmountDataChangedObserver(this));
            groupPreference.setCardContextItemEditListener(new ContentItemEditListener(this));
            preferenceScreen.addPreference(groupPreference);
            groupPreference.createGroupChildCards();
            groupPreference.onAmountDataChanged();
        } else {
            mAmountContainerView.setVisibility(View.GONE);
        }
    }

    private void createCardPreference() {
        CardPreferenceScreen preferenceScreen = getCardPreferenceScreen();
        createBillNodeCardPreference(preferenceScreen);

    }

    final CardEditGroupPreference findGroupPreference() {
        // Returns null when there are fewer than two tables or when the preference under table 1's
        // name is not a group preference.
        if (mData != null && mData.DataTables != null && mData.DataTables.size() > 1) {
            CardPreference groupPreference = findPreference(mData.getTable(1).TableName);
            if (groupPreference instanceof CardEditGroupPreference) {
                return (CardEditGroupPreference) groupPreference;
            }
            return null;
        } else {
            return null;
        }
    }

    private CardEditNodePreference findNodePreference() {
        if (mData != null && mData.DataTables != null && mData.DataTables.size() > 0) {
            CardPreference nodePreference = findPreference(mData.getTable(0).TableName);
            if (nodePreference instanceof CardEditNodePreference) {
                return (CardEditNodePreference) nodePreference;
            }
            return null;
        } else {
            return null;
        }
    }

    private void setupGroupLayout(View v) {
        mAmountContainerView = v.findViewById(ViewIds.content_group_list_amount_container);
        mAmountSpinner = (Spinner) v.findViewById(ViewIds.content_group_list_amount);
    }

    public void bindData(RCPDataSet mData) {

        this.mData = mData;

    }

    /**
     * With no header card there is nothing to check, so the result is true.
     */
    public boolean checkDataSafe() {
        CardEditNodePreference nodePreference = findNodePreference();
        if (nodePreference != null) {
            return nodePreference.checkDataSafe();
        } else {
            return true;
        }
    }

    /**
     * Tables are added header first, then content; if the header card is missing, the content
     * table ends up at index 0.
     */
    public RCPDataSet getChangedDataSet() throws ParseException {
        RCPDataSet changedDataSet = new RCPDataSet();
        CardEditNodePreference nodePreference = findNodePreference();
        if (nodePreference != null) {
            changedDataSet.DataTables.add(nodePreference.getChangedDataTable());
        }
        CardEditGroupPreference groupPreference = findGroupPreference();
        if (groupPreference != null) {
            changedDataSet.DataTables.add(groupPreference.getChangedDataTable());
        }
        return changedDataSet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAmountAdapter = new EntrySpinnerAdapter(getActivity());
        mAmountSpinner.setAdapter(mAmountAdapter);

        setCardPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));

        createCardPreference();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments to be set; TITLE defaults to an empty string.
        Bundle mExtras = getArguments();
        mTitle = mExtras.getString("TITLE", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.lib_fragment_bill_edit, container, false);
        setupGroupLayout(v);
        return v;
    }
}
