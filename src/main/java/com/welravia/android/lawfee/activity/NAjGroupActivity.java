/*
 * Lets the user choose which work-group members a case, identified by _ajid, is shared with.
 * create binds the views and starts a chain of two server requests. getWorkGroup loads all
 * members, and its success handler calls getSelectedWorkGroup to load the case's current shares.
 * That handler then calls initGroupInfo, which shows one tag per member with the shared ones
 * preselected. The tag selection is kept in newGroupSet, and save sends the chosen members' phone
 * numbers to /caseShare/update.
 */
package com.welravia.android.lawfee.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Netroid;
import com.welravia.android.control.netroid.MapRequest;
import com.welravia.android.control.netroid.NetroidListener;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.CaseShare;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.WorkGroup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class NAjGroupActivity extends CommonActivity {
	/**
	 * Case id read from the launching intent's "_ajid" extra; it is sent with both the share
	 * lookup and the update.
	 */
	private String _ajid;

    @Bind(R.id.tagWorkGroup)
    TagFlowLayout tagFlowLayout;
    @Bind(R.id.btnSave)
    Button btnSave;
    @Bind(R.id.btnReturn)
    Button btnReturn;

    private List<WorkGroup> listWorkGroup;//全部团队成员
    private List<CaseShare> listCaseShare;//案件已分享的成员

    private TagAdapter<String> mAdapter;
    private TagFlowLayout mFlowLayout;
    private String[] groupMembers;
    /**
     * Indices into listWorkGroup of members already shared on this case, used as the initial tag
     * selection.
     */
    private Set<Integer> groupSet;
    /**
     * Assigned only from the OnSelectListener callback; save reads it to know which indices are
     * chosen.
     */
    private Set<Integer> newGroupSet;

	@Override
	public void create()
	{
		// Order matters: the layout must be set before ButterKnife binds, and _ajid must be read
		// before initData starts the requests that use it.
		super.setContentView(R.layout.ui_naj_group);
		initParm();
		bindComponents();
		initComponents();
		initData();
	}

    private void initParm	()
	{
		_ajid	= getIntent().getStringExtra("_ajid");
	}

	private void bindComponents()
	{
        ButterKnife.bind(this);
	}

	private void initComponents()
	{
        btnSave.setOnClickListener(
            new View.OnClickListener(){
                public void onClick(View v)
                {
                    save();
                }
            }
        );
        btnReturn.setOnClickListener(
            new View.OnClickListener(){
                public void onClick(View v)
                {
                    finish();
                }
            }
        );
	}

	private void initData()
	{
        getWorkGroup();
	}

    /**
     * Joins the telnos of the selected indices with commas, in the set's iteration order; the
     * empty check avoids a leading comma. For example, indices 0 and 2 whose members have telnos a
     * and c give "a,c".
     */
    public void save () {
        String telnoHz = "";
        for (int i : newGroupSet) {
            if (StringUtil.isEmpty(telnoHz))
                telnoHz = listWorkGroup.get(i).getTelno();
            else
                telnoHz = telnoHz + "," +listWorkGroup.get (i).getTelno();
        }

        // Parameters start from getLocalInfo with code "c11", then add the case id and the joined
        // numbers.
        HashMap<String,String> info	= getLocalInfo ("c11");
        info.put ("ajid", _ajid);
        info.put ("telno", telnoHz);

        MapRequest request	= new MapRequest ("/caseShare/update",	info,
                new NetroidListener<JSONObject> (this) {
                    public void onSuccess (JSONObject response) {
                        Result result = com.alibaba.fastjson.JSONObject.parseObject (response.toString (), new TypeReference<Result<Object>>() {});

                        // Any code other than 200 shows the server message and leaves the screen
                        // open; on success the confirmation dialog's button closes the activity.
                        if (result.getCode() != 200) {
                            simpleAlert("系统提示", result.getMessage());
                            return;
                        }

                        new AlertDialog.Builder(NAjGroupActivity.this).setTitle("系统提示").setMessage("信息保存成功。").setIcon(R.drawable.ic_launcher_small)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
                    }
                }
        );

        // When authRequest rejects the request it is never queued, so no success callback runs.
        if (!authRequest (request))
            return;

        Netroid.add(request);
    }

    /**
     * First step of the load chain: fetches every member with code "w01". Only a 200 response
     * stores the list and continues to getSelectedWorkGroup, so an error stops the chain before
     * any tags are built.
     */
    public void getWorkGroup () {
        HashMap<String,String> info	= getLocalInfo ("w01");

        MapRequest request	= new MapRequest ("/workGroup/getAll",	info,
            new NetroidListener<JSONObject> (this) {
                public void onSuccess (JSONObject response) {
                    Result result = com.alibaba.fastjson.JSONObject.parseObject (response.toString (), new TypeReference<Result<List<WorkGroup>>>() {});

                    if (result.getCode() != 200) {
                        simpleAlert("系统提示", result.getMessage());
                        return;
                    }

                    listWorkGroup = (List<WorkGroup>) result.getResult ();
                    getSelectedWorkGroup ();
                }
            }
        );

        if (!authRequest (request))
            return;

        Netroid.add(request);
    }

    /**
     * Second step: fetches the existing shares for _ajid with code "c10" and, on 200, hands off to
     * initGroupInfo. It relies on listWorkGroup already having been filled by getWorkGroup.
     */
    public void getSelectedWorkGroup () {
        HashMap<String,String> info	= getLocalInfo ("c10");
        info.put ("ajid",   _ajid);

        MapRequest request	= new MapRequest ("/caseShare/getByAjid",	info,
            new NetroidListener<JSONObject> (this) {
                public void onSuccess (JSONObject response) {
                    Result result = com.alibaba.fastjson.JSONObject.parseObject (response.toString (), new TypeReference<Result<List<CaseShare>>>() {});

                    if (result.getCode() != 200) {
                        simpleAlert("系统提示", result.getMessage());
                        return;
                    }

                    listCaseShare = (List<CaseShare>) result.getResult ();
                    initGroupInfo ();
                }
            }
        );

        if (!authRequest (request))
            return;

        Netroid.add(request);
    }

    private void initGroupInfo () {
        // With no members there is nothing to show, so the user is offered a jump to
        // WorkGroupEditActivity; cancelling only dismisses the dialog.
        if (listWorkGroup == null || listWorkGroup.size () == 0) {
            new AlertDialog.Builder(NAjGroupActivity.this).setTitle("系统提示").setMessage("还没有维护团队信息，是否去维护团队信息？").setIcon(R.drawable.ic_launcher_small)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick (DialogInterface dialog, int which) {
                        Intent intent = new Intent ();
                        intent.setClass (NAjGroupActivity.this, WorkGroupEditActivity.class);
                        intent.addFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity (intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick (DialogInterface dialog, int which) {
                    }
                }).create().show();
            return;
        }

        // Tag labels are the members' nicknames in listWorkGroup order, so a tag position is also
        // a list index.
        groupMembers = new String[listWorkGroup.size ()];
        for (int i = 0; i < listWorkGroup.size (); i++)
            groupMembers[i] = listWorkGroup.get (i).getNickname ();

        groupSet = new HashSet<Integer>();
        // Matches shares to members by telno, and every member with an equal number is
        // preselected. For example, a share whose telno matches members 1 and 3 adds both, and the
        // set absorbs repeated matches.
        for (CaseShare cs:listCaseShare) {
            for (int i = 0; i < listWorkGroup.size (); i++) {
                if (cs.getTelno ().equals (listWorkGroup.get (i).getTelno ()))
                    groupSet.add (i);
            }
        }

        // Save stays disabled until a tag is clicked.
        btnSave.setEnabled (false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Looks up the same view id that ButterKnife bound to tagFlowLayout.
        mFlowLayout = (TagFlowLayout) findViewById(R.id.tagWorkGroup);
        mFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(groupMembers)
        {
            @Override
            public View getView (FlowLayout parent, int position, String s)
            {
                // Each tag is inflated from zhy_tv with attachToRoot false and returned for the
                // flow layout to place.
                TextView tv = (TextView) mInflater.inflate(R.layout.zhy_tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        // Marks the members found in groupSet as selected tags.
        mAdapter.setSelectedList (groupSet);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Enabling Save here is what lets save run; returning true marks the click as
                // handled.
                btnSave.setEnabled (true);
                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
        {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Keeps the layout's own selection set object, which save reads later.
                newGroupSet = selectPosSet;
            }
        });
    }

    public void setTitle		()
	{
		_title	= "团队律师分享";
	}

	public boolean gotoMainMenuBlock()
	{
		return false;
	}

	public void resume ()
	{
		// Skips reloading when isLogin(false) reports no login. Otherwise the whole chain reruns,
		// so members edited in WorkGroupEditActivity appear on return.
		if (!isLogin (false))
			return;

        getWorkGroup ();
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy ();
	}
}
