/* Stand-in for ImageSelector's picture chooser screen (com.donkingliang.imageselector), which no registry here serves. */
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the image files in the device's Pictures folder. Single mode returns the tapped one; multi
 * mode lets the user tick up to the max count and returns them on "确定". Back returns nothing.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_SINGLE = "is_single";
    public static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_SELECTED = "selected";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        final int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        // This stub lists only the image files lying directly in the public Pictures folder, by
        // file name. ImageSelector instead shows thumbnails of the images it finds through the
        // media store.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        ArrayList<String> names = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) {
                    paths.add(f.getAbsolutePath());
                    names.add(f.getName());
                }
            }
        }
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, names));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (single) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    finishWith(new ArrayList<>(Arrays.asList(paths.get(position))));
                }
            });
        } else {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
            if (selected != null) {
                for (String path : selected) {
                    if (paths.contains(path)) list.setItemChecked(paths.indexOf(path), true);
                }
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (list.getCheckedItemCount() > max) {
                        list.setItemChecked(position, false);
                        Toast.makeText(ImageSelectorActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            Button done = new Button(this);
            done.setText("确定");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> chosen = new ArrayList<>();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    for (int i = 0; i < paths.size(); i++) {
                        if (checked.get(i)) chosen.add(paths.get(i));
                    }
                    finishWith(chosen);
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void finishWith(ArrayList<String> chosen) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, chosen));
        finish();
    }
}
