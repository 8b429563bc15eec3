/*
 * A dialog that adds, edits or deletes one row of a bill's content table. Before it is shown, the
 * caller passes the table, row index and quote observer through bindData and a listener through
 * setBillContentItemEditListener. onActivityCreated builds a card screen holding one
 * CardEditNodePreference keyed by the table name. onClick finds that preference again by the same
 * key, checks it and hands its changed fields to the listener.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.card.CardPreferenceDialogFragment;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;

import java.util.HashMap;

public class BillContentItemEditFragment extends CardPreferenceDialogFragment implements View.OnClickListener {
    private BillContentItemEditListener mBillContentItemEditListener;
    /**
     * 当前编辑行号 <0：表示新增。
     */
    private int mRowIndex = -1;
    /**
     * Its TableName is both the key set on the node preference and the key onClick looks it up by,
     * so the two must match.
     */
    private RCPDataTable mTable;
    private String mTitle;
    private INodeQuoteObserver mQuoteObserver;


    public void bindData(RCPDataTable aTable, int aRowIndex, INodeQuoteObserver aObserver) {
        mTable = aTable;
        mRowIndex = aRowIndex;
        mQuoteObserver = aObserver;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setTitle(mTitle);

        CardPreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
        setCardPreferenceScreen(preferenceScreen);
        if (preferenceScreen.getPreferenceCount() > 0) {
            preferenceScreen.removeAll();
        }
        CardEditNodePreference nodePreference = new CardEditNodePreference(getActivity(), getPreferenceManager(), mQuoteObserver);
        nodePreference.setKey(mTable.TableName);
        nodePreference.setTitle(mRowIndex < 0 ? "新增" : "修改");
        preferenceScreen.addPreference(nodePreference);
        // Row 0 is bound, not mRowIndex, so the table must hold the edited row alone at index 0,
        // as the single-row tables from BillEditUtils.createContentAddTable and
        // createContentUpdateTable do. mRowIndex only picks the title and is reported to the
        // listener.
        nodePreference.bindData(mTable, 0);
        nodePreference.setupItemInfos();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.bill_content_edit_cancel) {
            dismiss();
        } else if (id == ViewIds.bill_content_edit_ok) {
            if (mBillContentItemEditListener != null) {
                CardEditNodePreference preference = (CardEditNodePreference) findPreference(mTable.TableName);
                if (preference != null) {
                    // When the data check fails nothing is sent and the dialog stays open.
                    if (preference.checkDataSafe()) {
                        HashMap<String, String> newData = preference.getChangedData();
                        boolean result = mBillContentItemEditListener.onBillContentItemEditCompleted(mRowIndex, newData);
                        // A false result keeps the dialog open with the user's input still in it.
                        if (result) {
                            dismiss();
                        }
                    }
                }
            }
        } else if (id == ViewIds.bill_content_edit_delete) {
            // A row that was never added has nothing to delete, so the dialog just closes. For an
            // existing row the dialog closes only after the listener is told, and with no listener
            // the button does nothing.
            if (mRowIndex < 0) {
                dismiss();
            } else {
                if (mBillContentItemEditListener != null) {
                    mBillContentItemEditListener.onBillContentItemDelete(mRowIndex);
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mTitle = args.getString("TITLE", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.lib_fragment_bill_content_edit, container, false);
        View view = rootView.findViewById(ViewIds.bill_content_edit_cancel);
        view.setOnClickListener(this);
        view = rootView.findViewById(ViewIds.bill_content_edit_delete);
        view.setOnClickListener(this);
        view = rootView.findViewById(ViewIds.bill_content_edit_ok);
        view.setOnClickListener(this);

        return rootView;
    }

    public void setBillContentItemEditListener(BillContentItemEditListener aListener) {
        mBillContentItemEditListener = aListener;
    }

    public interface BillContentItemEditListener {
        /**
         * Return true to let the dialog close; rowIndex is the value given to bindData, negative
         * for a new row.
         */
        boolean onBillContentItemEditCompleted(int rowIndex, HashMap<String, String> aChangedData);

        void onBillContentItemDelete(int rowIndex);
    }
}
