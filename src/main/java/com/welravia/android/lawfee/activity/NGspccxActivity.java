/*
 * Queries the server for work-injury compensation cases by person name and lists the matches.
 * create looks up the views and runs a query with an empty name; the query button reruns it with
 * the text typed in editShr. On success, the response handler replaces the shared results list,
 * resizes the list view and refreshes the adapter. A non-200 code shows the server's message in an
 * alert. Tapping a row opens NGspcActivity for that case's id and closes this screen.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DigitalUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.entity.Gspc;
import com.welravia.android.lawfee.entity.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NGspccxActivity extends CommonActivity{
	
	private EditText editShr;
	private ListView lvResult;
	private Button buttonCx;
	private ResultAdapter resultAdapter;
	/**
	 * Current query result, read by the adapter on every call. It is replaced as a whole on a
	 * successful response and never edited in place.
	 */
	private List<Gspc> results = new ArrayList<Gspc>();
	
	@Override
	public void create() {
		super.setContentView(R.layout.ui_gspccx);
		initComponents();
		initData();
	}
	
	private void initComponents() {		

		editShr = (EditText)findViewById(R.id.editShr);
		lvResult = (ListView)findViewById(R.id.lvResult);
		buttonCx = (Button)findViewById(R.id.buttonCx);
		buttonCx.setOnClickListener(new ButtonCxClickListener());	
		lvResult.setOnItemClickListener(new OnResultItemClickListener());
		// results is still empty at this point, so the result frame starts hidden.
		resultVisible();
		
		
	}
	
	private void initData() {
		queryByXm("");
	}

	@Override
	public void setTitle() {
		this._title = "工伤赔偿案件一览";
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public void resume() {
		
	}
	
	public void resultVisible() {		
		
		// Sizes the list at 75 dp per row so every row fits without the list scrolling itself. For
		// 4 results the height is four times dip2px(75).
		lvResult.getLayoutParams().height = (DisplayUtil.dip2px(getApplicationContext(), 75))*results.size();
		

		RelativeLayout layoutResult = (RelativeLayout)findViewById(R.id.frameGspccxjg);
		if(results.size()==0) {
			layoutResult.setVisibility(View.GONE);
		}else {
	
			layoutResult.setVisibility(View.VISIBLE);						
		}
	}
	
	public void queryByXm(String xm) {
		// Base parameters come from getLocalInfo with key "g01". The name filter is added as xm,
		// and the first load sends an empty xm.
		final HashMap<String, String> params = getLocalInfo("g01");
		params.put("xm", xm);
		
		//构造请求
		MapRequest request=new MapRequest("/gspc/getByXm",
				params,
				new NetroidListener<JSONObject> (this){
					@Override
					public void onSuccess(JSONObject arg0) {
						// The org.json object is turned back into a string and parsed with
						// fastjson into a typed Result that wraps the case list.
						Result<List<Gspc>> result = com.alibaba.fastjson.JSONObject.parseObject(arg0.toString(), new TypeReference<Result<List<Gspc>>>(){});
						if(result.getCode()==200){									

								results = result.getResult();
								// Resizing must come after the assignment because resultVisible
								// reads the new list's size.
								resultVisible();
								resultAdapter.notifyDataSetChanged();
								

						}else{						

							simpleAlert("系统提示",result.getMessage());
						}									
					}			
		});		
		
		//检查通过时才发送请求
		if(authRequest(request)){
			// The request is queued only when authRequest accepts it. Otherwise nothing is sent
			// and results keeps its previous contents.
			Netroid.add(request);
		}

		// A fresh adapter is set on every query, right after queuing and before any response. It
		// reads the results field, so it shows the new list once onSuccess swaps it in.
		resultAdapter = new ResultAdapter(this);
		this.lvResult.setAdapter(resultAdapter);
		resultAdapter.notifyDataSetChanged();
		
		
	}
	
	static class ViewHolder {
		TextView textShr;
		TextView textZe;
	}
	
	class ResultAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater layoutInflater;
		
		public ResultAdapter(Context context) {
			this.context = context;				
			this.layoutInflater = LayoutInflater.from(NGspccxActivity.this);
		}

		public int getCount() {
			return results.size();
		}

		public Object getItem(int position) {
			return results.get(position);
		}

		public long getItemId(int position) {
			// The row id is the case's gsid, while the click handler passes getId to the detail
			// screen.
			return results.get(position).getGsid();
		}

		public View getView(int position, View view, ViewGroup viewGroup) {
			final ViewHolder viewHolder;
			final View itemView;
			if (view == null) {	
				viewHolder = new ViewHolder();
				// Each row is inflated once and its TextViews are kept in a ViewHolder tag, so
				// recycled rows skip findViewById.
				itemView = layoutInflater.inflate(R.layout.ui_gspccx_item, null);					
				viewHolder.textShr = (TextView)itemView.findViewById(R.id.textShr);
				viewHolder.textZe = (TextView)itemView.findViewById(R.id.textZe);
				itemView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)view.getTag();
				itemView = view;
			}				

			
			viewHolder.textShr.setText(results.get(position).getShr());
			viewHolder.textZe.setText(DigitalUtil.formatMoney(results.get(position).getZe(),2));
																					
			return itemView;
		}
	};	
	
	class OnResultItemClickListener implements AdapterView.OnItemClickListener	{
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();				
			intent.setClass(NGspccxActivity.this, NGspcActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("_id", results.get(position).getId());
			startActivity(intent);
			// finish closes this list after the detail screen is started, so Back does not return
			// to it.
			finish();		
		}
	}


	class ButtonCxClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 隐藏软键盘
			hideKeyBoard();
			
			// The typed name is sent unchanged; an empty box repeats the unfiltered query.
			String editShrTxt = editShr.getText().toString();
			queryByXm(editShrTxt);
					
		}
		
	}
	
	@Override
	public boolean gotoMainMenuBlock() {		
		return false;
	}


	
}
