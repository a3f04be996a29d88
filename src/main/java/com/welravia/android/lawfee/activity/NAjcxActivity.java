/*
 * Searches cases by a start date, free text and a status choice, and lists the hits. queryData
 * reads the three inputs, posts them to /caseMain/getByTj and, on a 200 response, replaces
 * results. It then refreshes ResultAdapter and resizes the list through resultVisible. Searches
 * run from the query button and on every resume once login is confirmed. Tapping a row opens
 * NAjrzActivity or NAjlrActivity depending on the "_fromId" extra.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.control.date.DateBinder2;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.CaseMain;
import com.welravia.android.lawfee.entity.Result;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NAjcxActivity extends CommonActivity implements View.OnClickListener 
{
	private Button buttonCx;
	private EditText editWtrq;
	private EditText editMhtj;
	private CustomerSpinner spinnerAjzt;
	private ListView lvResult;
	/**
	 * Caller name from the "_fromId" extra; it decides where a tapped row leads and whether this
	 * screen closes.
	 */
	private String _fromId;
	/**
	 * Shared by ResultAdapter and resultVisible; it starts empty, so the result frame is hidden
	 * until a search returns rows.
	 */
	private List<CaseMain> results = new ArrayList<CaseMain>();
	private ResultAdapter resultAdapter;
	/**
	 * Status choices; queryData sends the chosen index, except for the last entry, which sends an
	 * empty value.
	 */
	private String[] arrAjzt = new String[] { "未结项", "已结项", "已归档", "全部" };

	public void setTitle() {
		_title = "案件查找";
	}

	public void create() {
		super.setContentView(R.layout.ui_najcx);

		initParm();
		bindComponents();
		initComponents();
		initData();
	}

	private void initParm() {
		_fromId = getIntent().getStringExtra("_fromId");
	}

	private void bindComponents() {
		buttonCx = (Button) findViewById(R.id.buttonCx);
		buttonCx.setOnClickListener(new ButtonCxClickListener());

		editWtrq = (EditText) findViewById(R.id.editWtrq);
		editMhtj = (EditText) findViewById(R.id.editMhtj);

		spinnerAjzt = (CustomerSpinner) findViewById(R.id.spinnerAjzt);
		// This local shadows the field but finds the same view, so the list and adapter set
		// through it land on the field's spinner.
		CustomerSpinner spinnerAjzt = (CustomerSpinner) this
				.findViewById(R.id.spinnerAjzt);

		spinnerAjzt.setList(arrAjzt);

		ArrayAdapter<String> ajztAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_text, arrAjzt);
		spinnerAjzt.setAdapter(ajztAdapter);

		resultAdapter = new ResultAdapter(this);
		lvResult = (ListView) findViewById(R.id.lvResult);
		lvResult.setAdapter(resultAdapter);
		lvResult.setOnItemClickListener(new OnResultItemClickListener());
		// Called while results is still empty, so the result frame starts hidden.
		resultVisible();
	}

	private void initComponents() {
	}

	private void initData() {
		// Default start date comes from DateUtil.getBeforMonth, called with the current date, 12
		// and the yyyy-MM-dd pattern.
		String wtrq = DateUtil.getBeforMonth(new Date(), 12, "yyyy-MM-dd"); 
		editWtrq.setText(wtrq);

		// TYPE_NULL stops the soft keyboard from editing the date as text; DateBinder2 is attached
		// to the same field.
		editWtrq.setInputType(InputType.TYPE_NULL);
		new DateBinder2(this, editWtrq);
        spinnerAjzt.setPosition(0);
		setFocus(editMhtj);
	}

	public void onClick(View v) {
		// Handles views tagged "select" plus one separator character, and the rest of the tag is
		// the case id; for example, "select_42" gives "42". It opens AjrzActivity with that id and
		// closes this screen.
		if (v.getTag() != null && v.getTag().toString().startsWith("select")) {
			String ajid = v.getTag().toString().substring(7);
    		
    		Intent intent = new Intent();
			intent.setClass(NAjcxActivity.this, AjrzActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_from", "AjcxActivity");
			intent.putExtra("_ajid", ajid);
			startActivity(intent);
			
			finish();
		}
	}

	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void resume() {
		if (!isLogin(false))
			return;

		setFocus(editMhtj);

        queryData ();
	}

	public void resultVisible() {
		// Height is the 75-dip row size converted by DisplayUtil.dip2px, times the row count. For
		// example, 150 px per row with 3 rows gives 450 px.
		lvResult.getLayoutParams().height = DisplayUtil.dip2px(
				getApplicationContext(), 75) * results.size();

		RelativeLayout frame = (RelativeLayout) findViewById(R.id.frameAjcxjg);
		if (results.size() == 0)
			frame.setVisibility(View.GONE);
		else
			frame.setVisibility(View.VISIBLE);
	}
	
	public void queryData ()
	{
		String wtrq = editWtrq.getText().toString();
		String xm = editMhtj.getText().toString();
		// Position 3 is the last status entry and sends "", while the others send their index; for
		// example, position 1 sends "1".
		String ajzt = (spinnerAjzt.getPosition() == 3 ? "" : Integer.toString(spinnerAjzt.getPosition()));
		 
		// Base parameters come from getLocalInfo with code "c01"; the search fields are added
		// under xm, ajzt and wtrq.
		HashMap<String,String> info	= getLocalInfo ("c01");
		info.put ("xm", xm);
		info.put ("ajzt", ajzt);
		info.put ("wtrq", wtrq);
		
		MapRequest request	= new MapRequest ("/caseMain/getByTj",	info,
			new NetroidListener<JSONObject> (this) {
				public void onSuccess (JSONObject response) {
						Result result	= com.alibaba.fastjson.JSONObject.parseObject (response.toString (), new TypeReference<Result<List<CaseMain>>> () {});
						
						if (result.getCode () != 200) {
							simpleAlert (  "系统提示", result.getMessage ());
			            	return;
						}
						
						// The list is replaced, not merged, so each search shows only its own
						// hits. The notify and resize calls that follow keep the adapter count and
						// the list height in step with the new list.
						results = (List<CaseMain>)result.getResult ();

						resultAdapter.notifyDataSetChanged ();
				        resultVisible();
					}
				}
		);
		
		// If authRequest refuses, the request is never queued and the current results stay on
		// screen.
		if (!authRequest (request))
			return;
	   	
		Netroid.add(request);
	}
	
	static class ViewHolder {
		TextView textWtr;
		TextView textWtrq;
		TextView textDfdsr;
	}

	/**
	 * Reads the activity's results field directly, so after notifyDataSetChanged it shows whatever
	 * list queryData stored last.
	 */
	class ResultAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;

		public ResultAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(NAjcxActivity.this);
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids come from getAjid.
			return results.get(position).getAjid();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NAjcxItem nAjcxItem = null;
			// Reuses a recycled NAjcxItem when one is passed in; otherwise it builds a new one.
			if (convertView == null) {
				nAjcxItem = new NAjcxItem(context);
				nAjcxItem.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.FILL_PARENT));
			}
			else {
				nAjcxItem = (NAjcxItem)convertView;
			}

            // Client text is Wtrxm, falling back to Gwdw when that is empty, with Dfdsr in
            // parentheses when present; for example, "A" and "B" give "A(B)".
            String wtr2 = results.get(position).getWtrxm();
            if (StringUtil.isEmpty(wtr2))
            	wtr2 = results.get(position).getGwdw();
    		String dfdsr = results.get(position).getDfdsr();
    		String wtr = "";
    		if (!StringUtil.isEmpty(dfdsr))
    			wtr = wtr2+"("+dfdsr+")";
    		else
    			wtr = wtr2;
    		nAjcxItem.getTextWtr().setText(wtr);
    		nAjcxItem.getTextKtrq().setText(results.get(position).getKtrq()+" "+results.get(position).getKtsj());
    		nAjcxItem.getTextFy().setText(results.get(position).getFym());

			return nAjcxItem;
		}
	}

	class ButtonCxClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// Hides the soft keyboard before running the search.
			hideKeyBoard();
			
			queryData ();
		}

	}

	class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// From NAjrzActivity, the row opens it with the case id as "_ajid" and closes this
			// search. Otherwise it opens NAjlrActivity with "_id" and closes this screen only when
			// it was launched from NAjlrActivity.
			if ("NAjrzActivity".equalsIgnoreCase(_fromId)) {
			    Intent intent = new Intent ();
			    intent.setClass (NAjcxActivity.this, NAjrzActivity.class);
			    intent.addFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			    intent.putExtra("_from", "NAjcxActivity");
			    intent.putExtra("_ajid", results.get(position).getId());
			    startActivity(intent);
				
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(NAjcxActivity.this, NAjlrActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("_id", results.get(position).getId());
				startActivity(intent);
				
				if ("NAjlrActivity".equalsIgnoreCase(_fromId)) {
					finish();
				}
			}
		}
	}

}
