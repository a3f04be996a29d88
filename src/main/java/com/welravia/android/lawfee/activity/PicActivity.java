/*
 * Manages the jpg photos kept in a per-case folder and shows them as a grid of thumbnails. A photo
 * comes either from the camera (request 2), which writes to _tmpfile, or from the gallery (request
 * 1). Both routes go through startPhotoZoom, which launches a crop (request 3) and records in
 * imageUri where the result will be. setPicToView then decodes that image, saves it under a
 * timestamp name and appends it to list. The adapter, the delete button, resize and the grid's
 * click handler all share list, so each change to it is followed by resize and
 * notifyDataSetChanged.
 */
package com.welravia.android.lawfee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;

import com.welravia.android.control.pic.PicAdappter;
import com.welravia.android.control.pic.PicGridItem;
import com.welravia.android.control.pic.PicUtil;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.DisplayUtil;
import com.welravia.android.lawfee.busi.FileUtil;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片处理
 *
 */
public class PicActivity extends CommonActivity implements OnClickListener {
	private GridView gridView;
	/**
	 * Holds one entry per jpg in picPath, in the same order the adapter shows them; grid tags
	 * carry indexes into this list.
	 */
	private List<PicGridItem> list;
	private PicAdappter picAdappter;

	private CheckBox checkPicCompatible;

	/**
	 * Takes the form LawFeeConst2._lawData_pic + "/" + case id and is set in create before any
	 * file is listed, saved or deleted.
	 */
	private String picPath;

	class ButtonPzClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intentCapture =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用android自带的照相机
			File imageFile    =new File(_tmpfile);
			imageFile.deleteOnExit();           //退出时删除原照片

			intentCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// Asks the camera to write the full-size shot to _tmpfile, so onActivityResult can
			// find it by the same URI.
			intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri());

			// Request code 2 makes onActivityResult send the captured file on to the crop step.
			startActivityForResult(intentCapture, 2);
		}
	}

	class ButtonHqClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_PICK,null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Request code 1 makes onActivityResult crop the image the user picked.
			startActivityForResult(intent, 1);
		}
	}

	class ButtonDeleteClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// Each checked entry has its file deleted from picPath and is removed from list.
			for (int i = 0 ; i < list.size() ; i ++) {
				if(list.get(i).isChecked()== true) {
					
					// 删除附件
					File file = new File(picPath + "/" + list.get(i).getFileName()); 
					file.delete(); 
					
					list.remove(i);
					// After a removal the next entry shifts into index i, so stepping back
					// re-examines it. For example, with two checked entries, removing the first at
					// 0 moves the second to 0, and it is still deleted.
					i--;
				}
			}

			// The list may have shrunk, so the grid height is recomputed before the adapter
			// refreshes.
			resize();			// 图片格子池大小调整
			picAdappter.notifyDataSetChanged();
		}
	}

	class ButtonFhClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			PicActivity.this.finish();
		}
		
	}

	@Override
	public void create() {
		this.setContentView(R.layout.ui_pic);		//加载布局文件

		String ajId = getIntent().getStringExtra("ajid");
		if (StringUtil.isEmpty(ajId)) {
			// Without a case id, the photos go to a shared "tmp" folder.
			ajId = "tmp";
		}
		
		picPath = LawFeeConst2._lawData_pic + "/" + ajId;
		FileUtil.isExistAndCreate(picPath);

		/*-----------------------------------------
	     * 设置工具栏功能
	     -----------------------------------------*/

		gridView = (GridView) findViewById(R.id.pic_gridview);

		// Needs picPath to be set already; the adapter then works on this same list instance.
		list = getDirPic(picPath);
		picAdappter = new PicAdappter(PicActivity.this, list);
		gridView.setAdapter(picAdappter);
		
		// Must run after list is filled, since the height comes from list.size().
		resize();						// 图片格子池大小调整

		/*-----------------------------------------
	     * 选中兼容模式
	     -----------------------------------------*/

		checkPicCompatible = (CheckBox) this.findViewById(R.id.checkPicCompatible);
		// The listener is attached before setChecked below, so restoring the stored value also
		// writes it back through the listener.
		checkPicCompatible.setOnCheckedChangeListener(new CheckPicCompatibleOnCheckedChangeListener());

		String pic_compatible = IniUtils.getPropValue("pic_compatible");
		// Only the stored value "1" (compared case-insensitively) turns compatible mode on; any
		// other or missing value leaves it off.
		if ("1".equalsIgnoreCase(pic_compatible)) {
			checkPicCompatible.setChecked(true);
		}

		/*-----------------------------------------
	     * 按钮事件
	     -----------------------------------------*/

		Button buttonPz = (Button) findViewById(R.id.buttonPz);
		buttonPz.setOnClickListener(new ButtonPzClickListener());

		Button buttonHq = (Button) findViewById(R.id.buttonHq);
		buttonHq.setOnClickListener(new ButtonHqClickListener());

		Button buttonDel = (Button) findViewById(R.id.buttonDel);
		buttonDel.setOnClickListener(new ButtonDeleteClickListener());

		Button buttonFh = (Button) this.findViewById(R.id.buttonFh);
		buttonFh.setOnClickListener(new ButtonFhClickListener());
		  
	}
	
	@Override
	public void setTitle() {
		_title = "图片处理";
	}
	
	
	/*
	 * 照片操作
	 */	
	@Override
	public void onClick(View v) {		
		if (v.getTag() == null) {
			return ;
		}
		
		String itemId = "";
		// Tags starting with "select" toggle the check mark. Any other tag opens the picture in an
		// external viewer.
		if (v.getTag().toString().startsWith("select")) {
			// Skips "select" plus one separator character, so a tag such as "select_3" gives index
			// 3.
			itemId = v.getTag().toString().substring(7);
			if (list.get(Integer.parseInt(itemId)).isChecked()) {
				list.get(Integer.parseInt(itemId)).setChecked(false);				
			} else {
				list.get(Integer.parseInt(itemId)).setChecked(true);
			}
			
			picAdappter.notifyDataSetChanged();
		} else {
			// For other tags, the index starts after a six-character prefix.
			itemId = v.getTag().toString().substring(6);
			PicGridItem currItem = list.get(Integer.parseInt(itemId));
			File picFile = new File(picPath + "/" + currItem.getFileName());
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        // From Android 7.0 on, the file is shared through the FileProvider with a read grant;
	        // older versions get a plain file URI.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	            //7.0及以上
	            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	            Uri uri = FileProvider.getUriForFile(getApplicationContext(), FILE_PROVIDER, picFile);
	            intent.setDataAndType(uri, "image/*");
	            startActivity(intent);
	        } else {
				intent.setDataAndType(Uri.parse("file://" + picFile.getPath()), "image/*"); 
		        startActivity(intent); 
	        }
		}
	}
	
	
	/*
	 * 获取目录图片
	 */	
	public List<PicGridItem> getDirPic(String path) {
		List<PicGridItem> list = new ArrayList<PicGridItem>();
		
		File file = new File(path);
		// listFiles gives null when the folder is missing or unreadable, and the method then
		// returns an empty list.
		File[] subFile = file.listFiles();

		if (subFile != null) {
			for (File iFile : subFile) {
				String fileType = FileUtil.getFileExtension(iFile);
		    	// Only files with a jpg extension, in any letter case, are listed.
		    	if(fileType.equalsIgnoreCase("jpg") == false){
		    		continue;
		    	}

		        PicGridItem picGridItem=new PicGridItem(this);
		        picGridItem.setId(0);
		        picGridItem.setFileName(iFile.getName());
		        picGridItem.setChecked(false);
		        // Only a 100 by 100 thumbnail is kept for each listed file, not the full image.
		        picGridItem.SetBitmap(PicUtil.getImageThumbnail(path + "/" + iFile.getName(), 100, 100));
		        list.add(picGridItem);
			}
		}

		return list;
	}
	
	
	/*
	 * 图片格子池大小调整
	 */	
	public void resize(){
        GridView gv=(GridView)findViewById(R.id.pic_gridview);
        LayoutParams params = gv.getLayoutParams();
        // Allows 150 dp for every three pictures, using integer division, and passes the result to
        // DisplayUtil.dip2px. For example, 7 pictures give 150 * 7 / 3 = 350 dp.
        params.height= DisplayUtil.dip2px(getApplicationContext(), 150 * list.size() / 3) ;
	}
	
	
	class CheckPicCompatibleOnCheckedChangeListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Stores the choice as "1" or "0", which create reads back on the next launch.
			if (!checkPicCompatible.isChecked()) {
				// 未选中
				IniUtils.setPropValue("pic_compatible", "0");
			} else {
				// 选中兼容模式
				IniUtils.setPropValue("pic_compatible", "1");
			}
		}

	}

    /**
     * A single fixed file on the external storage root that holds both the camera shot and,
     * outside compatible mode, the crop output.
     */
    private String _tmpfile = Environment.getExternalStorageDirectory() + "/lawfee.jpg" ;

    // The manifest's FileProvider authority.
    private static final String FILE_PROVIDER = "com.welravia.android.lawfee.fileprovider";

    // A file URI handed to another app throws from Android 7.0 on, so there _tmpfile goes out through the FileProvider.
    private Uri tmpUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getApplicationContext(), FILE_PROVIDER, new File(_tmpfile));
        }
        return Uri.fromFile(new File(_tmpfile));
    }

	// 拍照图片总路径
    private Uri imageUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code falls through to the superclass call after its own handling.
        switch(requestCode) {

            case 1:
                if(data!=null) {
                       // The gallery result is handled whenever data is present, whatever the
                       // resultCode.
                       startPhotoZoom(data.getData());
                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera returns no data here, so the crop reads the shot from the same
                    // URI it was written to.
                    startPhotoZoom(tmpUri());
                }
                break;

            case 3:
                if(data!=null) {
                       // The crop result is read from imageUri, not from data; data only needs to
                       // be non-null.
                       setPicToView(data);
                }
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);
	}


    public void startPhotoZoom(Uri uri) {
        Intent intent =new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The read grant is only needed for content URIs from this app's provider; gallery URIs
        // and plain file URIs skip it.
        if (FILE_PROVIDER.equals(uri.getAuthority())) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // A 2:3 aspect ratio matches the fixed 600 by 900 output size.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);

        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 900);

        intent.putExtra("return-data", false);

        // Unless compatible mode is on, the crop writes its output to the temporary file.
        // setPicToView always decodes imageUri, so in compatible mode the source image is read as
        // it is.
        if (!checkPicCompatible.isChecked()) {
	        uri = Uri.fromFile(new File(_tmpfile));
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // 拍摄图片的位置
        imageUri = uri;

        // Request code 3 makes onActivityResult call setPicToView once the crop finishes.
        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent data) {
    	Bitmap btBitmap = null;

	    // If the image cannot be opened or decoded, nothing is saved and the grid stays unchanged.
	    btBitmap = decodeUriAsBitmap(imageUri);
	    if (btBitmap == null) {
	        return;
	    }

		// The name comes from the current time to the second, so two saves in the same second
		// produce the same file name.
		String name = DateUtil.getCurrDate("yyyyMMddHHmmss") + ".jpg";

	    // 保存附件
	    PicUtil.createPic(picPath, name, btBitmap);

        new BitmapDrawable(btBitmap);

        PicGridItem picGridItem=new PicGridItem(this);
        picGridItem.setFileName(name);
        picGridItem.SetBitmap(btBitmap);
        picGridItem.setChecked(false);
        // The new entry holds the full decoded bitmap rather than a 100 by 100 thumbnail like the
        // entries loaded by getDirPic.
        list.add(picGridItem);

        // 图片格子池大小调整
        resize();

        picAdappter.notifyDataSetChanged();
    }

    /**
     * Opens the URI through the content resolver, so both content and file URIs work.
     * BitmapFactory gives null for data it cannot decode, and the stream is closed in every case.
     */
    private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file gives null, which setPicToView treats as nothing to save.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	@Override
	public void resume() {

	}
}
