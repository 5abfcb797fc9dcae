/*
 * Wraps HttpURLConnection for the app's network calls: the GET and POST helpers return the raw
 * response stream, or null when there is no active network or the status is not 200, and
 * getHttpBitmap decodes an image straight from a URL. Both request helpers call TestNetWork first,
 * which reads WindowNature.Main_context, so that context must be set before any request.
 * ThreadToHttp ties the pieces together on a worker thread: POST, read the stream through
 * StreamTools, parse the JSON into HeadLiner items with Gson, then post the first title to the
 * main handler. Versions, HeadLiner and NewHero are plain field holders for parsed replies.
 */
package com.example.dota_smzdw.WindowsUtile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Static HTTP helpers. Request failures are posted to WindowNature.Main_Handler with what=250 and
 * the text in obj.
 */
public class UrlTools
{
	//热点头条
	public static String URL_PATH = "http://www.news.example/Home/Mobile/bottom_news";
	
	/**
	 * 检测网络是否可用
	 * @return 表示是否可用
	 */
	public static boolean TestNetWork()
	{
		//判断网络
		boolean flag=false;
		ConnectivityManager cm = (ConnectivityManager) WindowNature.Main_context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		// getActiveNetworkInfo gives null when no network is active, and that case leaves flag
		// false.
		NetworkInfo ni=cm.getActiveNetworkInfo();
		if(ni!=null)
		{
			boolean bt=ni.isAvailable();
			if(bt)
			{
				flag=true;
			}	
		}	
		return flag;
	}
		
		
	/**
	 * 访问网络返回流对象
	 * @param urlpath 表示路径地址
	 * @param params 表示附加在地址后的参数
	 * @return null表示网络不可用，反之返回流对象
	 */
	public static InputStream getInputStream(String urlpath,Map<String,String> params)
	{
		//判断网络
		boolean flag=TestNetWork();
		// The offline case returns null before any URL is built, so the caller gets the same null
		// as for a non-200 reply.
		if(!flag)return null;
		//有网络
		if(params!=null)
		{
			urlpath+="?";
			for(Map.Entry<String,String> map:params.entrySet())
			{
				urlpath+=map.getKey()+"="+map.getValue()+"&";
			}
		}
		InputStream is=null;
		try
		{
			URL url=new URL(urlpath);
			if(url!=null)
			{
				HttpURLConnection hpc=(HttpURLConnection) url.openConnection();
				Log.e("pos", hpc.toString());
				// Only the connect timeout is set here (6 s); reading the body has no timeout of
				// its own.
				hpc.setConnectTimeout(6000);
				hpc.setDoInput(true);
				hpc.setRequestMethod("GET");
				// getResponseCode sends the request; any status other than 200 returns null
				// without posting the error message, which is sent only when an exception is
				// thrown.
				if(hpc.getResponseCode()==200)
				{
					// The connection stays open behind this stream; the caller owns the stream and
					// must close it.
					is=hpc.getInputStream();
				}
			}
		}
		catch(Exception e)
		{
			Message msg = new Message(); 
			msg.what = 250;
			msg.obj = "访问错误";
			WindowNature.Main_Handler.sendMessage(msg);
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * 访问网络返回流对象
	 * @param urlpath 表示路径地址
	 * @return null表示网络不可用，反之返回流对象
	 */
	public static InputStream getInputStream(String urlpath)
	{
		// Passing null params means no '?' is appended, so urlpath is used unchanged.
		return getInputStream(urlpath,null);
	}
	
	/** 向服务器地址发送post请求
	 */
	public static InputStream postInputStream(String urlpath,Map<String,String> params)
	{	
		//判断网络
		boolean flag=TestNetWork();
		if(!flag)return null;
			
		InputStream is=null;
		String paraString = "";
		
		if(params!=null)
		{
			for(Map.Entry<String,String> map:params.entrySet())
			{
				paraString+=map.getKey()+"="+map.getValue()+"&";
			}
			// The last '&' is cut only when the map has entries: {page=0} gives the body "page=0",
			// while an empty map leaves "".
			if(params.size()>0)
				paraString=paraString.substring(0,paraString.length()-1);
		}
		
		try
		{
			URL url=new URL(urlpath);	
			if(url!=null)
			{
				HttpURLConnection hpc=(HttpURLConnection) url.openConnection();
				// The POST connect timeout is 3 s, half that of the GET.
				hpc.setConnectTimeout(3000);
				hpc.setDoInput(true);
				hpc.setDoOutput(true);
				hpc.setRequestMethod("POST");
				
				hpc.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
				//设置Content-Length
				hpc.setRequestProperty("Content-Length", paraString.length()+"");
				//操作数据流
				OutputStream os=hpc.getOutputStream();
				// The body must be written before getResponseCode, which completes the request and
				// reads the status.
				os.write(paraString.getBytes());
				//获取服务器返回的数据
				if(hpc.getResponseCode()==200)
				{
					is=hpc.getInputStream();
				}
			}
					
		}
		catch(Exception e)
		{
			Message msg = new Message(); 
			msg.what = 250;
			msg.obj = "访问错误";
			WindowNature.Main_Handler.sendMessage(msg);
			e.printStackTrace();
		}
			
		return is;
	}
	
	/**
	 * 显示网络图片
	 */
	public static Bitmap getHttpBitmap(String url) 
	{
        URL myFileURL;
        Bitmap bitmap=null;
        try
        {
            // Unlike the request helpers, this does no connectivity check and no status check. It
            // runs synchronously, so it belongs on a worker thread.
            myFileURL = new URL(url);
            //获得连接
            HttpURLConnection conn=(HttpURLConnection)myFileURL.openConnection();
            //设置超时时间为6秒
            conn.setConnectTimeout(6000);
            //连接设置获得数据流
            conn.setDoInput(true);
            //不使用缓存
            conn.setUseCaches(false);
            //得到数据流
            InputStream is = conn.getInputStream();
            //解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            //关闭数据流
            is.close();
        }
        catch(Exception e)
        {
            // Any failure, including a malformed URL, returns null here, and no handler message is
            // posted.
            e.printStackTrace();
        }
        return bitmap;
	}
	//测试请求InputStream
	public static void ThreadToHttp()
	{
		// Network I/O blocks, so the whole request and parse run on a new thread.
		new Thread()
		{
			public void run()
			{
				Map<String,String> map = new HashMap<String,String>();
				map.put("page", "0"); 
				// A null stream (offline, non-200 or exception) is handed straight to
				// StreamTools.readInputStream.
				String jsonStr = StreamTools.readInputStream(postInputStream("http://www.news.example/Home/Mobile/bottom_news", map));
				Gson gson = new Gson(); 
				// The anonymous TypeToken subclass keeps the generic type LinkedList<HeadLiner> at
				// run time, so Gson builds HeadLiner elements rather than maps.
				LinkedList<HeadLiner> list = gson.fromJson(jsonStr, new TypeToken<LinkedList<HeadLiner>>() {}.getType());

				// No reply or an empty list sends no message.
				if (list == null || list.isEmpty()) return;
				Message msg = new Message(); 
				// what=2 marks a headline title, distinct from the 250 used for request errors.
				msg.what = 2;
				msg.obj = list.get(0).title;
				WindowNature.Main_Handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Holds four version and address strings; toString prints all four with labels for logging.
	 */
	public class Versions
	{
		public String App_Versions;
		public String App_Address;
		public String DataBase_Versions;
		public String DataBase_Address;
		
		@Override
		public String toString()
		{
			return String.format("App_Versions:%s  App_Address:%s  DataBase_Versions:%s  DataBase_Address:%s", App_Versions,App_Address,DataBase_Versions,DataBase_Address);
		}
	}
	
	/**
	 * One headline entry; Gson fills the fields by matching JSON keys to these field names.
	 */
	public class HeadLiner
	{
		public String id;
		public String title;
		public String writer;
		public String url;
		public String getId()
		{
			return id;
		}
		public void setId(String id)
		{
			this.id = id;
		}
		public String getTitle()
		{
			return title;
		}
		public void setTitle(String title)
		{
			this.title = title;
		}
		public String getWriter()
		{
			return writer;
		}
		public void setWriter(String writer)
		{
			this.writer = writer;
		}
		public String getUrl()
		{
			return url;
		}
		public void setUrl(String url)
		{
			this.url = url;
		}
		
		
		
	}
	
	/**
	 * Another holder for parsed replies, filled the same way as HeadLiner.
	 */
	public class NewHero
	{
		public String id;
		public String name;
		public String pic;
		public String url;
	}
}
