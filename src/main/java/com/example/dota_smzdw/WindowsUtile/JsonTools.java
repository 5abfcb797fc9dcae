/*
 * Gson helpers turn a JSON string into one object of a given class or into a LinkedList of it, and
 * JsonParse walks JSON with a streaming reader.
 */
package com.example.dota_smzdw.WindowsUtile;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.LinkedList;

public class JsonTools {

	//json 工具
	public static <T> T getGsonToObject(String gsonString, Class<T> cls) {  
        Gson gson = new Gson();
        return gson.fromJson(gsonString, cls);
    } 
	
	public static <T> LinkedList<T> getGsonToObjectList(String gsonString, Class<T> cls) {  
        Gson gson = new Gson();
        // TypeToken.getParameterized builds LinkedList<cls> at runtime, so the elements are
        // deserialized as cls rather than as generic maps.
        return gson.fromJson(gsonString, TypeToken.getParameterized(LinkedList.class, cls).getType());  
    } 
	
	//直接利用Json流 边读边解析
	public static void JsonParse(String jsonStr){
		JsonReader jsonReader = new JsonReader(new StringReader(jsonStr));
		try {
			// Expects a top-level array of objects, reading id as an int and title, writer and url
			// as strings; any parse error ends the walk and is printed.
			jsonReader.beginArray();
			while(jsonReader.hasNext()){
				jsonReader.beginObject();
				while(jsonReader.hasNext()){
					String TagName = jsonReader.nextName();
					if(TagName.equals("id")){
						jsonReader.nextInt();
					}else if(TagName.equals("title")){
						jsonReader.nextString();
					}else if(TagName.equals("writer")){
						jsonReader.nextString();
					}else if(TagName.equals("url")){
						jsonReader.nextString();
					}
					
				}
				jsonReader.endObject();
			}
			jsonReader.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
