/*
 * Shows a screen of bill filter fields whose layout comes from a server session request, and hands
 * the filled-in filter manager to a listener when the search button is pressed. onCreate reads the
 * template guid from the arguments and builds the BillFilterManager, and onCreateView inflates the
 * layout and wires the progress view and search button. onActivityCreated then creates an empty
 * preference screen and starts the request. FilterDataListener later fills that screen through the
 * manager, so the screen must exist before the reply arrives.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.ui.card.CardPreferenceFragment;
import com.welritor.rcp.http.HttpRequestParams;

public class BillFilterFragment extends CardPreferenceFragment {

	BillFilterManager filterManager;
	OnFilterReadyListener filterListener;
	private String billTemplateGuid;
	private String billTemplateType;
	private View progressView;

	private RetryFacadeRequest filterRequest;

	/**
	 * Package-private so FilterDataListener can hide the spinner on success or error; progressView
	 * is set in onCreateView, which runs before onActivityCreated starts the request.
	 */
	void setProgressVisible(boolean visible) {
		progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setFilterListener(OnFilterReadyListener listener) {
		filterListener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setCardPreferenceScreen(getPreferenceManager().createPreferenceScreen(
			getActivity()));

		loadFilterData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// A missing guid defaults to an empty string, which loadFilters later reports as error 2.
		billTemplateGuid = bundle.getString("billtemplate_guid", "");
		billTemplateType = bundle.getString("billtemplate_type");

		filterManager = new BillFilterManager(getPreferenceManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.lib_fragment_bill_filter, container, false);
		progressView = view.findViewById(android.R.id.progress);

		View searchButton = view.findViewById(ViewIds.bill_filter_do_search);
		searchButton.setOnClickListener(new SearchClickListener(this));

		return view;
	}

	private void loadFilterData() {
		FragmentActivity activity = getActivity();
		HttpRequestParams requestParams = new HttpRequestParams("CloudBaseFacade", "GetBillFilterData", billTemplateGuid);

		setProgressVisible(true);
		filterRequest = SessionRequestSender.sendSessionRequest(activity, "facade_app", requestParams, new FilterDataListener(this));
	}
}
