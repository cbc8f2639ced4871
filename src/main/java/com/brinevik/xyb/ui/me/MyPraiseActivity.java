/*
 * Hosts two pages, one for liked posts and one for liked comments, in a ViewPager under two tab
 * labels. The title bar's right-hand text switches edit mode on the fragment of the page that is
 * shown. Tab clicks move the pager, and the page listener then marks the matching label as
 * selected; onClick reads that selection to decide which fragment to act on. The title text is
 * worked out again from the fragment's edit state on each page change, so each page keeps its own
 * mode.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPraiseActivity extends BaseActivity {

    private TextView postPraiseText, commentPraiseText;
    private ViewPager viewPager;
    private MyViewPagerAdapter viewPagerAdapter;

    private MyPostPraiseFragment postFragment;
    private MyCommentPraiseFragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_praise);
        // viewPager must already be set at this point, or setAdapter fails.
        initPagerAdapter();
    }

    @Override
    public void initView() {
        postPraiseText = (TextView) findViewById(R.id.post_praise_text);
        commentPraiseText = (TextView) findViewById(R.id.comment_praise_text);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // Page 0 is shown first, so its label starts selected; onPageSelected keeps the labels in
        // step after that.
        postPraiseText.setSelected(true);

        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void bindEvent() {
        postPraiseText.setOnClickListener(this);
        commentPraiseText.setOnClickListener(this);

        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                // The label is chosen from the state before edit() toggles it: while editing it
                // goes back to edit, otherwise it becomes complete.
                if (postPraiseText.isSelected()) {
                    titleBar.setRightTextContent(postFragment.isEdit() ? R.string.edit : R.string.complete);
                    postFragment.edit();
                } else {
                    titleBar.setRightTextContent(commentFragment.isEdit() ? R.string.edit : R.string.complete);
                    commentFragment.edit();
                }
                break;
            case R.id.post_praise_text:
                // Clicking the tab that is already shown does nothing.
                if (postPraiseText.isSelected()) {
                    return;
                }
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.comment_praise_text:
                if (commentPraiseText.isSelected()) {
                    return;
                }
                viewPager.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }

    private void initPagerAdapter() {
        // The order sets the page indexes: 0 is the post fragment and 1 is the comment fragment,
        // matching setCurrentItem and onPageSelected.
        List<Fragment> fragments = new ArrayList<>();
        postFragment = new MyPostPraiseFragment();
        commentFragment = new MyCommentPraiseFragment();
        fragments.add(postFragment);
        fragments.add(commentFragment);

        // Page titles, one per fragment, in the same order.
        String[] strings = new String[]{"点赞帖子", "点赞评论"};

        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments, strings);
        viewPager.setAdapter(viewPagerAdapter);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            postPraiseText.setSelected(i == 0);
            commentPraiseText.setSelected(i == 1);
            // The edit state is read here with no toggle, so a page that is editing shows
            // complete, the reverse of the mapping in onClick.
            if (i == 0) {
                titleBar.setRightTextContent(postFragment.isEdit() ? R.string.complete : R.string.edit);
            } else {
                titleBar.setRightTextContent(commentFragment.isEdit() ? R.string.complete : R.string.edit);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}
