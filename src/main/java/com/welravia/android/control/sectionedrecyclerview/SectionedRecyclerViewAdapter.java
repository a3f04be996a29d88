/*
 * Flattens sections into one RecyclerView list, where each section adds a header, its items and,
 * when hasFooterInSection says so, a footer. Subclasses supply the counts and create and bind the
 * holders. getItemCount adds up this layout, and place maps a flat position back to a section and
 * a relative index. getItemViewType, onBindViewHolder and both position queries all go through
 * place. onCreateViewHolder routes each view type to the header, footer or item factory.
 */
package com.welravia.android.control.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分块的RecyclerView适配器：每块依次为块头、块内条目、（可选的）块尾
 *
 * @param <H>  块头的ViewHolder
 * @param <VH> 条目的ViewHolder
 * @param <F>  块尾的ViewHolder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * Section and relative position of an adapter position. The layout is walked again on every
     * call, so a change in the section counts (e.g. MainMenuAdapter hiding its last section) is
     * seen at once.
     */
    private static class Place {
        int section;
        int position;       // position within the section; -1 for header, -2 for footer
    }

    /**
     * Walks the sections in order and takes each one's size away until the position falls inside
     * one, so each call costs one pass over the sections. Example: section 0 has 2 items and a
     * footer, and section 1 has 3 items and no footer. Position 6 leaves rest 5 after section 0's
     * header, 3 after its items and 2 after its footer. It becomes 1 after section 1's header,
     * which is below 3, so the result is section 1, item 1.
     */
    private Place place(int position) {
        int rest = position;
        int sectionCount = getSectionCount();
        for (int s = 0; s < sectionCount; s++) {
            Place p = new Place();
            p.section = s;
            if (rest == 0) {
                p.position = -1;
                return p;
            }
            rest--;
            int count = getItemCountForSection(s);
            if (rest < count) {
                p.position = rest;
                return p;
            }
            rest -= count;
            if (hasFooterInSection(s)) {
                if (rest == 0) {
                    p.position = -2;
                    return p;
                }
                rest--;
            }
        }
        // Reached when the position is at or past getItemCount, which covers every position when
        // there are no sections.
        throw new IndexOutOfBoundsException("position " + position + " out of " + getItemCount());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sectionCount = getSectionCount();
        for (int s = 0; s < sectionCount; s++) {
            // Each section counts its header, its items and its optional footer; with the sections
            // in the example above that gives 4 + 4 = 8.
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Place p = place(position);
        if (p.position == -1) {
            return TYPE_SECTION_HEADER;
        }
        if (p.position == -2) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast by place's result, so the cast holds only while the subclass creates
        // H, F and VH for the matching view types.
        Place p = place(position);
        if (p.position == -1) {
            onBindSectionHeaderViewHolder((H) holder, p.section);
        } else if (p.position == -2) {
            onBindSectionFooterViewHolder((F) holder, p.section);
        } else {
            // p.position counts from 0 at the first item after the section's header.
            onBindItemViewHolder((VH) holder, p.section, p.position);
        }
    }

    /**
     * 是否块头位置
     */
    public boolean isSectionHeaderPosition(int position) {
        return place(position).position == -1;
    }

    /**
     * 是否块尾位置
     */
    public boolean isSectionFooterPosition(int position) {
        return place(position).position == -2;
    }

    /** 块数 */
    protected abstract int getSectionCount();

    /** 块内条目数 */
    protected abstract int getItemCountForSection(int section);

    /** 块是否有块尾 */
    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    /**
     * @param position 块内的相对位置
     */
    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
