/*
 * Reads and writes "key = value" settings in the ini file at LawFeeConst2._iniDir/_iniFn. Each
 * getter first creates the directory and the file if they are absent, then re-parses the whole
 * file into the static propMap, so every lookup sees the current disk content. setPropValue
 * rewrites the whole file in place. getFkTimes combines both operations to keep a per-day counter.
 */
package com.welravia.android.lawfee.busi;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ParserError")
final public class IniUtils {
    /**
     * Holds the result of the most recent init only. It is null until init first runs and is
     * replaced on every read.
     */
    public static Map<String,String> propMap;
 
    /**
     * Skips lines without '=' and lines whose trimmed text starts with '#' or '//'. Each line is
     * split on the first '=' only, so "a = b=c" maps "a" to "b=c". A later duplicate key
     * overwrites an earlier one. The map is assigned before the file is opened, so a failed open
     * leaves an empty map, not a stale one.
     */
    public static void init(String iniFileName) throws Exception {
    	propMap = new HashMap<String,String>();
        BufferedReader br = new BufferedReader(new FileReader(iniFileName));
        String line = null;
        while ((line = br.readLine()) != null) {
            if (line.indexOf("=") == -1) {
                continue;
            } else {
                if (line.trim().startsWith("#")||line.trim().startsWith("//")) {
                    continue;
                } else {
                    String[] slist = line.split("=", 2);
                    // a line like "key =" has no value part after split
                    propMap.put(slist[0].trim(), slist.length > 1 ? slist[1].trim() : "");
                }
            }
 
        }
        br.close();
    }
 
    /**
     * Swallows any init failure. Because init has already installed an empty map by then, a failed
     * read returns null here instead of throwing. A missing key also returns null.
     */
    public static String getPropValue(String propName) {
    	String iniFileName = LawFeeConst2._iniDir +"/"+ LawFeeConst2._iniFn;
    	FileUtil.isExistAndCreate(LawFeeConst2._iniDir);
    	FileUtil.isExistAndCreate(LawFeeConst2._iniDir, LawFeeConst2._iniFn);
		try{
			init(iniFileName);
		}catch(Exception e){
			e.printStackTrace();
		}

        return propMap.get(propName);
    }
 
    /**
     * Same lookup as getPropValue, but read errors propagate to the caller instead of being
     * printed.
     */
    public static String getPropValue2(String propName) throws Exception {
    	String iniFileName = LawFeeConst2._iniDir +"/"+ LawFeeConst2._iniFn;
    	FileUtil.isExistAndCreate(LawFeeConst2._iniDir);
    	FileUtil.isExistAndCreate(LawFeeConst2._iniDir, LawFeeConst2._iniFn);
    	init(iniFileName);

        return propMap.get(propName);
    }
    
    /**
     * Copies every line unchanged except lines whose key equals propName ignoring case. Those are
     * rewritten as "propName = value" with CRLF, using propName's own case, and every duplicate
     * match is replaced. If nothing matched, the entry is appended at the end. Only slist[0] is
     * used, so splitting on every '=' affects nothing. Errors are printed, and the file is only
     * rewritten once the whole read has succeeded.
     */
    public static void setPropValue(String propName,String propvalue) {
    	String iniFullFileName = LawFeeConst2._iniDir +"/"+ LawFeeConst2._iniFn;
		try {
	    	FileUtil.isExistAndCreate(LawFeeConst2._iniDir);
	    	FileUtil.isExistAndCreate(LawFeeConst2._iniDir, LawFeeConst2._iniFn);
			 BufferedReader br = new BufferedReader(new FileReader(iniFullFileName));
			 String line = null;
		     StringBuffer stringBuffer = new StringBuffer();
		     boolean boExist = false;
			 while ((line = br.readLine()) != null) {
		            if (line.indexOf("=") == -1) {
		            	stringBuffer.append(line);
		                stringBuffer.append("\r\n");
		                continue;
		            } else {
		                if (line.trim().startsWith("#")||line.trim().startsWith("//")) {
		                	stringBuffer.append(line);
		                    stringBuffer.append("\r\n");
		                    continue;
		                } else {
		                    String[] slist = line.split("=");
		           	        if(propName.equalsIgnoreCase(slist[0].trim())){
		           	        	stringBuffer.append(propName);
		                    	stringBuffer.append(" = ");
		                    	stringBuffer.append(propvalue);
		                        stringBuffer.append("\r\n");
		                        
		                        boExist = true;
		        	        }else{
		        	        	stringBuffer.append(line);
			                    stringBuffer.append("\r\n");
		        	        }
		                }
		            }
			 }
			 
			 br.close();

			 if(!boExist){
            	stringBuffer.append(propName);
              	stringBuffer.append(" = ");
              	stringBuffer.append(propvalue);
                stringBuffer.append("\r\n");
			 }
             
			 BufferedWriter bw = new BufferedWriter(new FileWriter(iniFullFileName));
             bw.write(stringBuffer.toString());
             bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Counts calls per calendar day. If FK_DATE is missing or is not today's "yyyy.MM.dd", both
     * keys are reset and 1 is returned. Otherwise FK_TIMES is incremented: with FK_DATE today and
     * FK_TIMES 3, it stores and returns 4. A missing or non-numeric FK_TIMES throws
     * NumberFormatException, which is not caught here.
     */
    public static int getFkTimes(){
    	String fkDate = getPropValue("FK_DATE");    	
    	int fkTimes = 0;
    	if(StringUtil.isEmpty(fkDate)||!DateUtil.getCurrDate("yyyy.MM.dd").equalsIgnoreCase(fkDate)){
    		setPropValue("FK_DATE", DateUtil.getCurrDate("yyyy.MM.dd"));
    		setPropValue("FK_TIMES", "1");
    		fkTimes = 1;
    	}else{
    		fkTimes = 1 + Integer.valueOf(getPropValue("FK_TIMES"));
    		setPropValue("FK_TIMES", String.valueOf(fkTimes));
    	}
    	
    	return fkTimes;    			
    }
    
}
