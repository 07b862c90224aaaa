/*
 * Keeps favorite coupons in the single favorite table, each row holding a brand's id, name and
 * logo next to one coupon's fields. Every method locks on the shared helper, reopens the database
 * if a previous call closed it, runs its SQL inside a transaction and closes the database in
 * finally, so each call leaves the connection closed for the next one to reopen. Exceptions are
 * printed and swallowed, so a failure shows up only as false, an empty or partial list, or an
 * unchanged table. getFavoriteCoupons also deletes expired rows while it reads.
 */
package com.quaderex.app.favorite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao {
	/**
	 * Always the singleton from FavoriteDbHelper.getInstance, so the reassignments in the reopen
	 * checks keep the same object and every DAO instance locks on one monitor.
	 */
	private FavoriteDbHelper dbHelper;
	/**
	 * Opened in the constructor, closed at the end of each method and reopened by the isOpen check
	 * at the start of the next call.
	 */
	private SQLiteDatabase database;
	private Context context;
	
	public FavoriteDao(Context context) {
		this.context = context;
		dbHelper = FavoriteDbHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * True when at least one row has this goodsid; only the first row of the cursor is looked at,
	 * so duplicates give the same answer.
	 */
	public boolean isFavorite(String couponId) {
		Boolean flag = false;
		
		synchronized(dbHelper)
        {
			if(!database.isOpen()){
				dbHelper = FavoriteDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				Cursor cursor = database.rawQuery(
						"select * from favorite where goodsid = ?", new String[]{ couponId });
				// On a hit the method returns from inside try without marking the transaction
				// successful; finally still ends this read-only transaction and closes the
				// database.
				if (cursor.moveToFirst()) {
					flag=true;
					cursor.close();
					return flag;
				}
				cursor.close();
				database.setTransactionSuccessful();
			} catch (android.database.SQLException e) {
				e.printStackTrace();
			}  catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();  
				database.close();
			}
        }
		return flag;
	}
	
	/**
	 * isFavorite takes and releases the lock and closes the database on its own, so the insert
	 * step below reopens it; a coupon already present is skipped without any signal.
	 */
	public void addFavorite(CategoryItem categoryItem,Coupon coupon) {
		if (!isFavorite(coupon.getId())){
			synchronized(dbHelper)
	        {
				if(!database.isOpen()){
					dbHelper = FavoriteDbHelper.getInstance(context);
					database = dbHelper.getWritableDatabase();
				}
				database.beginTransaction();
				try{
					// Values are positional: null lets AUTOINCREMENT fill _id, then brand id, name
					// and logo, then goodsid, goodsname, goodsprice, goodslogo from productThumb,
					// goodsday from expirationTime, goodstime from validPeriod, goodspic from
					// thumb and goodscode from code, matching the column order in
					// FavoriteDbHelper.onCreate.
					database.execSQL("insert into favorite values (?,?,?,?,?,?,?,?,?,?,?,?)",new Object[] { null,
							categoryItem.getId(), categoryItem.getName(), categoryItem.getLogo(),
							coupon.getId(), coupon.getName(),coupon.getPrice(), coupon.getProductThumb(),
							coupon.getExpirationTime(),coupon.getValidPeriod(),coupon.getThumb(),coupon.getCode()});
				
					database.setTransactionSuccessful();  
				} catch (android.database.SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					database.endTransaction();  
					database.close();
				}
	        }
			
		}
	}

	/**
	 * DISTINCT runs over all three brand columns: a brand with three favorite coupons yields one
	 * item, but rows for the same brandid with a differing name or logo yield one item each.
	 */
	public List<CategoryItem> getFavoriteBrands() {
		List<CategoryItem> list = new ArrayList<CategoryItem>();
		synchronized(dbHelper)
        {
			if(!database.isOpen()){
				dbHelper = FavoriteDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				Cursor cursor = database.rawQuery(
						"SELECT distinct brandid,brandname,brandlogo FROM favorite", null);
				while (cursor.moveToNext()) {
					CategoryItem categoryItem = new CategoryItem();
					categoryItem.setId(cursor.getString(cursor.getColumnIndex("brandid")));
					categoryItem.setName(cursor.getString(cursor.getColumnIndex("brandname")));
					categoryItem.setLogo(cursor.getString(cursor.getColumnIndex("brandlogo")));
					list.add(categoryItem);
				}
				cursor.close();
				database.setTransactionSuccessful();  
			} catch (android.database.SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();  
				database.close();
			}
        }
		return list;
	}

	/**
	 * Coupons whose goodsday is expired are deleted, not returned, in both modes. With inTimeRange
	 * true the method returns the remaining coupons whose goodstime is in range. With false it
	 * returns those out of range.
	 */
	public List<Coupon> getFavoriteCoupons(String brandId,boolean inTimeRange) {
		List<Coupon> list = new ArrayList<Coupon>();
		synchronized(dbHelper)
        {
			if(!database.isOpen()){
				dbHelper = FavoriteDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(
						"SELECT * FROM favorite where brandid = ? ",
						new String[]{ brandId });
				// Rows are deleted through execSQL while this cursor is still being read; the
				// deletes become permanent only when setTransactionSuccessful runs after the loop.
				while (cursor.moveToNext()) {
					if (inTimeRange) {
						if(!UiUtils.isNotExpired(cursor.getString(cursor.getColumnIndex("goodsday")))){
							// Deleted inside this transaction: removeFavorite would close the
							// database under the open cursor.
							database.execSQL("delete from favorite where goodsid=?", new Object[]{cursor.getString(cursor.getColumnIndex("goodsid"))});
						} else{
							if (UiUtils.isInTimeRange(cursor.getString(cursor.getColumnIndex("goodstime")))) {
								Coupon coupon = new Coupon();
								coupon.setId(cursor.getString(cursor.getColumnIndex("goodsid")));
								coupon.setName(cursor.getString(cursor.getColumnIndex("goodsname")));
								coupon.setPrice(cursor.getString(cursor.getColumnIndex("goodsprice")));
								coupon.setProductThumb(cursor.getString(cursor.getColumnIndex("goodslogo")));
								coupon.setExpirationTime(cursor.getString(cursor.getColumnIndex("goodsday")));
								coupon.setValidPeriod(cursor.getString(cursor.getColumnIndex("goodstime")));
								coupon.setCode(cursor.getString(cursor.getColumnIndex("goodscode")));
								coupon.setThumb(cursor.getString(cursor.getColumnIndex("goodspic")));
								list.add(coupon);
							}
						}
					} else {
						if(!UiUtils.isNotExpired(cursor.getString(cursor.getColumnIndex("goodsday")))){
							database.execSQL("delete from favorite where goodsid=?", new Object[]{cursor.getString(cursor.getColumnIndex("goodsid"))});
						} else{
							// Inverted test: in this mode only unexpired coupons whose goodstime
							// is outside the range are returned.
							if (!UiUtils.isInTimeRange(cursor.getString(cursor.getColumnIndex("goodstime")))) {
								Coupon coupon = new Coupon();
								coupon.setId(cursor.getString(cursor.getColumnIndex("goodsid")));
								coupon.setName(cursor.getString(cursor.getColumnIndex("goodsname")));
								coupon.setPrice(cursor.getString(cursor.getColumnIndex("goodsprice")));
								coupon.setProductThumb(cursor.getString(cursor.getColumnIndex("goodslogo")));
								coupon.setExpirationTime(cursor.getString(cursor.getColumnIndex("goodsday")));
								coupon.setValidPeriod(cursor.getString(cursor.getColumnIndex("goodstime")));
								coupon.setCode(cursor.getString(cursor.getColumnIndex("goodscode")));
								coupon.setThumb(cursor.getString(cursor.getColumnIndex("goodspic")));
								list.add(coupon);
							}
						}
					}
				}
				// An exception in the loop skips this line, so endTransaction rolls back any
				// deletes made so far and the list holds only the coupons added before the
				// failure.
				database.setTransactionSuccessful();  
			} catch (android.database.SQLException e) {
				e.printStackTrace();
			}  catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				database.endTransaction();  
				database.close();
			}
        }
		
		return list;
	}

	/**
	 * Deletes every row with this goodsid, duplicates included; an unknown id changes nothing.
	 */
	public void removeFavorite(String couponId) {
		synchronized(dbHelper)
        {
			if(!database.isOpen()){
				dbHelper = FavoriteDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				database.execSQL("delete from favorite where goodsid=?", new Object[]{couponId});  
				database.setTransactionSuccessful();
			} catch (android.database.SQLException e) {
				e.printStackTrace();
			}  catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();  
				database.close();
			}
        }
	}

}
