/*
 * Base activity for the app's screens. Each instance registers itself with the PageTools stack
 * when created, unregisters when destroyed, reads its tag from the launch intent, and has empty
 * hooks for broadcasts and messages.
 */
package com.velnenix.widget.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnenix.support.CommonTools;

import java.util.HashMap;

public class Page extends Activity {
	public String pageTag = null;
	public int pageId = 0;
	
	private boolean mDestroyed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CommonTools.createInstance(this);
		PageTools.getInstance().addPage(this);
		
		pageTag = getIntent().getStringExtra("pageTag");
		// PageTools.getPage matches a page by its tag together with this id.
		pageId = hashCode();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		PageTools.getInstance().removePage(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void onReceiveBroadcast(int type) {
		
	}
	
	public void onReceiveMessage(HashMap<String, Object> keyValue) {
		
	}
	
	/**
	 * The flag makes finish run only once, however many stack removals reach this page.
	 */
	public void onPageDestroy() {
		if(mDestroyed == false) {
			finish();
			
			mDestroyed = true;
		}
	}
}
