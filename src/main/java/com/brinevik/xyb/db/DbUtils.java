/*
 * Static helpers that create tables and insert, update and query Dbable entities through the
 * database handed out by DBManager. Each public method opens the database, runs its operation,
 * prints any exception instead of rethrowing it, and hands the cursor and database back in
 * finally. Table names and create statements are read by reflection from a class's static
 * TABLENAME and CREATETABLE fields. Instances supply their own table name, ContentValues and
 * cursor mapping.
 */
package com.brinevik.xyb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbUtils
{

	/**
	 * Fetched once when the class loads; every method opens and closes the database through it.
	 */
	private static DBManager dbManager;

	static
	{
		dbManager = DBManager.getInstance();
	}

	// 创建表
	public static void createTable(Class clazz)
	{
		SQLiteDatabase db = null;
		try
		{
			db = dbManager.openDatabase();
			// The SQL comes from the class's static CREATETABLE field; any failure is only
			// printed.
			String sql = ReflectUtils.getStaticFieldValue(clazz, "CREATETABLE");
			db.execSQL(sql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(db);
		}
	}

	// 插入表
	public static long insert(Dbable dbEntity)
	{
		// Stays -1 for a null entity or an exception; otherwise it is the row id that
		// SQLiteDatabase.insert returns.
		long result = -1;
		if (dbEntity == null)
		{
			return result;
		}
		
		SQLiteDatabase db = null; // 连接数据库
		try
		{
			db = dbManager.openDatabase();
			result = db.insert(dbEntity.getTableName(), null,
				dbEntity.getContentValues());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(db);
		}
		return result;
	}
	
	
	public static <T extends Dbable> void insert(List<T> dbEntities)
	{
		if (dbEntities == null)
		{
			return ;
		}
		
		SQLiteDatabase db = null; // 连接数据库
		try
		{
			db = dbManager.openDatabase();
			// 开始事务
			db.beginTransaction();
			for (T d : dbEntities)
			{
				db.insert(d.getTableName(), null,
					d.getContentValues());
			}
			// Reached only if every insert ran without throwing; otherwise endTransaction rolls
			// all the rows back.
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();
			closeDatabase(db);
		}
	}
	
	public static void update(Dbable entity, String where)
	{
		if (entity == null)
		{
			return;
		}
		SQLiteDatabase db = null; // 连接数据库
		try
		{
			db = dbManager.openDatabase();
			// where is used as a full SQL condition with no bind arguments; a null where updates
			// every row.
			db.update(entity.getTableName(), entity.getContentValues(), where,
				null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends Dbable> List<T> queryAll(Class<T> clazz)
	{
		List<T> list = new ArrayList<T>();

		String sql = "select * from "
			+ ReflectUtils.getStaticFieldValue(clazz, "TABLENAME");

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try
		{
			db = dbManager.openDatabase();
			cursor = db.rawQuery(sql, null);
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					// Needs a public no-arg constructor; setValues reads the columns of select *
					// by position.
					T entity = clazz.newInstance();
					entity.setValues(cursor);
					list.add(entity);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(cursor, db);
		}
		return list;
	}


	/**
	 * @param clazz
	 *            表对应的实体类
	 * @param where 查询条件
	 * @return  full sql : select * from tablename where ...;
	 */
	public static  <T extends Dbable> List<T> queryAll(Class<T> clazz, String where)
	{
		List<T> list = new ArrayList<T>();

		// where is joined in verbatim, e.g. "phone = '1'" with PhoneListBean gives select * from
		// phone where phone = '1' ;
		String sql = "select * from "
			+ ReflectUtils.getStaticFieldValue(clazz, "TABLENAME") + " where " + where + " ;";

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try
		{
			db = dbManager.openDatabase();
			cursor = db.rawQuery(sql, null);

			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					T ent = clazz.newInstance();
					ent.setValues(cursor);
					list.add(ent);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(cursor, db);
		}
		return list;
	}

	private static void closeDatabase(SQLiteDatabase db)
	{
		closeDatabase(null, db);
	}

	private static void closeDatabase(Cursor c, SQLiteDatabase db)
	{
		if(c!=null)
			c.close();
		dbManager.closeDatabase(db);
	}

	public static void saveOrUpdate(Dbable t, String where)
	{
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String sql = "select * from " + t.getTableName() + " where " + where;
		try
		{
			db = dbManager.openDatabase();
			cursor = db.rawQuery(sql, null);
			// No matching row means t is inserted; otherwise every matching row is updated with
			// t's values.
			if (cursor == null || cursor.getCount() <= 0)
				DbUtils.insert(t);
			else
				DbUtils.update(t, where);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase(cursor, db);
		}
	}
}
