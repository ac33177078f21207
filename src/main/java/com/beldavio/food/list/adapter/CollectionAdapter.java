package com.beldavio.food.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * An adapter used to display a collection of objects in a standard adapter-view
 * (spinner, listview, etc)
 */
public abstract class CollectionAdapter extends BaseAdapter implements Iterable {

    /**
     * Copies the given items into a list owned by this adapter, so later changes to the passed
     * collection are not seen. The collection must not be null.
     */
    public CollectionAdapter(Context context, Collection items) {
        this(context);
        this.items.addAll(items);
    }

    private CollectionAdapter(Context context) {
        mergeSet = new LinkedHashSet();
        needsNotify = true;
        this.context = context;
        this.items = new ArrayList();
    }

    private void notifyIfNeeded() {
        if (needsNotify)
            super.notifyDataSetChanged();
    }

    /**
     * Merges b into a in first-seen order and drops duplicates by equals/hashCode, including any
     * already in a. For example, a=[x,y] and b=[y,z] give a=[x,y,z]. mergeSet is shared, so two
     * merges must not run at once.
     */
    private void mergeInto(List a, Collection b) {
        mergeSet.clear();
        mergeSet.addAll(a);
        mergeSet.addAll(b);
        a.clear();
        a.addAll(mergeSet);
    }

    /**
     * Empties the master list and, if present, the cached list.
     */
    public final void clearItems() {
        // cachedItems stays null until the first addItems call.
        if (cachedItems != null) {
            synchronized (syncLock) {
                cachedItems.clear();
            }
        }
        items.clear();
        notifyIfNeeded();
    }

    /**
     * Merges the given items, without duplicates, into the master list and, if present,
     * the cached list, then takes a copy of the master list as the new cached list.
     * @param collection the items to add
     */
    public final void addItems(Collection collection) {
        // The cached list is merged under syncLock first. It is then replaced below by a fresh
        // copy of the master list.
        if (cachedItems != null) {
            synchronized (syncLock) {
                mergeInto(cachedItems, collection);
            }
        }
        mergeInto(items, collection);
        cachedItems = new ArrayList(items);
        notifyIfNeeded();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        needsNotify = true;
    }
    /** The context this adapter was derived from */
    private Context context;
    /**
     * Public and not final: subclasses may replace the list reference itself, as
     * SharePhotoAdapter.setItems does.
     */
    public List items;
    private ArrayList cachedItems;
    private LinkedHashSet mergeSet;
    public final String lockTag = "LOCK";
    private final Object syncLock = new Object();
    private boolean needsNotify;
}
