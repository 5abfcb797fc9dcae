/*
 * Thread subclass holding a string plus an int or an object from its constructors; it defines no
 * run.
 */
package com.example.dota_smzdw.WindowsUtile;

//自制线程类
public class ThreadTools extends Thread{

	public String m_str;
	public int m_num;
	public Object m_obj;
	
	public ThreadTools(String nStr,int nNum){
		
		m_str = nStr;
		m_num = nNum;
	}
	
	public ThreadTools(String nStr,Object nObj){
		
		m_str = nStr;
		m_obj = nObj;
	}
	
}
