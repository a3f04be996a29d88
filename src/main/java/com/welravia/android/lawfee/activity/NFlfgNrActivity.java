package com.welravia.android.lawfee.activity;

import android.text.Html;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db.DbReadRecordService;
import com.welravia.android.lawfee.db2.DbNFlfgBean;
import com.welravia.android.lawfee.db2.DbNFlfgService;

/**
 * 法律法规全文。Opened with "_fgid" (a number as a string), "_fgTitle" and an optional "_key",
 * which is shown in red wherever it occurs in the text. The font size follows the "nflfg_font"
 * index saved by NFlfgSetActivity, and the reading position is kept per law in tb_read_record.
 */
public class NFlfgNrActivity extends CommonActivity {

	String fgid;
	String fgTitle;
	String key;

	private ScrollView svFgnr;
	private TextView textFgnr;

	DbNFlfgService dbNFlfgService;
	DbReadRecordService dbReadRecordService;

	/**
	 * 字体大小(sp)，与NFlfgSetActivity的arrFont同序：特大、大、中、小
	 */
	private int[] arrFontSize = {24, 20, 17, 14};

	/**
	 * Set once the text is shown; only then is the reading position saved on leaving.
	 */
	private boolean isShown = false;

	@Override
	public void create() {
		super.setContentView(R.layout.ui_nflfg_nr);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	private void initParm() {
		fgid = this.getIntent().getStringExtra("_fgid");
		fgTitle = this.getIntent().getStringExtra("_fgTitle");
		key = this.getIntent().getStringExtra("_key");
	}

	private void bindComponents() {
		svFgnr = (ScrollView) findViewById(R.id.svFgnr);
		textFgnr = (TextView) findViewById(R.id.textFgnr);
	}

	// 按参数设定的字体显示
	private void initComponents() {
		String sfont = IniUtils.getPropValue("nflfg_font");
		// 未设定时为2（中）
		int idxFont = StringUtil.isEmpty(sfont) ? 2 : Integer.valueOf(sfont);
		textFgnr.setTextSize(TypedValue.COMPLEX_UNIT_SP, arrFontSize[idxFont]);
	}

	private void initData() {
		dbNFlfgService = DbNFlfgService.getInstance(this.getApplicationContext());
		dbReadRecordService = DbReadRecordService.getInstance(this.getApplicationContext());

		DbNFlfgBean bean = dbNFlfgService.queryFgNr(fgid);
		// 本地没有全文（如云搜索的结果）
		if (bean == null || StringUtil.isEmpty(bean.getFgnr())) {
			textFgnr.setText("本机没有该法规的全文，请先在“版本更新”中更新法律法规。");
			return;
		}

		String fgnr = bean.getFgnr();
		if (!StringUtil.isEmpty(key)) {
			fgnr = fgnr.replace(key, "<font color='#FF0000'>" + key + "</font>");
		}
		textFgnr.setText(Html.fromHtml(fgnr));
		isShown = true;

		// 记录阅读（我看过的、排序）
		dbNFlfgService.updateFlfgTitle(fgid);

		// 回到上次阅读的位置
		final int pos = dbReadRecordService.queryPos(Integer.parseInt(fgid));
		svFgnr.post(new Runnable() {
			@Override
			public void run() {
				svFgnr.scrollTo(0, pos);
			}
		});
	}

	@Override
	public void setTitle() {
		_title = fgTitle;
	}

	@Override
	public void resume() {
	}

	// 离开时保存阅读位置
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing() && isShown) {
			dbReadRecordService.replace(Integer.parseInt(fgid), svFgnr.getScrollY());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}
}
