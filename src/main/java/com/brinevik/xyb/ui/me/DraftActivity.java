/*
 * Shows the logged-in user's saved post drafts, read from shared preferences as JSON strings.
 * There are three per-user keys (help, share, complaints), so the list holds at most one draft of
 * each type. Tapping a draft opens the posting screen for its type with the draft attached. The
 * title bar's right text toggles edit mode, where items can be chosen one by one or all at once.
 * In edit mode, deleting removes the chosen rows and writes an empty string to their preference
 * keys. The list is rebuilt from preferences every time the screen starts.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.ComplaintsPostingActivity;
import com.brinevik.xyb.ui.group.HelpPostingActivity;
import com.brinevik.xyb.ui.group.SharePostingActivity;
import com.brinevik.xyb.ui.me.adapter.DraftItemAdapter;
import com.brinevik.xyb.ui.me.adapter.PostPraiseItemAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DraftActivity extends BaseActivity {

    private ListView listView;
    private DraftItemAdapter adapter;
    private RelativeLayout delLayout;
    private ImageView chooseImg;
    /**
     * Runs after an item's choice changes and recomputes the select-all icon from every item. The
     * icon shows selected only when no item is unchosen, so an empty list also shows selected.
     */
    public PostPraiseItemAdapter.OnChooseChangeListener changeListener = new PostPraiseItemAdapter.OnChooseChangeListener() {
        @Override
        public void onChange() {
            boolean allChoose = true;
            for (PostEntity postEntity : adapter.getData()) {
                if (!postEntity.isChoose()) {
                    allChoose = false;
                }
            }
            chooseImg.setImageResource(allChoose ? R.drawable.selected : R.drawable.notselected);
        }
    };
    /**
     * Picks the editor from the draft type: 1 opens help posting, 2 complaints, 3 share. Any other
     * type leaves intent null, so the tap does nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PostEntity postEntity = adapter.getItem(position);
            Intent intent = null;
            switch (postEntity.getType()) {
                case 1:
                    intent = new Intent(DraftActivity.this, HelpPostingActivity.class);
                    break;
                case 2:
                    intent = new Intent(DraftActivity.this, ComplaintsPostingActivity.class);
                    break;
                case 3:
                    intent = new Intent(DraftActivity.this, SharePostingActivity.class);
                    break;
            }
            if (null != intent) {
                // The whole draft entity goes in the "data" extra so the posting screen can refill
                // its fields.
                intent.putExtra("data", postEntity);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate rebuilds the list whenever the screen becomes
        // visible again. Drafts saved or cleared in a posting screen therefore show up on return.
        initData();
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        delLayout = (RelativeLayout) findViewById(R.id.del_layout);
        chooseImg = (ImageView) findViewById(R.id.choose_all_img);
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                edit();
                break;
            case R.id.choose_all_img:
                // Select-all acts as a toggle. If every item is already chosen, all are unchosen
                // and the icon goes to notselected; otherwise all are chosen. With an empty list
                // allChoose stays true, so nothing changes and the icon shows notselected.
                boolean allChoose = true;
                for (PostEntity postEntity : adapter.getData()) {
                    if (!postEntity.isChoose()) {
                        allChoose = false;
                        break;
                    }
                }
                for (PostEntity postEntity : adapter.getData()) {
                    postEntity.setChoose(!allChoose);
                }
                adapter.notifyDataSetChanged();
                chooseImg.setImageResource(allChoose ? R.drawable.notselected : R.drawable
                    .selected);
                break;
            case R.id.del_btn:
                // Walks from the end so that removing index i does not shift items not yet
                // visited. With [A, B, C] and A and C chosen, i=2 removes C, i=1 skips B and i=0
                // removes A.
                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                    PostEntity postEntity = adapter.getItem(i);
                    if (postEntity.isChoose()) {
                        switch (postEntity.getType()) {
                            case 1:
                                // Writing an empty string clears the draft, because initData skips
                                // empty values. These keys must match the ones read in initData,
                                // including the comma before the user id.
                                SharedPreferenceUtils.putString("help_draft," + XYBApplication.getInstance().getLoginUserId(),
                                    "", this);
                                break;
                            case 2:
                                SharedPreferenceUtils.putString("complaints_draft" + "," + XYBApplication.getInstance()
                                    .getLoginUserId(), "", this);
                                break;
                            case 3:
                                SharedPreferenceUtils.putString("share_draft" + "," + XYBApplication.getInstance()
                                    .getLoginUserId(), "", this);
                                break;
                        }
                        adapter.getData().remove(i);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void initData() {
        // A new adapter is created on every call, so the choose flags and edit mode from the
        // previous adapter are dropped each time the screen restarts.
        adapter = new DraftItemAdapter(this);
        // Three images share the width left after 100dp is taken off. On a 1080 px screen where
        // dip2px returns 300, each image is (1080 - 300) / 3 = 260 px.
        int imageWidth = (getScreenWidth() - AppUtils.dip2px(this, 100f)) / 3;
        adapter.setImageWidth(imageWidth);
        adapter.setListener(changeListener);
        listView.setAdapter(adapter);
        // Drafts are added in a fixed order (help, share, complaints), and a key that holds
        // nothing adds no row.
        List<PostEntity> data = new ArrayList<>();
        String helpDraft = SharedPreferenceUtils.getString("help_draft," + XYBApplication.getInstance().getLoginUserId(),
            this);
        if (!TextUtils.isEmpty(helpDraft)) {
            data.add(GsonUtils.gosnUtils().getGson().fromJson(helpDraft, PostEntity.class));
        }
        String shareDraft = SharedPreferenceUtils.getString("share_draft," + XYBApplication.getInstance().getLoginUserId
            (), this);
        if (!TextUtils.isEmpty(shareDraft)) {
            data.add(GsonUtils.gosnUtils().getGson().fromJson(shareDraft, PostEntity.class));
        }
        String complaintsDraft = SharedPreferenceUtils.getString("complaints_draft" + "," + XYBApplication.getInstance
            ().getLoginUserId(), this);
        if (!TextUtils.isEmpty(complaintsDraft)) {
            data.add(GsonUtils.gosnUtils().getGson().fromJson(complaintsDraft, PostEntity.class));
        }
        adapter.setDataList(data);
    }

    /**
     * Turning edit mode on or off first clears every choose flag. Both modes therefore start with
     * nothing chosen, which keeps the notselected icon set below correct.
     */
    public void edit() {
        if (null != adapter.getData()) {
            for (PostEntity entity : adapter.getData()) {
                entity.setChoose(false);
            }
        }
        adapter.setEdit(!adapter.getEdit());
        chooseImg.setImageResource(R.drawable.notselected);
        // The delete bar and the title text follow the new edit state: complete while editing,
        // edit otherwise.
        delLayout.setVisibility(adapter.getEdit() ? View.VISIBLE : View.GONE);
        titleBar.setRightTextContent(adapter.getEdit() ? R.string.complete : R.string.edit);
    }
}
