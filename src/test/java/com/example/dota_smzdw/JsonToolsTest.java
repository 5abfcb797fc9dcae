/*
 * Checks that JsonTools maps a JSON object to one UrlTools type and a JSON array to a LinkedList
 * of another.
 */
package com.example.dota_smzdw;

import static org.junit.Assert.assertEquals;

import com.example.dota_smzdw.WindowsUtile.JsonTools;
import com.example.dota_smzdw.WindowsUtile.UrlTools;

import org.junit.Test;

import java.util.LinkedList;

public class JsonToolsTest {

	@Test
	public void jsonBecomesAnObjectAndAListOfObjects() {
		UrlTools.NewHero hero = JsonTools.getGsonToObject(
				"{\"id\":\"1\",\"name\":\"潮汐\",\"pic\":\"http://x/a.png\",\"url\":\"#\"}", UrlTools.NewHero.class);
		assertEquals("潮汐", hero.name);
		assertEquals("#", hero.url);
		LinkedList<UrlTools.HeadLiner> list = JsonTools.getGsonToObjectList(
				"[{\"id\":\"1\",\"title\":\"a\",\"writer\":\"w\",\"url\":\"u1\"},{\"id\":\"2\",\"title\":\"b\"}]",
				UrlTools.HeadLiner.class);
		// The second array element has no writer or url fields, yet it still becomes an element
		// with its title set.
		assertEquals(2, list.size());
		assertEquals("u1", list.get(0).getUrl());
		assertEquals("b", list.get(1).getTitle());
	}
}
