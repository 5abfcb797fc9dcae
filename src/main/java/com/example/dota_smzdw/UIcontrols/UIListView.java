/*
 * Subclasses ListView with only the code-created constructor.
 */
package com.example.dota_smzdw.UIcontrols;

import android.content.Context;
import android.widget.ListView;

public class UIListView extends ListView {

	public UIListView(Context context) {
		super(context);
	}
}
