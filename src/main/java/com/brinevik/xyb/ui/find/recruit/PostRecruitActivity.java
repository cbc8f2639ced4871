/*
 * Screen for posting a new recruitment ad or editing an existing one. Job, salary, years of
 * experience and location come from picker dialogs, and the other fields are typed. On create it
 * asks the presenter for the type-1 list. If an EquipmentTransferEntity arrives as "data", it
 * fills every field and keeps the id in recruitId, which turns the submit into an edit.
 * JobListSuccess fills the name list and the name-to-id map that the job picker and submitPost
 * depend on. submitPost checks the required fields in a fixed order and sends one JSON object to
 * presenter.submit.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.JobEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.util.GetJsonDataUtil;
import com.brinevik.xyb.util.OptionUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布招聘：岗位、薪资、工作年限、工作地点从选择器选，其余手填；extra "data"(EquipmentTransferEntity)为要修改的招聘
 */
public class PostRecruitActivity extends IRecruitActivity {
    LinearLayout lay_job;
    TextView txt_job;
    TextView txt_money;
    TextView txt_education;
    TextView txt_jonYear;
    TextView txt_address;
    TextView txt_perks;
    TextView txt_companyType;
    TextView txt_companySize;
    TextView txt_discrible;
    RelativeLayout re_top;
    ImageView img_close;
    TextView tv_authentication;
    EditText phone;

