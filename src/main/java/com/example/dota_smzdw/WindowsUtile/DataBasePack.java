/*
 * Prepares and queries the app's bundled SQLite database and image files under the app's data
 * directory. CreateDataBase copies the database and the sm-images assets on first run, then
 * creates the shared static DbOpenHelper, and until that has run SelectForOne and SelectForAll
 * return empty results. The queries turn each row into a map from column name to string. The
 * PresonSQLforAnd overloads build WHERE clauses by string concatenation with quoted values, and
 * SaveImage stores downloaded images through a cache directory into the image directory.
 */
package com.example.dota_smzdw.WindowsUtile;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataBasePack {
	
	public static String DB_PATH = "/data/data/com.example.dota_smzdw/databases/";	//目标目录
	public static String DB_NAME = "dota_smzdwan.db3";							//数据库名字
	public static String IMG_PATH = "/data/data/com.example.dota_smzdw/images/";
	public static String IMG_CACHE_PATH = "/data/data/com.example.dota_smzdw/cacheimages/";
	
	public static DbOpenHelper dbOpenHelper = null;									//数据库帮助类
	
	//准备数据库与图片目录
	public void CreateDataBase(){
		//确保数据库表存在
		if(!ExamineDataBase()){
			MoveDataBase();
		}
		//确保图片目录存在
		if(!ExamineImagePath()){
			MoveImage();
		}
		
		dbOpenHelper = new DbOpenHelper(WindowNature.Main_context,DB_NAME,1);
		
	}
	
	public boolean ExamineImagePath(){
		boolean existFlag = true;
		
		File f = new File(IMG_PATH);
		// The result reflects only IMG_PATH, because a missing cache directory is created without
		// making the method report false. File.mkdir creates one level only, so the parent
		// directory must already exist.
		if(!f.exists()){
			existFlag = false;
			f.mkdir();
		}
		
		File cachef = new File(IMG_CACHE_PATH);
		if(!cachef.exists()){
			cachef.mkdir();
		}
		
		return existFlag;
	}
	
	public void MoveImage(){
		try{
			// Each asset under sm-images is copied to IMG_PATH under the same file name, and an
			// IOException ends the loop, leaving the later files uncopied.
			String[] imgPath = WindowNature.Main_context.getAssets().list("sm-images");
			
			for(int i = 0; i < imgPath.length; i++){
				InputStream is = WindowNature.Main_context.getAssets().open("sm-images/" + imgPath[i]);
				OutputStream os = new FileOutputStream(IMG_PATH + imgPath[i]);
				
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
				os.flush();
				
				os.close();
				is.close();
			}
			
			
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public String ExamineDBversion(){
		String result = "";
		Map<String, String> res = SelectForOne("select * from db_version",null);
		// Returns an empty string when the table has no rows, the query fails or the helper is not
		// yet created; with several rows, the last row's version wins.
		if(res.size() > 0){
			result = res.get("version");
		}
		return result;
	}
	
	public static Bitmap SaveImage(String imgName,InputStream is) {
		try {
			// The stream is written to the cache directory first and only then copied into
			// IMG_PATH, after which the cache file is deleted; the caller's stream is closed here
			// once fully read.
			OutputStream os = new FileOutputStream(IMG_CACHE_PATH + imgName);
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			
			os.close();
			is.close();
			
			File cFile = new File(IMG_CACHE_PATH + imgName);
			if(cFile.exists()){
				InputStream cacheis = new FileInputStream(cFile);
				OutputStream cacheos = new FileOutputStream(IMG_PATH + imgName);
				
				buffer = new byte[1024];
				length = 0;
				while ((length = cacheis.read(buffer)) > 0) {
					cacheos.write(buffer, 0, length);
				}
				cacheos.flush();
				
				cacheos.close();
				cacheis.close();
				
				cFile.delete();
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Decodes from IMG_PATH even if saving failed, so the result is whatever file is there,
		// and BitmapFactory returns null when nothing can be decoded.
		return BitmapFactory.decodeFile(DataBasePack.IMG_PATH + imgName);
	}
	
	//确保数据库存在
	public boolean ExamineDataBase(){
		boolean existFlag = true;
		File f = new File(DB_PATH + DB_NAME);
		if(!f.exists()){
			existFlag = false;
			File f1 = new File(DB_PATH);
			if(!f1.exists()){
				// Creates the directory so that MoveDataBase can open its output file there.
				f1.mkdir();
			}
		}
		return existFlag;
	}
	//移动数据库
	public void MoveDataBase(){
		try{
			InputStream is = WindowNature.Main_context.getAssets().open(DB_NAME);
			OutputStream os = new FileOutputStream(DB_PATH + DB_NAME);
			
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			
			os.close();
			is.close();
		}catch(Exception e){
			e.printStackTrace();
			// A partial copy would pass ExamineDataBase; removing it lets the next start copy again.
			new File(DB_PATH + DB_NAME).delete();
		}
	}
	
	//获取一条数据（多行时保留最后一行的值）
	public Map<String, String> SelectForOne(String sql, String[] selectionArgs){
		Map<String, String> result = new HashMap<String, String>();
		
		SQLiteDatabase database = null;
		
		if(dbOpenHelper != null){
			try{
				database = dbOpenHelper.getReadableDatabase();
				Cursor cursor = database.rawQuery(sql, selectionArgs);
				
				int ColumnCount = cursor.getColumnCount();
				
				while(cursor.moveToNext()) {
					for(int i=0; i < ColumnCount; i++){
						String cols_name = cursor.getColumnName(i);
						String cols_value = cursor.getString(cursor.getColumnIndex(cols_name));
						// Null column values are stored as empty strings, so callers never receive
						// null for a column that exists.
						if(cols_value == null){
							cols_value = "";
						}
						result.put(cols_name, cols_value);
					}
				}
				
				cursor.close();
				
			}catch(Exception e){
				// 查询失败时返回已读取的结果
			}finally{
				// The database is closed after every call, so each query opens it afresh.
				if(database != null){
					database.close();
				}
			}
		}
		
		return result;
	}
	//获取数据组
	public ArrayList<Map<String, String>> SelectForAll(String sql, String[] selectionArgs){
		ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
		
		SQLiteDatabase database = null;
		
		if(dbOpenHelper != null){
			try{
				database = dbOpenHelper.getReadableDatabase();
				Cursor cursor = database.rawQuery(sql, selectionArgs);
				
				int ColumnCount = cursor.getColumnCount();
				
				// Each row gets its own map, so unlike SelectForOne no values are overwritten.
				while(cursor.moveToNext()) {
					Map<String, String> tmpMap = new HashMap<String, String>();
					for(int i=0; i < ColumnCount; i++){
						String cols_name = cursor.getColumnName(i);
						String cols_value = cursor.getString(cursor.getColumnIndex(cols_name));
						if(cols_value == null){
							cols_value = "";
						}
						tmpMap.put(cols_name, cols_value);
					}
					result.add(tmpMap);
				}
				
				cursor.close();
				
			}catch(Exception e){
				// 查询失败时返回已读取的结果
			}finally{
				if(database != null){
					database.close();
				}
			}
		}
		
		return result;
	}
	
	//参数组装
	public static String PresonSQLforAnd(String argSql,ArrayList<String[]> ArgList){
		String result = argSql;
		
		if(ArgList.size() > 0){
			result += " where ";
			String tmp = "";
			for(int i = 0; i < ArgList.size(); i++){
				// A three-element entry becomes column, operator and quoted value with single
				// quotes doubled, and a one-element entry is used as a raw condition. For argSql
				// "select * from t" with entries {a,=,x} and {b is null}, tmp is " a = 'x' AND b
				// is null AND". Cutting the last three characters gives "select * from t where  a
				// = 'x' AND b is null ".
				if(ArgList.get(i).length > 1){
					tmp += " " + ArgList.get(i)[0] + 
							" " + ArgList.get(i)[1] + " " + "'" + String.valueOf(ArgList.get(i)[2]).replace("'", "''") + "'" + " " + "AND";
				}
				else{
					tmp += " " + ArgList.get(i)[0] + " " + "AND";
				}
				
			}
			tmp = tmp.substring(0,tmp.length()-3);
			
			result +=tmp;
		}
		
		return result;
	}
	
	//参数组装
	public static String PresonSQLforAnd(String argSql,Map<String, String[]> ArgMap){
		String result = argSql;
		
		if(ArgMap.size() > 0){
			result += " where ";
			String tmp = "";
			
			// The key is the column, element 0 the operator and element 1 the value; clauses
			// follow the map's iteration order, so a HashMap gives no fixed order.
			for (String key : ArgMap.keySet()) {
				tmp += " " + key + " " + ArgMap.get(key)[0] + 
						" " + "'" + String.valueOf(ArgMap.get(key)[1]).replace("'", "''") + "'" + " " + "AND";
			}
			
			tmp = tmp.substring(0,tmp.length()-3);
			
			result +=tmp;
		}
		
		return result;
	}
}
