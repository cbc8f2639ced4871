/*
 * Requests the shop list with an empty JSON body. It passes the parsed entity to OnSuccessShop, or
 * passes the failure message and code unchanged to requestErroe. The view set in the constructor
 * is the only state, and it must be in place before getShopInfo is called.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.group.contract.MoreFunctionContract;

public class MorefunctionPresenter extends BaseCommonPresenter<MoreFunctionContract.View>
		implements MoreFunctionContract.Presenter {
	/**
	 * Stores the view that both callbacks use.
	 */
	public MorefunctionPresenter(MoreFunctionContract.View view) {
		this.view = view;
	}

	//电子单接口
	@Override
	public void getShopInfo() {
		//1. 传参拼装
		JsonObject object = new JsonObject();

		//2. 发送请求
		sendRequest_new("receipt/shop/list",object, ShopListInfoEntity.class, new HttpResponseCallBack<ShopListInfoEntity>() {
			@Override
			public void onRequestSuccess(ShopListInfoEntity entity) {
				//3. 成功得到店铺列表,回调给V层
				view.OnSuccessShop(entity);
			}

			@Override
			public void onRequestFailed(String msg, String code) {
				// The error code is forwarded together with the message so the view can tell
				// failures apart.
				view.requestErroe(msg,code);
			}

			@Override
			public void onRequestStart() {

			}
		});
	}
}
