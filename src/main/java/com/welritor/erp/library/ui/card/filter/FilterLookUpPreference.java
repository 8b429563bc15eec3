/*
 * Single-choice list filter whose entries come from a text spec. bindData parses the spec into
 * parallel captions and values and selects the first item, and the summary follows the chosen
 * caption. The filter interface reports the key, the title and type 2. It checks that the current
 * value is one of the entries, and reports the value together with its caption.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardListPreference;

import java.util.ArrayList;
import java.util.List;

public class FilterLookUpPreference extends CardListPreference implements IFilterPreference {
    public FilterLookUpPreference(Context context) {
        super(context);
    }

    /**
     * 载入键值列表数据
     *
     * @param text 每项格式为Key,Caption 或 Key,Caption,Prefix (Prefix显示在Caption前)
     */
    public void bindData(String text) {
        // The two lists stay parallel, because each accepted item adds exactly one value and one
        // caption at the same position.
        List<String> values = new ArrayList<>();
        List<String> captions = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            String[] kvs = ItemFormatParser.parseItems(text);
            for (String kv : kvs) {
                String[] kvpair = kv.split(",");
                // Items with any other field count are skipped. For example "A,Apple" gives value
                // A and caption Apple, while "A,Apple,X" gives caption "X - Apple".
                if (kvpair.length == 2) {
                    values.add(kvpair[0]);
                    captions.add(kvpair[1]);
                } else if (kvpair.length == 3) {
                    values.add(kvpair[0]);
                    captions.add(String.format("%s - %s", kvpair[2], kvpair[1]));
                }
            }

            // Entries are replaced only for non-empty text; null or empty text leaves the previous
            // entries in place.
            setEntries(captions.toArray(new CharSequence[0]));
            setEntryValues(values.toArray(new CharSequence[0]));
            if (getEntryValues().length > 0) {
                // The first item becomes the selection whenever at least one item was parsed.
                setValueIndex(0);
            }
        }
    }

    @Override
    public boolean checkValueSafe() {
        boolean finish = true;
        String value = getValue();
        // Fails, with a toast naming the title, when the value is not among the entry values, for
        // example before any entries are bound.
        if (findIndexOfValue(value) < 0) {
            MessageHelper.showShortToast(getContext(), String.format("%s不能为空,请选择", getTitle()));
            finish = false;
        }
        return finish;
    }

    @Override
    public String getFilterKey() {
        return getKey();
    }

    @Override
    public String getFilterCaption() {
        return getTitle().toString();
    }

    @Override
    public void setFilterDefaultValue(String value) {
        setDefaultValue(value);
    }

    @Override
    public int getFilterType() {
        return 2;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue filterValue = new FilterValue();
        filterValue.key = getKey();
        filterValue.name = getTitle().toString();
        filterValue.type = getFilterType();
        // Holds the selected value first, then its caption.
        filterValue.value = new String[]{getValue(), getEntry().toString()};
        return filterValue;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The dialog shows the same title as the row.
        setDialogTitle(title);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Keeps the summary in step with the chosen entry's caption.
        setSummary(getEntry());
    }
}
