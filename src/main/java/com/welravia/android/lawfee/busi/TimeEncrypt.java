/*
 * Turns a millisecond timestamp into a scrambled Base64 string and back. encryptMill splits the
 * decimal digits into four groups, reverses three of them with dx3, writes each digit as its
 * two-digit character code, pads the groups with random digits and joins them in a shuffled order.
 * decryptMill undoes these steps in reverse. Both depend on a 13-digit value, because the fixed
 * group widths in decryptMill hold only for that length.
 */
package com.welravia.android.lawfee.busi;

import java.util.Random;

public class TimeEncrypt 
{	
	/**
	 * 时间毫秒加密用
	 * @param mill
	 * @return
	 */
	public static String encryptMill(long mill)
	{
		String s=Long.valueOf(mill).toString();
		
		// For 1234567890123 the groups are "123", "4567", "890" and "123", and dx3 turns "123"
		// into "321", whose codes read "515049".
		String s1=s.substring(0,3);
		String s2=s.substring(3,7);
		String s3=s.substring(7,10);
		String s4=s.substring(10);
		
		s1=dx3(s1);
		s3=dx3(s3);
		s4=dx3(s4);
		
		s1=stringToAscii(s1);
		s2=stringToAscii(s2);
		s3=stringToAscii(s3);
		s4=stringToAscii(s4);
		
		s1=s6AddRadnom(s1);
		s2=s8AddRadnom(s2);
		s3=s6AddRadnom(s3);
		s4=s6AddRadnom(s4);
		
		// For a 13-digit value the order s3, s1, s4, s2 gives widths of 10, 10, 10 and 14, which
		// are the widths decryptMill cuts at.
		String str= new String(EncryptUtil2.base64Encode((s3+s1+s4+s2).getBytes()));
		
		return str;
	}
	
	/**
	 * 加密时间戳 解密 
	 * @param str
	 * @return mill
	 */
	public static long decryptMill(String str)
	{
		str=new String(EncryptUtil2.base64Decode(str.getBytes()));
		
		String s1=str.substring(0,10);
		String s2=str.substring(10,20);
		String s3=str.substring(20,30);
		String s4=str.substring(30);
		
		s2=s6DelRadnom(s2);
		s4=s8DelRadnom(s4);
		s1=s6DelRadnom(s1);
		s3=s6DelRadnom(s3);
		
		s2=asciiToString(s2);
		s4=asciiToString(s4);
		s1=asciiToString(s1);
		s3=asciiToString(s3);
		
		s2=dx3(s2);
		s1=dx3(s1);
		s3=dx3(s3);
		
		// The groups are cut in encrypt order (s3, s1, s4, s2), so joining s2, s4, s1, s3 brings
		// back the original digit order.
		return Long.valueOf(s2+s4+s1+s3);
	}
	
	
	private static String stringToAscii(String value) {  
		StringBuffer sbu = new StringBuffer();  
		char[] chars = value.toCharArray();  
		for (int i = 0; i < chars.length; i++) {  
			sbu.append((int) chars[i]);  
		}  
		return sbu.toString();  
	}  

	/**
	 * Assumes every code is exactly two digits, which holds for the digit characters '0' to '9'
	 * (codes 48 to 57).
	 */
	private static String asciiToString(String value) {  
		StringBuffer sbu = new StringBuffer();  
		String[] chars = new String[value.length() / 2];  
		for (int i = 0; i < chars.length; i++) {  
			chars[i] = value.substring(i * 2, i * 2 + 2);  
		}  
		for (int i = 0; i < chars.length; i++) {  
			sbu.append((char) (Integer.parseInt(chars[i])));  
		}  
		return sbu.toString();  
	}  

	// 把前两个字符倒序移到末尾
	private static String dx3(String str)
	{
		// On three characters this reverses the string, "abc" to "cba", so applying it twice
		// undoes it.
		return str.substring(2)+str.substring(1, 2)+str.substring(0,1);
	}
	
	// 插入4位随机数字
	private static String s6AddRadnom(String str)
	{
		Random random=new Random();
		
		// nextInt(9) yields 0 to 8, always one digit, so the inserted positions stay fixed: the
		// output is r, xx, r, xx, r, r, rest, four characters longer.
		return Integer.valueOf(random.nextInt(9)).toString()+
		str.substring(0,2)+
		Integer.valueOf(random.nextInt(9)).toString()+
		str.substring(2,4)+
		Integer.valueOf(random.nextInt(9)).toString()+
		Integer.valueOf(random.nextInt(9)).toString()+
		str.substring(4);
	}
	
	// 去掉s6AddRadnom插入的随机数字
	private static String s6DelRadnom(String str)
	{
		
		// Drops positions 0, 3, 6 and 7, the ones s6AddRadnom filled.
		return str.substring(1,3)+
		str.substring(4,6)+
		str.substring(8);
	}
	
	// 插入6位随机数字
	private static String s8AddRadnom(String str)
	{
		Random random=new Random();
		
		return Integer.valueOf(random.nextInt(9)).toString()+
		str.substring(0,2)+        
		Integer.valueOf(random.nextInt(9)).toString()+
		Integer.valueOf(random.nextInt(9)).toString()+
		str.substring(2,4)+
		Integer.valueOf(random.nextInt(9)).toString()+
		str.substring(4,6)+ 
		Integer.valueOf(random.nextInt(9)).toString()+
		Integer.valueOf(random.nextInt(9)).toString()+
		str.substring(6);
	}
	
	// 去掉s8AddRadnom插入的随机数字
	private static String s8DelRadnom(String str)
	{
		// Drops positions 0, 3, 4, 7, 10 and 11, the ones s8AddRadnom filled.
		return str.substring(1,3)+
		str.substring(5,7)+
		str.substring(8,10)+
		str.substring(12);
	}
}
