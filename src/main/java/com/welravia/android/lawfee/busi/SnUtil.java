/*
 * Stores a serial string in serial.ini under a lawfee folder on external storage and reads it
 * back. readSn returns "" when the file is missing or cannot be read, so "" stands for no stored
 * serial.
 */
package com.welravia.android.lawfee.busi;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SnUtil {
	public void writeSn(String sn) throws IOException {
		String dir = Environment.getExternalStorageDirectory().getPath()
				+ "/lawfee";
		FileUtil.isExistAndCreate(dir);
		File file = new File(dir, "serial.ini");
		// Replaces any earlier file contents. The bytes come from the platform default charset.
		FileOutputStream out = new FileOutputStream(file);
		out.write(sn.getBytes());
		out.close();

	}

	public String readSn() {
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/lawfee" + "/serial.ini";
		boolean rt = FileUtil.isExist(path);
		
		if(!rt){
			return "";
		}else{
			try {
				File file = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/lawfee", "serial.ini");
				FileInputStream fin = new FileInputStream(file);  
				 
		        StringBuffer sb=new StringBuffer(); 
		        int length;   
		        // Reads one byte at a time and turns each byte into one char, so text matches what
		        // writeSn wrote only when it is made of single-byte characters.
		        while((length = fin.read()) != -1) 
		             sb.append((char)length); 
		        
		        fin.close();
		        
	   
		       
		        return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		}
		

	}

}
