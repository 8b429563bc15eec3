package com.welritor.erp.library.ui.sectionlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.welritor.erp.library.ui.widget.PositionMapper;

public class SectionHeaderAdapter extends SectionedListAdapter implements PositionMapper {
    public SectionHeaderAdapter(Context context, int layoutRes, int textViewId, ListAdapter adapter) {
        super(context, layoutRes, textViewId, adapter);
    }

    @Override
    public int computePosition(int position) {
        if (hasNoSections() || isEmpty() || position < 0) {
            return 0;
        }
        return isSectionPosition(position + 1) ? 2 : 1;
    }

    @Override
    public void layoutChild(View headerView, int widerPosition, int nextItemPosition) {
        bindHeader(headerView, widerPosition);
    }

    /**
     * A non-header position is walked back to the nearest header at or before it. With headers at
     * 0 and 4, position 2 checks 2 and 1, then uses the header at 0. Without any such header, the
     * text view is left unchanged.
     */
    private void bindHeader(View headerView, int position) {
        TextViewHolder holder = TextViewHolderHelper.getTextViewHolder(headerView, textViewId);
        Section section = null;
        if (isSectionPosition(position)) {
            section = getSection(position);
        } else {
            int sectionPostion = position;
            while (sectionPostion >= 0 && !isSectionPosition(sectionPostion)) {
                sectionPostion--;
            }
            if (sectionPostion >= 0) {
                section = getSection(sectionPostion);
            }
        }
        if (section != null) {
            holder.text.setText(section.title);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionPosition(position)) {
            View headerView = (convertView == null) ? (inflater.inflate(layoutRes, parent, false)) : convertView;

            bindHeader(headerView, position);

            return headerView;
        }
        return adapter.getView(toWrappedPosition(position), convertView, parent);
    }
}
