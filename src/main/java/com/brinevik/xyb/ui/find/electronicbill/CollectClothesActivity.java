/*
 * Collects a customer's name and phone plus clothes rows, then asks the presenter to open a bill.
 * One JsonArray is both the adapter's data and the request body. Each row's TextWatcher writes its
 * name, and colour or defect choices arrive as CheckEntity events on the EventBus. Success posts a
 * refresh String event, shows a toast and closes the screen; failure only shows the message.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.CheckEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.CollectClothesContract;
import com.brinevik.xyb.ui.find.electronicbill.presenter.CollectClothesPresenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收衣：填写顾客和衣物(颜色、瑕疵在 ChooseColorActivity 中选，结果以 CheckEntity 返回)，开单后生成电子取衣单
 */
public class CollectClothesActivity extends BaseActivity<CollectClothesPresenter> implements CollectClothesContract.View {
    @BindView(R.id.add_clothing_info_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.lay_toOpen)
    LinearLayout lay_toOpen;
    @BindView(R.id.lay_top)
    LinearLayout lay_top;
    /**
     * Looked up in initView, not bound by ButterKnife; OnMyClik reads both.
     */
    private EditText ed_name;
    private EditText ed_Phone;
    /** 衣物 [{name, color, flaw}] */
    private final JsonArray clothes = new JsonArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_clothes);
        createPresenter(new CollectClothesPresenter(this));
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so getCheck only runs while this screen exists.
        EventBus.getDefault().register(this);
        // The list starts with one blank row; each row is a JsonObject that gains name, color and
        // flaw keys as they are filled.
        clothes.add(new JsonObject());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ClothesAdapter());
    }

    @Override
    public void initView() {
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_Phone = (EditText) findViewById(R.id.ed_Phone);
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }

    //添加衣物
    @Override
    public void onClick(View view) {
        // Appends at the end, so existing rows keep their positions and the positions captured by
        // their click listeners stay valid.
        clothes.add(new JsonObject());
        recyclerView.getAdapter().notifyItemInserted(clothes.size() - 1);
    }

    //开单
    public void OnMyClik(View view) {
        // Only the phone and each row's name are required; the customer name, colour and defect
        // may stay blank.
        String mobile = ed_Phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        // Example: rows [{name: shirt}, {}] stop at index 1 with a toast and send nothing, because
        // text() gives an empty string for a missing key.
        for (int i = 0; i < clothes.size(); i++) {
            if (text(clothes.get(i).getAsJsonObject(), "name").isEmpty()) {
                showToast("请填写衣物名称");
                return;
            }
        }
        // Sends the same JsonArray the rows edit, so the body holds exactly what is on screen at
        // this moment.
        presenter.addBill(ed_name.getText().toString().trim(), mobile, clothes);
    }

    @Override
    public void OnAddSuccess(ResultEntity entity) {
        // Posted before finish; any subscriber for String events on the default EventBus receives
        // it.
        EventBus.getDefault().post("刷新收衣列表");
        showToast("开单成功");
        finish();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCheck(CheckEntity entity) {
        // Type 1 sets color and any other type sets flaw, overwriting an earlier choice for that
        // row; the position must be a valid index into clothes.
        clothes.get(entity.getPosition()).getAsJsonObject().addProperty(entity.getType() == 1 ? "color" : "flaw", entity.getName());
        recyclerView.getAdapter().notifyItemChanged(entity.getPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static String text(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "";
    }

    /** 衣物行：名称输入，颜色(type 1)、瑕疵(type 2)点击去选择 */
    private class ClothesAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public int getItemCount() {
            return clothes.size();
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(CollectClothesActivity.this).inflate(R.layout.adapter_collect_clothes, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, final int position) {
            JsonObject item = clothes.get(position).getAsJsonObject();
            // The tag is cleared before setText because the watcher fires on setText; otherwise a
            // recycled holder would copy this name into the item it showed before. The new item is
            // attached only afterwards.
            holder.name.setTag(null);
            holder.name.setText(text(item, "name"));
            holder.name.setTag(item);
            holder.color.setText(item.has("color") ? text(item, "color") : "选择颜色");
            holder.flaw.setText(item.has("flaw") ? text(item, "flaw") : "选择瑕疵");
            // The position is captured at bind time; getCheck later uses the position inside the
            // returned CheckEntity to pick the row.
            holder.color.setOnClickListener(v -> choose(1, position));
            holder.flaw.setOnClickListener(v -> choose(2, position));
        }
    }

    private void choose(int type, int position) {
        startActivity(new Intent(this, ChooseColorActivity.class).putExtra("type", type).putExtra("position", position));
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final EditText name;
        final TextView color, flaw;

        RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ed_info1);
            color = itemView.findViewById(R.id.txt_type1);
            flaw = itemView.findViewById(R.id.txt_type2);
            // Added once per holder, it writes the trimmed text into whichever JsonObject the tag
            // holds at that moment.
            name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (name.getTag() != null) {
                        ((JsonObject) name.getTag()).addProperty("name", s.toString().trim());
                    }
                }
            });
        }
    }
}
