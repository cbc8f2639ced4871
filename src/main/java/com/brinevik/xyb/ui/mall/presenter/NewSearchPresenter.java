/*
 * Runs keyword searches against one query endpoint and keeps two comma-joined search histories in
 * shared preferences, one for the mall and one general. requestData maps the screen's type to the
 * server's before sending; historyRequest splits the stored string into a list for the view;
 * saveHistory puts a new keyword first and rewrites the stored string; deleteHistory clears both
 * the given list and the stored value.
 */
package com.brinevik.xyb.ui.mall.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;
import com.brinevik.xyb.ui.mall.contract.NewSearchContract;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSearchPresenter extends BaseCommonPresenter<NewSearchContract.View> implements NewSearchContract.Presenter {
    private static final String TAG = "NewSearchPresenter";

    public NewSearchPresenter(NewSearchContract.View view) {
        // view is a field from the base presenter, not declared here.
        this.view = view;
    }

    @Override
    public void requestData(String keyword, int pageNumber, int type) {
        if (TextUtils.isEmpty(keyword)) {
            view.onFailure("请输入要搜索的内容");
            return;
        }
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("pageNo", pageNumber);
        resultJson.addProperty("pageSize", 10);
        resultJson.addProperty("queryName", keyword);
        // This put is replaced by the switch, since Gson's addProperty overwrites a key: 1 becomes
        // 4, 4 becomes 1, 2 and 3 stay, and any other value keeps this first write.
        resultJson.addProperty("type", type);
        switch (type) {
            case 1:
                resultJson.addProperty("type", 4);
                break;
            case 2:
                resultJson.addProperty("type", type);
                break;
            case 3:
                resultJson.addProperty("type", type);
                break;
            case 4:
                resultJson.addProperty("type", 1);
                break;
        }
        sendRequest_new("xiyitong/query", resultJson, SearchListBean.class, new HttpResponseCallBack<SearchListBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(SearchListBean searchListBeans) {
                Log.e(TAG, "onRequestSuccess: ");
                view.getDataSuccess(searchListBeans);
            }

            @Override
            public void onRequestFailed(String msg, String errorCode) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void historyRequest(Context context, boolean isMall) {
        String history;
        // isMall true selects the mall history key. deleteHistory and saveHistory instead use type
        // == 1 for the same key.
        if (isMall)
            history = SharedPreferenceUtils.getString("search_history_mall", context);
        else
            history = SharedPreferenceUtils.getString("search_history", context);
        List<String> historyList = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            // An empty stored string gives an empty list; split drops trailing empty entries, and
            // a keyword containing a comma comes back as separate entries.
            for (String str : history.split(",")) {
                historyList.add(str);
            }
        }
        view.onHistorySuccess(historyList);
    }

    @Override
    public void deleteHistory(List<String> list, Context context, int type) {
        // Clears the caller's list in place and stores an empty string, so a later historyRequest
        // returns an empty list.
        list.clear();
        if (type == 1)
            SharedPreferenceUtils.putString("search_history_mall", "", context);
        else
            SharedPreferenceUtils.putString("search_history", "", context);
    }

    @Override
    public void saveHistory(List<String> list, String keyword, Context context, int type) {
        if (list == null)
            list = new ArrayList<>();
        // A keyword already present returns early, leaving its position and the stored string
        // unchanged.
        for (String str : list) {
            if (str.equals(keyword)) {
                return;
            }
        }
        // With nine entries the last is dropped before the new one is inserted first, so a list of
        // nine stays at nine. Example: a..i plus j stores j,a,b,...,h.
        if (list.size() == 9) {
            list.remove(8);
        }
        list.add(0, keyword);
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : list) {
            // A comma is added only once the builder is non-empty.
            if (stringBuilder.toString().length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(str);
        }
        if (type == 1) {
            SharedPreferenceUtils.putString("search_history_mall", stringBuilder.toString(), context);
        } else
            SharedPreferenceUtils.putString("search_history", stringBuilder.toString(), context);
    }

}
