/*
 * Keeps a small Base64-encoded record file in two places, the app's internal files directory and a
 * folder on external storage, and offers general file helpers. writeFile, readFile and fileIsExist
 * all derive the internal file name the same way: the first eight Base64 characters of the
 * argument's bytes, passed through fnException. writeFile writes a reversed, ";"-joined record to
 * both places, readFile decodes and reverses it back, and fileIsExist copies whichever copy exists
 * over the missing one. The static helpers copy, create, delete and test files and folders.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * Used only to find the internal files directory.
	 */
	public Context _activity;

	public FileUtil(Context activity) {
		this._activity = activity;
	}

	public boolean writeFile(String args) throws IOException {
		boolean out = true;
		// The current time in milliseconds becomes the second field of the record.
		String time = new Long(System.currentTimeMillis()).toString();
		String strDir =  _activity.getApplicationContext().getApplicationContext().getFilesDir().getAbsolutePath();
		String strFilePath = "";
		byte[] ss0 = EncryptUtil.base64Encode(args.getBytes());
		StringBuffer sb = new StringBuffer();
		// Assumes the encoded argument has at least eight bytes; a shorter encoding makes this
		// loop throw.
		for (int i = 0; i < 8; i++) {
			sb.append((char) ss0[i]);
		}
		strFilePath = fnException(sb.toString());		
		// Four ";"-separated fields with a fixed "0" third field; the whole string is reversed
		// before encoding, and readFile undoes both steps in the opposite order.
		String T3 =StringUtil.reverseString( LawFeeConst._s3 + ";" + time + ";" + "0" + ";" + LawFeeConst._s4);
		// 写入手机
		FileOutputStream fos = new FileOutputStream(
				(new File(strDir, strFilePath)));
		byte[] bT3 = EncryptUtil.base64Encode(T3.getBytes());
		fos.write(bT3);
		// The same bytes then go to the external copy, whose folder must already exist
		// (fileIsExist creates it), or opening the file throws.
		fos.close();
		
		//写入SD卡
  	  	FileOutputStream fos2 = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getPath() + LawFeeConst._s5, LawFeeConst._s6));
		fos2.write(bT3);
		fos2.close();	
		return out;
	}

	/**
	 * 读取文件信息，并进行判断
	 * 
	 * @param args
	 *            用于生成文件名的字符串
	 * @return s[0] 成功1失败0 s[1] s[2] 文件内容中的第二、三项
	 */
	public String[] readFile(String args) throws IOException {
		// "0" in slot 0 means the file was read but did not hold four fields; a missing file
		// throws instead.
		String[] s = { "0", "", "" };
		String strDir =  _activity.getApplicationContext().getApplicationContext().getFilesDir().getAbsolutePath();
		String strFilePath = "";
		byte[] ss0 = EncryptUtil.base64Encode(args.getBytes());
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 8; i++) {
			sb.append((char) ss0[i]);
		}
		strFilePath = fnException(sb.toString());	
		FileInputStream fis = new FileInputStream(new File(strDir, strFilePath));
		// 取出文件中的字符串;
		StringBuffer o = new StringBuffer();
		int intByte = 0;
		// Reads byte by byte into chars; Base64 text is ASCII, so converting it back to bytes
		// keeps the same values.
		while ((intByte = fis.read()) != -1) {
			o.append((char) intByte);
		}
		byte[] b = o.toString().getBytes();
		byte[] ss = EncryptUtil.base64Decode(b);
		
		String[] sv = StringUtil.reverseString(new String(ss)).split(";");		
		// Only four-field records count; slots 1 and 2 receive the middle fields, which for a
		// writeFile record are the time and "0" as long as the constant fields contain no ";".
		if (sv.length == 4) {
			s[0] = "1";
			s[1] = sv[1];
			s[2] = sv[2];
		}
		fis.close();
		return s;
	}
	
	/**
	 * 文件是否存在，并进行同步
	 */
	public boolean fileIsExist(String args) throws IOException {
		
		String strDir =  _activity.getApplicationContext().getApplicationContext().getFilesDir().getAbsolutePath();
		String strFilePath = "";
		byte[] ss0 = EncryptUtil.base64Encode(args.getBytes());
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 8; i++) {
			sb.append((char) ss0[i]);
		}
		strFilePath = fnException(sb.toString());	
		File f1 = new File(strDir, strFilePath);
        // Makes sure the external folder exists (one level only) before looking for the copy.
        isExistAndCreate(Environment.getExternalStorageDirectory().getPath() + LawFeeConst._s5);
        File f2 = new File(Environment.getExternalStorageDirectory().getPath() + LawFeeConst._s5, LawFeeConst._s6);
        boolean i1 = f1.exists();
        boolean i2 = f2.exists();             
        // Neither copy present gives false; if only one exists it is copied over the other; if
        // both exist they are left as they are, with no content comparison.
        if (!i1 && !i2) {
        	return false;
        }       
        if (!i1 || !i2) {  	       	  	
	     	if (i1 && !i2) {
	   	    	copyFile(f1, f2);         
	   	     }      	
	   	     if (i2 && !i1) {
	   	    	copyFile(f2, f1);
	   	     }          	  
        }            
        return true;
	}
	
	/**
	 * Copies in 5 KB chunks, overwriting the target, and closes both streams even when copying
	 * fails.
	 */
	public static void copyFile(File sourceFile,File targetFile) throws IOException {    
		BufferedInputStream inBuff=null;    
		BufferedOutputStream outBuff=null;    
		
		try {   
			// 新建文件输入流并对它进行缓冲    
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));                // 新建文件输出流并对它进行缓冲    
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));                // 缓冲数组    
			byte[] b = new byte[1024 * 5];    
			int len;    
			while ((len = inBuff.read(b)) != -1) {    
				outBuff.write(b, 0, len);    
			}   
			// 刷新此缓冲的输出流    
			outBuff.flush();    
		} finally {    
			if (inBuff != null)    
				inBuff.close();    
			if (outBuff != null)    
				outBuff.close();    
		}    
	}    
	
	/**
	 * mkdir creates only the last path level, so the parent must already exist.
	 */
	public static void isExistAndCreate(String str){
	    File file = new File(str);  
	    if (!file.exists()) {  
	        file.mkdir();	      
	    }
	}
	
	/**
	 * Creates an empty file if it is absent; a failure to create it is ignored.
	 */
	public static void isExistAndCreate(String path,String strFileName){
	    File file = new File(path+"/"+strFileName);  
	    if (!file.exists()) {  
	       try {
				file.createNewFile();
			} catch (IOException e) {				
				return;
			}  
	    } else { 
	         return;
	    } 	    
	}	
	
	/**
	 * 判断当前路径下是否有文件存在
	 * 
	 * @param path
	 *            全路径(路径＋文件名)
	 */
	public static boolean isExist(String path){
		File file = new File(path); 
		if(file.exists()){  
        	return true;
        }
		return false;
    }
	
	public static String fnException(String str) {
		// The argument of the second replace is a single backslash.
		return str.replace("+", "A").replace("\\", "A");
	}
	
	public static boolean getExternalStorageStatus(){		
		boolean out = false;
		
		String sdStatus = Environment.getExternalStorageState();
		if(sdStatus.equals(Environment.MEDIA_MOUNTED)){ 
			out = true;
		}
		return out;
	}



	/**
	 * Copies files and subfolders recursively; any exception, including list() returning null for
	 * a source that is not a readable directory, yields false.
	 */
	public boolean copyFolder(String sFolder,String tFolder) {		
		try {
	    	   //如果文件夹不存在 则建立新文件夹 
	    	  (new File(tFolder)).mkdirs(); 
	    	  //读取文件夹中文件
	    	   File a = new File(sFolder);
	    	   String[] file = a.list();
	    	   File temp = null;
	    	   
	    	   for (int i = 0; i < file.length; i++) {
	    	    if (sFolder.endsWith(File.separator)) {
	    	     temp = new File(sFolder + file[i]);
	    	    } else {
	    	     temp = new File(sFolder + File.separator + file[i]);
	    	    }
	    	    
	    	    if (temp.isFile()) {
	    	     FileInputStream input1 = new FileInputStream(temp); 
	     	    
	    	     FileOutputStream output1 = new FileOutputStream(tFolder + "/"
	    	       + (temp.getName()).toString());
	    	     
	    	     
	    	     byte[] b = new byte[1024 * 5];
	    	     int len;
	    	    
	    	     while ((len = input1.read(b)) != -1)
	    	     
	    	      output1.write(b, 0, len);
	    	     
	    	      output1.flush();
	    	      output1.close();
	    	      input1.close();
	    	    }
	    	    if (temp.isDirectory()) {//如果是子文件夹 
	    	 
	    	     copyFolder(sFolder + "/" + file[i], tFolder + "/" + file[i]);
	    	    }
	    	   }
	    	   return true;
	    	  } catch (Exception e) {
	    		  return false;
	    	  }
	 }
	

	
