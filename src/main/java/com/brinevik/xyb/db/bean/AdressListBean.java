/*
 * Maps the single address text column of the address table to one string field, giving DbUtils the
 * create SQL, table name, ContentValues and cursor reading it uses.
 */
package com.brinevik.xyb.db.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brinevik.xyb.db.Dbable;
import com.brinevik.xyb.ui.find.bean.CityBean;

/**
* @Description: (地址列表实体类) 
*/
public class AdressListBean implements Dbable, Comparable<CityBean>
{
	public static final String TABLENAME = "address"; 

	public static final String CREATETABLE =
		"create table if not exists " + TABLENAME + " (address text(50));";

	/** 地址 */
	private String address;

	public AdressListBean()
	{
	}

	public AdressListBean(String address)
	{
		this.address = address;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	@Override
	public ContentValues getContentValues()
	{
		ContentValues c = new ContentValues();
		c.put("address", address);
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
		// Column 0 is address, the table's only column, since DbUtils loads rows with select *.
		address = c.getString(0);
	}

	@Override
	public int compareTo(@NonNull CityBean o)
	{
		// Always 0, so this bean ranks equal to any CityBean.
		return 0;
	}
}
