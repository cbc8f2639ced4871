/*
 * Maps the single phone text column of the phone table to one string field, supplying DbUtils with
 * the create SQL, table name, ContentValues and cursor reading.
 */
package com.brinevik.xyb.db.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brinevik.xyb.db.Dbable;
import com.brinevik.xyb.ui.find.bean.CityBean;

public class PhoneListBean implements Dbable, Comparable<CityBean>
{
	public static final String TABLENAME = "phone";

	public static final String CREATETABLE =
		"create table if not exists " + TABLENAME + " (phone text(11));";

	// 表字段定义
	/** 电话 */
	private String phone;

	public PhoneListBean()
	{
	}

	public PhoneListBean(String phone)
	{
		this.phone = phone;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	@Override
	public ContentValues getContentValues()
	{
		ContentValues c = new ContentValues();
		c.put("phone", phone);
		return c;
	}

	@Override
	public String getTableName()
	{
		return TABLENAME;
	}

	@Override
	public void setValues(Cursor c)
	{
		// Reads column 0, the table's only column, as DbUtils loads rows with select *.
		phone = c.getString(0);
	}

	@Override
	public int compareTo(@NonNull CityBean o)
	{
		// Always 0, so this bean ranks equal to any CityBean.
		return 0;
	}

}
