/* Stand-in for Android-PickerView 3 (com.bigkoo.pickerview.OptionsPickerView), which no registry here serves: only the members this app calls. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A one-column option picker: a dialog listing the options; tapping one selects it. */
public class OptionsPickerView {
    private final Builder builder;
    private List<?> options = new ArrayList<>();

    /** options1 is the chosen index; options2/options3 (other columns) are always 0 here. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> optionsItems) {
        options = optionsItems;
    }

    public void show() {
        final Dialog dialog = new Dialog(builder.context);
        ListView list = new ListView(builder.context);
        list.setDivider(new ColorDrawable(builder.dividerColor));
        list.setDividerHeight(1);
        list.setAdapter(new ArrayAdapter<Object>(builder.context, android.R.layout.simple_list_item_1, new ArrayList<Object>(options)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextColor(builder.textColorCenter);
                item.setTextSize(builder.contentTextSize);
                return item;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // In this stub, tapping an item selects it and closes the dialog at once. In
                // Android-PickerView, the user turns wheels and confirms with a submit button.
                builder.listener.onOptionsSelect(position, 0, 0, view);
            }
        });
        dialog.setContentView(list);
        dialog.show();
    }
}
