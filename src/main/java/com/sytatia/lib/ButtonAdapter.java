/*
 * Holds the list of strings behind a LFButtonLayout and tells one registered listener when the
 * data changes, so the layout rebuilds. Subclasses turn each string into a view through getView.
 */
package com.sytatia.lib;

import android.view.View;

import java.util.List;

public abstract class ButtonAdapter {
    private LFButtonLayout layout;
    private List<String> data;
    private ButtonAdapterListener listener;
    public ButtonAdapter(List<String> data) {
        this.data = data;
    }

    public void attachLayout(LFButtonLayout layout) {
        this.layout = layout;
    }

    /**
     * Package-private, so LFButtonLayout.setAdapter registers itself here. A later call replaces
     * the earlier listener.
     */
    void setListener(ButtonAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * notify data changed to the listener
     */
    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public String getItem(int index) {
        return data.get(index);
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        // Copies into the list held since construction, so that list must be mutable.
        // notifyDataChanged then makes the layout rebuild every view.
        this.data.clear();
        this.data.addAll(data);
        notifyDataChanged();
    }


    public abstract View getView(LFButtonLayout parent, View convertView, String tag, int position);

    interface ButtonAdapterListener {
        void onDataChanged();
    }
}