/**
 * 获取扩展名
 */
	
	public static String getFileExtension(File file){ 
		

		String fileName = file.getName(); 
		

		// A name with no dot or with only a leading dot gives ""; "a.tar.gz" gives "gz".
		if (fileName.lastIndexOf(".")!=-1 && fileName.lastIndexOf(".")!=0){ 
		return fileName.substring(fileName.lastIndexOf(".")+1); 
		}else return ""; 
		}
	
	/**
	 * 删除目录
	 */

	public static boolean deleteDir(File dir) {
	    // Deletes depth-first and stops at the first failed deletion, leaving the remaining
	    // entries.
	    if (dir.isDirectory()) {
	        String[] children = dir.list();
	        //递规的方式删除文件夹
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    // 目录此时为空，可以删除
	    return dir.delete();
	}
	
	/**
	 * 删除目录
	 */
	public static boolean deleteDir(String dirPath) {
	    return deleteDir(new File(dirPath));
	}
	
	/**
	 * 逐级创建文件夹,可创建多级文件目录
	 * @param dirPath 文件夹的全路径,最后一级也可以是文件名
	 * @param bDirFlag true：表示dirPath的最后一个为文件名  false:表示dirPath的最后一个为文件夹
	 */
	public static void createDir(String dirPath, boolean bDirFlag){
		if(dirPath==null || "".equalsIgnoreCase(dirPath)){
			return ;
		}
		String sTempChar = "/";		
		// Double-quote characters are turned into "/" before splitting. A leading "/" yields an
		// empty first element, so "/a/b.txt" with true creates only "/a". Every built path starts
		// with "/".
		String[] arrDirPath = dirPath.replaceAll("\"", sTempChar).split(sTempChar);	
		if(("".equalsIgnoreCase(arrDirPath[0]) && arrDirPath.length < 3) ||
		( !"".equalsIgnoreCase(arrDirPath[0])	&& arrDirPath.length < 2)){
			return ;
		}
		
		String sTempPath = "";
		int iEnd = bDirFlag ? arrDirPath.length - 1 : arrDirPath.length;
		for(int i = 0; i < iEnd; i++){
			if(arrDirPath[i]==null || "".equalsIgnoreCase(arrDirPath[i])){
				continue;
			}
			sTempPath +=sTempChar + arrDirPath[i];
			isExistAndCreate(sTempPath);
		}
		return ;
	}

	/**
	 * InputStream数据流文件存储
	 * @param ins
	 * @param file
	 */
	public static void inputstreamtofile(InputStream ins,File file) {
		
		OutputStream os = null;
		try {
			// Creates the parent directories first, with the last path element treated as the file
			// name.
			createDir(file.getAbsolutePath(),true);
		
			os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks; errors are only printed, and the caller's input stream is
			// closed here as well.
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (ins != null)
					ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	

	
}