    //岗位名 -> id
    private Map<String, String> jobIds = new HashMap<>();
    /**
     * Holds the job names in server order as picker entries. jobIds maps each of these names back
     * to its id.
     */
    private List<String> jobNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 1 asks for recruitment job positions. The reply arrives in JobListSuccess, and
        // until then the job picker has no entries and no job name can be resolved to an id.
        presenter.getTypeList(1);
        EquipmentTransferEntity data = (EquipmentTransferEntity) getIntent().getSerializableExtra("data");
        if (data != null) {
            titleBar.setTitleContent("修改招聘");
            // A non-empty recruitId is what makes submitPost add "id" to the request, so the
            // server treats it as an edit.
            recruitId = String.valueOf(data.getId());
            txt_job.setText(data.getJobName());
            txt_money.setText(data.getSalary());
            txt_jonYear.setText(data.getJobYear());
            // Province and city are joined with a single space because submitPost splits the text
            // on that space.
            txt_address.setText(data.getProvince() + " " + data.getCity());
            txt_education.setText(data.getSchoolLevel());
            txt_perks.setText(data.getWelfare());
            txt_companyType.setText(data.getNature());
            txt_companySize.setText(data.getSize());
            txt_discrible.setText(data.getDesc());
            phone.setText(data.getPhone());
            List<ChoosePhotoEntity> photos = new ArrayList<>();
            // pics is a comma-separated URL list, and empty pieces are skipped. For example,
            // "a.jpg,,b.jpg" gives two photos, and an empty string gives none.
            for (String pic : data.getPics().split(",")) {
                if (!TextUtils.isEmpty(pic)) {
                    ChoosePhotoEntity entity = new ChoosePhotoEntity();
                    entity.setUrl(pic);
                    photos.add(entity);
                }
            }
            setPhotoAdapter(photos);
        }
    }

    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.lay_job:
                // The job picker shows jobNames exactly as JobListSuccess filled them.
                mDialog.ShowPickerView(this, txt_job, jobNames, null);
                break;
            case R.id.lay_money:
                // The salary and experience pickers show only the names of the OptionUtil entries.
                mDialog.ShowPickerView(this, txt_money, names(OptionUtil.getMoneys()), null);
                break;
            case R.id.lay_year:
                mDialog.ShowPickerView(this, txt_jonYear, names(OptionUtil.getJobYears()), null);
                break;
            case R.id.lay_address:
                // cityList rereads and parses city.json on every tap.
                mDialog.ShowPickerView(this, txt_address, cityList(this), null);
                break;
            case R.id.lay_study:
            case R.id.lay_treatment:
            case R.id.lay_companyType:
            case R.id.lay_companyBig:
            case R.id.job_discrib:
                //手填的一项：光标给它的输入框
                ((ViewGroup) v).getChildAt(1).requestFocus();
                break;
            case R.id.iv_close:
                // Closing only hides the top banner. It is not stored anywhere, so the banner
                // appears again the next time the screen is created.
                re_top.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void submitPost() {
        // The job id is found by the displayed name. A name not present in jobIds, for example
        // before the job list arrives, gives "" and fails the first check.
        jobId = jobIds.containsKey(txt_job.getText().toString()) ? jobIds.get(txt_job.getText().toString()) : "";
        salary = txt_money.getText().toString();
        jobYear = txt_jonYear.getText().toString();
        adress = txt_address.getText().toString();
        String mobile = phone.getText().toString().trim();
        // The nested ternary yields the first missing field's message in order: job, salary,
        // years, location, phone. For example, if salary and phone are both empty, only "请选择薪资待遇"
        // is shown.
        String error = TextUtils.isEmpty(jobId) ? "请选择招聘岗位" : TextUtils.isEmpty(salary) ? "请选择薪资待遇"
                : TextUtils.isEmpty(jobYear) ? "请选择工作年限" : TextUtils.isEmpty(adress) ? "请选择工作地点"
                : TextUtils.isEmpty(mobile) ? "请输入联系电话" : null;
        if (error != null) {
            showToast(error);
            return;
        }
        // This relies on the address text being "province city" joined by one space, as cityList
        // and the edit prefill produce. For example, "广东 深圳" gives province 广东 and city 深圳.
        province = adress.split(" ")[0];
        city = adress.split(" ")[1];
        schoolLevel = txt_education.getText().toString().trim();
        nature = txt_companyType.getText().toString().trim();
        size = txt_companySize.getText().toString().trim();
        desc = txt_discrible.getText().toString().trim();
        // The separator is added before every URL except the first, so [u1, u2, u3] becomes
        // "u1,u2,u3" and an empty list becomes "".
        StringBuilder builder = new StringBuilder();
        for (ChoosePhotoEntity entity : photoChooseList) {
            builder.append(builder.length() == 0 ? "" : ",").append(entity.getUrl());
        }
        pics = builder.toString();
        JsonObject object = new JsonObject();
        // relateType 1 marks the post as a recruitment ad.
        object.addProperty("relateType", 1);
        if (!TextUtils.isEmpty(recruitId)) {
            object.addProperty("id", recruitId);
        }
        object.addProperty("jobId", jobId);
        object.addProperty("salary", salary);
        object.addProperty("jobYear", jobYear);
        object.addProperty("province", province);
        object.addProperty("city", city);
        // county is inherited state; this activity never assigns it.
        object.addProperty("county", county);
        object.addProperty("schoolLevel", schoolLevel);
        // welfare is read directly from the view rather than kept in an inherited field like the
        // others.
        object.addProperty("welfare", txt_perks.getText().toString().trim());
        object.addProperty("nature", nature);
        object.addProperty("size", size);
        object.addProperty("desc", desc);
        object.addProperty("phone", mobile);
        object.addProperty("pics", pics);
        // videoUrl is added only when set, so a post without a video leaves the key out.
        if (videoUrl != null) {
            object.addProperty("videoUrl", videoUrl);
        }
        presenter.submit(object);
    }

    @Override
    public void JobListSuccess(JobListModel jobList) {
        if (jobList.getRows() != null) {
            for (JobEntity job : jobList.getRows()) {
                jobNames.add(job.getJobName());
                jobIds.put(job.getJobName(), String.valueOf(job.getId()));
            }
        }
    }

    /**
     * Maps options to their names, keeping their order.
     */
    private static List<String> names(List<OptionModel> options) {
        List<String> list = new ArrayList<>();
        for (OptionModel option : options) {
            list.add(option.getName());
        }
        return list;
    }

    /**
     * city.json 中所有的"省 市"
     */
    static List<String> cityList(Context context) {
        List<String> list = new ArrayList<>();
        try {
            // Expects {"data": [{"name": province, "city": [{"name": city}, ...]}, ...]} and adds
            // one "province city" entry per city. For example, a province with three cities adds
            // three entries.
            JSONArray provinces = new JSONObject(new GetJsonDataUtil().getJson(context, "city.json")).getJSONArray("data");
            for (int i = 0; i < provinces.length(); i++) {
                JSONArray cities = provinces.getJSONObject(i).getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    list.add(provinces.getJSONObject(i).getString("name") + " " + cities.getJSONObject(j).getString("name"));
                }
            }
        } catch (JSONException e) {
            // On a parse error the exception is printed, and the entries collected up to that
            // point are returned, possibly none.
            e.printStackTrace();
        }
        return list;
    }
}
