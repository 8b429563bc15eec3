/*
 * Builds a filter form for one report from server configuration and hands the chosen filter to a
 * callback. onCreate reads the report title and guid; onActivityCreated installs an empty
 * preference screen, then requests the filter config by guid. validateDataSet fills that screen
 * from the KEYFIELD and CONDITDEFINE tables and records each preference key in one of three lists.
 * submitFilter reads the preferences back in list order and builds a summary with bold and normal
 * spans plus a JSON list of FilterField. It passes both to the callback together with the title,
 * guid and group count.
 */
package com.welritor.erp.library.ui.report;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.request.RequestHelper;
import com.welritor.erp.library.request.TokenProtocol;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.card.CardPreferenceFragment;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;
import com.welritor.erp.library.ui.card.filter.FilterCheckPreference;
import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.card.filter.FilterLookUpPreference;
import com.welritor.erp.library.ui.card.filter.FilterNumberPreference;
import com.welritor.erp.library.ui.card.filter.FilterTextPreference;
import com.welritor.erp.library.ui.card.filter.IFilterPreference;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportFilterFragment extends CardPreferenceFragment {
    /**
     * Keys of the preferences in the basic category, in table row order. buildBasicFilters clears
     * this list on each call, even when the table is empty.
     */
    private List<String> basicFilterKeys = new ArrayList();
    /**
     * Keys KEY_BILL_0, KEY_BILL_1 and so on, one per bill-state group. buildGroupAndBillFilters
     * clears this list on each call.
     */
    private List<String> billStateFilterKeys = new ArrayList();
    /**
     * Holds at most one key, "KEY_GROUP", and only when the config has a group condition.
     */
    private List<String> groupFilterKeys = new ArrayList();
    /**
     * Number of '+'-separated parts in the chosen group value, set during buildFilterResult. It
     * stays 0 when no group filter is submitted and is sent as report_fixedsize.
     */
    private int groupCount = 0;
    private View progressView;
    private String reportGuid;
    private ReportStateCallback resultListener;
    private String reportTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced here. A missing key yields "".
        reportTitle = arguments.getString("report_title", "");
        reportGuid = arguments.getString("report_guid", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.lib_fragment_report_filter, container, false);
        // setProgressVisible uses this view, so the layout must contain android.R.id.progress.
        progressView = rootView.findViewById(android.R.id.progress);
        rootView.findViewById(ViewIds.report_filter_do_search).setOnClickListener(new ReportFilterClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen is installed before the request goes out, so a screen exists for the
        // categories that validateDataSet adds.
        setCardPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));
        requestFilterConfig();
    }

    @Override
    public void onDestroy() {
        // Uses the same initiator class that requestFilterConfig builds its request with.
        ConnectManager.getInstance().destroyInitiator(ReportFilterFragment.class);
        super.onDestroy();
    }

    private void requestFilterConfig() {
        // Calls GetReportFilterConfigByGuid on CloudBaseFacade through the facade_app channel,
        // with the report guid as its argument.
        TokenProtocol protocol = TokenProtocol.create("facade_app", "CloudBaseFacade", "GetReportFilterConfigByGuid", reportGuid);
        RCPConnect connect = new RCPConnect.Builder(ReportFilterFragment.class)
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .withDelegate(new ReportFilterAckListener(this))
                .build();
        RequestHelper.request(getActivity(), "facade_app", connect);
    }

    /**
     * Joins title and content pairs into one string, with each title bold and each content normal.
     * contents must have at least as many entries as titles. For example, titles ["A:","B:"] and
     * contents ["x\t","yy\t"] give "A:x\tB:yy\t", with bold spans at [0,2) and [4,6) and normal
     * spans at [2,4) and [6,9).
     */
    private CharSequence buildSpannedSummary(List<String> titles, List<String> contents) {
        int size = titles.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(titles.get(i));
            builder.append(contents.get(i));
        }
        SpannableString spannableString = new SpannableString(builder.toString());
        int start = 0;
        for (int i = 0; i < size; i++) {
            int end = start + titles.get(i).length();
            // Text typed at either edge does not take the style.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // start moves past the content, so the next title's span begins right after it.
            start = end + contents.get(i).length();
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), end, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Does nothing when no callback is set. Otherwise it packs the summary (first) and the JSON
     * filter (second) with the report identity.
     */
    void showFilterResult(Pair<CharSequence, String> result) {
        if (resultListener != null) {
            Bundle args = new Bundle();
            args.putString("report_title", reportTitle);
            args.putString("report_guid", reportGuid);
            args.putCharSequence("report_filter_desc", result.first);
            args.putInt("report_fixedsize", getGroupCount());
            args.putString("report_filter_string", result.second);
            resultListener.onSaveState(args);
        }
    }

    private void showMessage(String msg) {
        MessageHelper.showShortToast(getActivity(), msg);
    }

    void setProgressVisible(boolean visible) {
        // progressView is set in onCreateView, so this must not run before the view exists.
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A subclass hook that receives the basic table, its category and basicFilterKeys. Rows for
     * which StringHelper.equals(FTEXT, first, second) holds are skipped. The default returns null,
     * so no row is skipped.
     */
    protected Pair<String, String> createDefaultPair(RCPDataTable filterTable, CardPreferenceCategory filterCategory, List<String> keyList) {
        return null;
    }

    // 没有添加任何过滤条件时返回 true
    boolean validateDataSet(RCPDataSet dataSet) {
        // Starts true, so a dataset without KEYFIELD counts as having no basic filters.
        boolean complete = true;
        if (dataSet.containTable("KEYFIELD")) {
            // The basic category is built first, so it appears above the group and bill
            // categories.
            complete = buildBasicFilters(dataSet.getTable("KEYFIELD"));
        }
        if (dataSet.containTable("CONDITDEFINE")) {
            boolean groupComplete = buildGroupAndBillFilters(dataSet.getTable("CONDITDEFINE"));
            // Both builders run before the result is combined, so the screen gets every category
            // even when the first builder has already added one.
            return complete && groupComplete;
        } else {
            return complete;
        }
    }

    private boolean buildBasicFilters(RCPDataTable keyFieldTable) {
        FragmentActivity activity = getActivity();
        CardPreferenceScreen preferenceScreen = getCardPreferenceScreen();
        // A null table is treated as zero rows, which returns true before any category is added.
        int count = keyFieldTable == null ? 0 : keyFieldTable.RowsCount();
        basicFilterKeys.clear();
        if (count <= 0) {
            return true;
        }
        CardPreferenceCategory filterCategory = new CardPreferenceCategory(activity);
        filterCategory.setTitle("基础条件");
        filterCategory.setKey("base");
        preferenceScreen.addPreference(filterCategory);
        // Called after the category is on the screen, so the hook can add to it.
        Pair<String, String> additional = createDefaultPair(keyFieldTable, filterCategory, basicFilterKeys);

        for (int i = 0; i < count; i++) {
            // FTEXT becomes the preference key, which is how buildFilterResult finds the
            // preference again.
            String keyValue = CellFormatter.getCellText(keyFieldTable, i, "FTEXT");
            if (additional != null && StringHelper.equals(keyValue, additional.first, additional.second)) {
                // 跳过与默认条件相同的字段
            } else {
                // FIELDTYPE "0" maps to text, or to data-select when DATASELECTTYPE is set; "1"
                // maps to number, "3" to check and "2" to date. "4" adds nothing, and any other
                // value falls back to text.
                String fieldType = CellFormatter.getCellText(keyFieldTable, i, "FIELDTYPE");
                if (TextUtils.equals("0", fieldType)) {
                    String dataSelectType = CellFormatter.getCellText(keyFieldTable, i, "DATASELECTTYPE");
                    if (TextUtils.isEmpty(dataSelectType)) {
                        FilterTextPreference preference = new FilterTextPreference(getActivity());
                        preference.setTitle(CellFormatter.getCellText(keyFieldTable, i, "NAME"));
                        preference.setDialogTitle(preference.getTitle());
                        preference.setKey(keyValue);
                        preference.setFilterDefaultValue(CellFormatter.getCellText(keyFieldTable, i, "FDEFAULT"));
                        filterCategory.addPreference(preference);
                        basicFilterKeys.add(preference.getKey());
                    } else {
                        // Unlike the text preference, this one gets no dialog title, and it
                        // receives a ReportFilterDelegate bound to this fragment.
                        FilterDataSelectPreference preference = new FilterDataSelectPreference(getActivity(), new ReportFilterDelegate(this));
                        preference.setTitle(CellFormatter.getCellText(keyFieldTable, i, "NAME"));
                        preference.setKey(keyValue);
                        preference.setFilterDefaultValue(CellFormatter.getCellText(keyFieldTable, i, "FDEFAULT"));
                        preference.setDataSelectType(dataSelectType);
                        filterCategory.addPreference(preference);
                        basicFilterKeys.add(preference.getKey());
                    }
                } else if (TextUtils.equals("1", fieldType)) {
                    FilterNumberPreference preference = new FilterNumberPreference(getActivity());
                    preference.setTitle(CellFormatter.getCellText(keyFieldTable, i, "NAME"));
                    preference.setDialogTitle(preference.getTitle());
                    preference.setKey(keyValue);
                    preference.setFilterDefaultValue(CellFormatter.getCellText(keyFieldTable, i, "FDEFAULT"));
                    filterCategory.addPreference(preference);
                    basicFilterKeys.add(preference.getKey());
                } else if (TextUtils.equals("3", fieldType)) {
                    FilterCheckPreference checkPreference = new FilterCheckPreference(activity);
                    checkPreference.setTitle(CellFormatter.getCellText(keyFieldTable, i, "NAME"));
                    checkPreference.setKey(keyValue);
                    checkPreference.setFilterDefaultValue(CellFormatter.getCellText(keyFieldTable, i, "FDEFAULT"));
                    filterCategory.addPreference(checkPreference);
                    basicFilterKeys.add(checkPreference.getKey());
                } else if (TextUtils.equals("2", fieldType)) {
                    // Unlike the other types, the date preference is given no FDEFAULT value.
                    FilterDatePreference datePreference = new FilterDatePreference(activity);
                    datePreference.setTitle(CellFormatter.getCellText(keyFieldTable, i, "NAME"));
                    datePreference.setKey(keyValue);
                    filterCategory.addPreference(datePreference);
                    basicFilterKeys.add(datePreference.getKey());
                } else if (TextUtils.equals("4", fieldType)) {
                    // 类型 4 不添加条件
                } else {
                    FilterTextPreference preference = new FilterTextPreference(getActivity());
                    preference.setTitle(CellFormatter.getCellText(keyFieldTable, i, "NAME"));
                    preference.setDialogTitle(preference.getTitle());
                    preference.setKey(keyValue);
                    preference.setFilterDefaultValue(CellFormatter.getCellText(keyFieldTable, i, "FDEFAULT"));
                    filterCategory.addPreference(preference);
                    basicFilterKeys.add(preference.getKey());
                }
            }
        }
        // Returns false once the table has rows, even when every row was skipped and the category
        // stays empty.
        return false;
    }

    private boolean buildGroupAndBillFilters(RCPDataTable groupTable) {
        CardPreferenceScreen preferenceScreen = getCardPreferenceScreen();
        groupFilterKeys.clear();

        boolean ok = true;
        // Only row 0 of CONDITDEFINE is read, both here and for BILLSTATE.
        String groupCondition = CellFormatter.getCellText(groupTable, 0, "GROUPCONDIT");
        // Empty text and "null" in any case both count as absent. Groups are separated by '|' and
        // each group is "value;label", so "v1;L1|v2;L2" gives entries L1 and L2 with values v1 and
        // v2. An item without ';' throws ArrayIndexOutOfBoundsException.
        if (groupCondition != null && groupCondition.length() > 0 && !groupCondition.equalsIgnoreCase("null")) {
            ok = false;
            List<String> labelList = new ArrayList();
            List<String> valueList = new ArrayList();
            for (String groupItem : groupCondition.split("\\|")) {
                String[] items = groupItem.split(";");
                labelList.add(items[1]);
                valueList.add(items[0]);
            }
            CardPreferenceCategory collectCategory = new CardPreferenceCategory(getActivity());
            collectCategory.setTitle("汇总选择");
            preferenceScreen.addPreference(collectCategory);
            FilterLookUpPreference lookupPreference = new FilterLookUpPreference(getActivity());
            lookupPreference.setTitle("汇总依据");
            lookupPreference.setKey("KEY_GROUP");
            lookupPreference.setEntries((CharSequence[]) labelList.toArray(new CharSequence[0]));
            lookupPreference.setEntryValues((CharSequence[]) valueList.toArray(new CharSequence[0]));
            groupFilterKeys.add(lookupPreference.getKey());
            collectCategory.addPreference(lookupPreference);
        }
        // Groups are separated by '|'. Each group is "title;value&label;value&label…", where the
        // first part is the title and a missing label becomes "". For example, "State;1&Open;2"
        // gives title State and entries "Open" and "" with values 1 and 2.
        String billState = CellFormatter.getCellText(groupTable, 0, "BILLSTATE").trim();
        billStateFilterKeys.clear();
        if (billState == null || billState.length() <= 0 || billState.equalsIgnoreCase("null")) {
            // 忽略空条件
        } else {
            ok = false;
            String[] billGroups = billState.split("\\|");
            CardPreferenceCategory billCategory = new CardPreferenceCategory(getActivity());
            billCategory.setTitle("单据");
            preferenceScreen.addPreference(billCategory);

            for (int i = 0; i < billGroups.length; i++) {
                FilterLookUpPreference lookupPreference = new FilterLookUpPreference(getActivity());
                List<String> labelList = new ArrayList();
                List<String> valueList = new ArrayList();
                String[] billItems = billGroups[i].split(";");
                for (int j = 0; j < billItems.length; j++) {
                    String billItem = billItems[j];
                    if (j == 0) {
                        lookupPreference.setTitle(billItem);
                        // Keys are KEY_BILL_0, KEY_BILL_1, … in group order. They go into
                        // billStateFilterKeys, so buildFilterResult handles them in the bill-state loop.
                        lookupPreference.setKey(String.format("KEY_BILL_%d", i));
                        billStateFilterKeys.add(lookupPreference.getKey());
                    } else {
                        String[] items = billItem.split("&");
                        labelList.add(items.length > 1 ? items[1] : "");
                        valueList.add(items[0]);
                    }
                }
                lookupPreference.setEntries((CharSequence[]) labelList.toArray(new CharSequence[0]));
                lookupPreference.setEntryValues((CharSequence[]) valueList.toArray(new CharSequence[0]));
                billCategory.addPreference(lookupPreference);
            }
        }
        // Becomes false as soon as either the group category or the bill category has been added.
        return ok;
    }

    private int getGroupCount() {
        return groupCount;
    }

    final void submitFilter() {
        buildFilterResult();
    }

    public void setResultListener(ReportStateCallback callback) {
        resultListener = callback;
    }

    /**
     * Reads the basic, then group, then bill-state preferences. At the first value that fails
     * checkValueSafe it shows a toast and returns without calling the callback.
     */
    private void buildFilterResult() {
        List<String> titles = new ArrayList();
        List<String> contents = new ArrayList();
        titles.add("当前过滤条件>>>");
        contents.add("\t");
        titles.add("[基本条件]");
        contents.add("\t");
        List<FilterField> filterFields = new ArrayList();
        int size = basicFilterKeys.size();
        FilterValue value = null;
        // Each key must name a preference on the current screen that implements IFilterPreference;
        // otherwise the cast or the call fails.
        for (String key : basicFilterKeys) {
            IFilterPreference basicPreference = (IFilterPreference) findPreference(key);
            // The value is read before the check so that the error message can use its name.
            value = basicPreference.getFilterValue();
            if (basicPreference.checkValueSafe()) {
                titles.add(value.name + "：");
                // Type 0 is sent with operator code "2", type 3 with "3", and every other type
                // with "0". Only value[0] is used.
                if (value.type == 0) {
                    filterFields.add(new FilterField(value.key, "2", value.value[0]));
                    contents.add(value.value[0] + "\t");
                } else if (value.type == 3) {
                    filterFields.add(new FilterField(value.key, "3", value.value[0]));
                    contents.add(value.value[0] + "\t");
                } else {
                    filterFields.add(new FilterField(value.key, "0", value.value[0]));
                    contents.add(value.value[0] + "\t");
                }
            } else {
                showMessage(String.format("检索条件[%s]不符合", value.name));
                return;
            }
        }

        for (String key : groupFilterKeys) {
            IFilterPreference groupPreference = (IFilterPreference) findPreference(key);
            if (groupPreference.checkValueSafe()) {
                value = groupPreference.getFilterValue();
                titles.add("[汇总选择]");
                contents.add("\t");
                String[] values = value.value;
                titles.add(groupPreference.getFilterCaption() + "：");
                contents.add(values[1] + "\t");
                // For example, values[0] "A,B" and values[1] "X+Y" give groupCount 2 and groupText
                // "A X,B Y". values[0] needs at least as many ',' parts as values[1] has '+'
                // parts.
                String[] group = values[1].split("\\+");
                String[] key2 = values[0].split(",");
                groupCount = group.length;
                String groupText = "";
                for (int i = 0; i < groupCount; i++) {
                    groupText = groupText + String.format("%1$s %2$s", key2[i], group[i]);
                    if (i != groupCount - 1) {
                        groupText = groupText + ",";
                    }
                }
                filterFields.add(new FilterField("[分组依据字段名和标题]", "0", groupText));
                filterFields.add(new FilterField("[分组依据]", "0", values[0]));
            } else {
                showMessage(String.format("检索条件[%s]不符合", groupPreference.getFilterCaption()));
                return;
            }
        }

        String billState = "";
        for (String key : billStateFilterKeys) {
            // The heading pair is added for each bill key before its check runs.
            titles.add("[单据状态]");
            contents.add("\t");
            IFilterPreference billPreference = (IFilterPreference) findPreference(key);
            if (billPreference.checkValueSafe()) {
                value = billPreference.getFilterValue();
                String[] values = value.value;
                // Each selected value is added after a space, so two selections 1 and 3 give " 1
                // 3". With no bill keys the value stays "".
                billState = billState + " " + values[0];
                titles.add(billPreference.getFilterCaption() + "：");
                contents.add(values[1] + "\t");
            } else {
                showMessage(String.format("检索条件[%s]不符合", billPreference.getFilterCaption()));
                return;
            }
        }

        // These three fields are always appended; the replace and select fields carry a single
        // space.
        filterFields.add(new FilterField("[单据状态]", "0", billState));
        filterFields.add(new FilterField("[替换条件]", "0", " "));
        filterFields.add(new FilterField("[选择条件]", "0", " "));
        CharSequence summary = buildSpannedSummary(titles, contents);
        // Gson serialises the whole FilterField list, in insertion order, into the JSON sent as
        // report_filter_string.
        String json = new Gson().toJson(filterFields);
        showFilterResult(new Pair(summary, json));
    }
}
