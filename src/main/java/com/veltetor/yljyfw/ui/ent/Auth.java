/*
 * Opens the enterprise certification screen: onCreate hands its layout to the Act base's init,
 * then adds a back control and sets the title.
 */
package com.veltetor.yljyfw.ui.ent;

import android.os.Bundle;

import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;

public class Auth extends Act{

	@Override
	protected void onCreate(Bundle savedInstanceState){
		init(this, R.layout.act_ent_auth, savedInstanceState, true, true);
		initViews();
		initData();
	}

	private void initViews() {
		setBack();
		setTitle("企业认证");
		
	}
	private void initData() {
		
	}

}
