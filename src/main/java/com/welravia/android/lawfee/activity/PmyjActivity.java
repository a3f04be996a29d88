/*
 * Computes the auction commission for an amount the user types in. As the amount changes, it is
 * mirrored in Chinese uppercase form. calc checks the input and asks FeeUtil.getFee for a result
 * list whose title and detail rows it keeps in mHead and mDesc. It then sizes the result container
 * and fills the expandable list. The share button reruns calc and passes the same fields, turned
 * into text, to openYm.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.ChineseChar;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.ExpandViewUtil;
import com.welravia.android.lawfee.busi.FeeUtil;
import com.welravia.android.lawfee.busi.MailUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 拍卖佣金计算
 */

public class PmyjActivity extends CommonActivity {

	private EditText editZyje;
	private TextView textSfbz;

	private Button buttonJs;
	private Button btnShare;

	private DockingExpandableListView expandableListView;
    /**
     * Holds one group title from the last successful calc; the share button reads it together with
     * mDesc.
     */
    String[] mHead;
    /**
     * Holds one detail list per entry in mHead, filled from the same calc result.
     */
    ArrayList<Map<String, String>>[] mDesc;


	@Override
	public void create() {
		super.setContentView(R.layout.ui_pmyj);		//加载布局文件

	    /*-----------------------------------------
	     * 初始化、绑定控件、填充数据
	     -----------------------------------------*/

	    initParm();					// 初始化参数
	    // Controls must be bound before initComponents and initData work on the page.
	    bindComponents();			// 绑定控件内容
	    initComponents();			// 初始化页面内容
	    initData();					// 显示ListView列表的内容
	}


	private void bindComponents() {

	    /*-----------------------------------------
	     * 绑定输入事件
	     -----------------------------------------*/

		editZyje = (EditText) this.findViewById(R.id.editZyje);
		editZyje.addTextChangedListener(new EditZyjeTextWatcher());

		textSfbz = (TextView) this.findViewById(R.id.textSfbz);
		textSfbz.setOnClickListener(new TextSfbzClickListener());

	    /*-----------------------------------------
	     * 按钮事件
	     -----------------------------------------*/

		buttonJs = (Button) this.findViewById(R.id.buttonJs);
		buttonJs.setOnClickListener(new ButtonJsClickListener());

		// 分享
		btnShare = (Button) this.findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares only after a fresh, successful calculation, so the text always matches
				// the current input.
				if (!calc()) {
					return;
				}

				String title = "拍卖佣金-标的额：" + DigitalUtil.formatMoney(editZyje.getText().toString(), 0);
				String detail = MailUtil.resultToString(mHead, mDesc);
				openYm(title, detail, "12");
			}
		});

	    /*-----------------------------------------
	     * 初始化结果
	     -----------------------------------------*/

		expandableListView = (DockingExpandableListView) this.findViewById(R.id.listMx);
	}

	@Override
	public void setTitle() {
		_title = "拍卖佣金";
	}

	class EditZyjeTextWatcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Each keystroke rewrites the uppercase field; empty input shows the uppercase form of
			// "0".
			EditText editCapZyje	= (EditText) findViewById(R.id.editCapZyje);
			EditText editZyje		= (EditText) findViewById(R.id.editZyje);

			String strZyje = editZyje.getText().toString();

			if (strZyje == null || ("").equals(strZyje)) {
				editCapZyje.setText(ChineseChar.toChinese("0"));
			} else {
				editCapZyje.setText(ChineseChar.toChinese(strZyje));
			}
		}
	}

	class TextSfbzClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			hideKeyBoard();

			Intent intent = new Intent();
			intent.setClass(PmyjActivity.this, WebContainerTextActivity.class);
			// The reorder flag brings an existing instance of the standards page to the front
			// rather than stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			intent.putExtra("_lb1", "5");	// 收费标准
			intent.putExtra("_lb2", "2");	// 拍卖佣金计算
			intent.putExtra("_title", "收费标准");
			startActivity(intent);
		}
	}

	class ButtonJsClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			calc();
		}
	}

	private void initComponents() {
	}

	private void initData() {


	}

	/*
	 * 计算
	 */
	public boolean calc(){
		hideKeyBoard();

		String strZyje = editZyje.getText().toString();

		// 非空检测

		if (strZyje == null || ("").equals(strZyje)) {
			Toast.makeText(this,"请输入标的额。",Toast.LENGTH_SHORT).show();
			return false;
		}

		// 调费用计算

		Double dZyje;
		try {
			// Text that Double cannot parse, such as "12a", shows an error instead of computing.
			dZyje = new Double(strZyje);
		} catch (NumberFormatException e) {
			Toast.makeText(this,"请输入正确的标的额。",Toast.LENGTH_SHORT).show();
			return false;
		}

		// Asks for fee code "301" on the entered amount; a first element other than "0" means the
		// calculation failed.
		ArrayList result = FeeUtil.getFee(PmyjActivity.this,dZyje,"301","" , (double) 1, 0);
		if (!"0".equals(result.get(0))) {
			Toast.makeText(this,"对不起，计算出错（有可能是你手机没激活问题）。",Toast.LENGTH_SHORT).show();
			return false;
		}

		// 第6项为标题，第7项为明细
		mHead = new String[] { (String) result.get(6) };

		// There is exactly one group, so mDesc always has one entry and the check below always
		// passes.
		mDesc = new ArrayList[1];
		mDesc[0] = (ArrayList) result.get(7);

		// 动态扩展ListView显示高度

		LinearLayout linearLayoutProperty = (LinearLayout) findViewById(R.id.linearLayoutListMx); //获取当前父容器的布局属性
		ViewGroup.LayoutParams params = linearLayoutProperty.getLayoutParams();

		int listCount = 0;
		// The container allows 50 dp per detail row plus 60 dp per group, so 8 rows give 50 * 8 +
		// 60 = 460 dp.
		if (mDesc != null && mDesc.length > 0) {
			listCount = mDesc[0].size();
		}

		// 重新测量ListView高度
		params.height= DisplayUtil.dip2px(getApplicationContext(),50 * listCount + 60 * mHead.length);
		linearLayoutProperty.setLayoutParams(params);

	    // 重新初始化

		ExpandViewUtil.setDetail(PmyjActivity.this, expandableListView,
				mHead, mDesc);
	    // The only group, index 0, is opened so the detail rows are visible right away.
	    expandableListView.expandGroup(0);

		return true;
	}

	/*
	 * 初始化参数
	 */
	private void initParm() {

	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {

	}
}
