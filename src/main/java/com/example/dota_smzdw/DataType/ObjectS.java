/*
 * Holds a list of objects: either a new empty list, or the list passed in, kept by reference.
 */
package com.example.dota_smzdw.DataType;

import java.util.ArrayList;

public class ObjectS {
	public ArrayList<Object> m_ObjList;
	
	public ObjectS() {
		m_ObjList = new ArrayList<Object>();
	}

	public ObjectS(ArrayList<Object> ObjList) {
		m_ObjList = ObjList;
	}
	
}
