/*
 * Backs an expandable list of FAQ categories. Each group row shows one category name with an up or
 * down arrow. Each group has exactly one child row, which holds a RecyclerView that lists that
 * category's questions and answers through QuesAnsAdapter. Group and child data both come from the
 * same FaqsBean at the group's index, and all ids are built from positions.
 */
package torderio.hlstaxi.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import torderio.hlstaxi.R;
import torderio.hlstaxi.models.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqKeyAdapter implements ExpandableListAdapter {

    private List<Faq.FaqsBean> faqs = new ArrayList<>();

    /**
     * Keeps the caller's list itself instead of the initial empty one, so every count and lookup
     * reads that list as it stands at the time of the call.
     */
    public FaqKeyAdapter(List<Faq.FaqsBean> faqsBeen) {
        this.faqs = faqsBeen;
    }

    @Override
    public int getGroupCount() {
        return faqs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, because a group's whole question list is shown inside a single nested
        // RecyclerView row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return faqs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's own bean, since the single child row renders that bean's
        // questions.
        return faqs.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder holder;
        Faq.FaqsBean model = (Faq.FaqsBean) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_faq_parent, null);
            convertView.setHorizontalScrollBarEnabled(true);
            holder = new ParentHolder();
            convertView.setTag(holder);
        } else {
            holder = (ParentHolder) convertView.getTag();
        }
        holder.tvCategoryKey = convertView.findViewById(R.id.tv_faqkey);
        holder.tvCategoryKey.setText(model.getCategory());

        holder.indicator = convertView.findViewById(R.id.image_indicator);

        // The arrow points up while the group is expanded and down while it is collapsed; it is
        // set on every call because a recycled row may still show the other state.
        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.ic_arrow_up);
        } else {
            holder.indicator.setImageResource(R.drawable.ic_arrow_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_faq_group_child, parent, false);
            holder = new ChildHolder();
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.rvQuesAns = convertView.findViewById(R.id.rv_quesans);
        // A new layout manager and a new QuesAnsAdapter are built on each call, so a recycled
        // child row always shows the questions of the group now at groupPosition.
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
        holder.rvQuesAns.setLayoutManager(layoutManager);

        QuesAnsAdapter quesAnsAdapter = new QuesAnsAdapter(faqs.get(groupPosition).getQuestions());
        holder.rvQuesAns.setAdapter(quesAnsAdapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never reported as selectable list items.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Child ids set the top bit, put the group id's low 31 bits in bits 32 to 62 and put the
        // child id in the low 32 bits; e.g. group 2, child 0 gives 0x8000000200000000.
        return 0x8000000000000000L | ((groupId & 0x7FFFFFFF) << 32) | (childId & 0xFFFFFFFFL);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        // Group ids keep the top bit clear, so they never equal a combined child id; e.g. group 2
        // gives 0x0000000200000000.
        return (groupId & 0x7FFFFFFF) << 32;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getGroupCount() == 0;
    }

    private static class ParentHolder {
        TextView tvCategoryKey;
        ImageView indicator;
    }

    private static class ChildHolder {
        RecyclerView rvQuesAns;
    }

}
