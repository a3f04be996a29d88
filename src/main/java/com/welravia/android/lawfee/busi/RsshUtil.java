/*
 * Computes a personal-injury compensation breakdown from the fields of a DbRsshBean. caclRssh
 * calls get1 through get17 in order; each returns a list whose element 0 is the item amount as a
 * Double and element 1 a map holding the display line under the key "child", and caclRssh sums the
 * amounts and collects the maps. get10 also returns a third element: for up to five dependants it
 * builds one list each with getFyxs, lets getFyqq append year segments with payment ratios to
 * those lists, then prices the segments with getFyf. All methods are static, and the two lookup
 * tables are the only shared state.
 */
package com.welravia.android.lawfee.busi;

import com.welravia.android.lawfee.db.DbRsshBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class RsshUtil {
	
	/**
	 * Maps the disability grade index read from getScdj to a coefficient: index 0 gives 0.0, each
	 * step adds 0.1, and indices 10 and 11 both give 1.0; an index outside 0..11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static double arrScdj[] = new double[]{0.0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9, 1.0, 1.0};
	/**
	 * Maps a stored count index to the number of persons owing support, index i giving i+1, so
	 * index 0 means one person; an index past 9 throws.
	 */
	private static int arrRs[] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	/**
	 * 人身损害赔偿计算
	 */
	public static ArrayList caclRssh(DbRsshBean bean)
	{
		double dAll = 0;
		ArrayList al = new ArrayList();
		ArrayList alPi = new ArrayList();
		//医疗费计算
		ArrayList al1 = get1(bean);
		// Each getN result is read by position, element 0 as the Double amount and element 1 as
		// the display map, so changing any getN return layout breaks these casts.
		Double dPi1 = (Double)al1.get(0);
		HashMap<String,String> map = (HashMap<String,String>)al1.get(1);
		alPi.add(map);
		dAll=dAll+dPi1;
		//误工费计算
		ArrayList al2 = get2(bean);
		Double dPi2 = (Double)al2.get(0);
		HashMap<String,String> map2 = (HashMap<String,String>)al2.get(1);
		alPi.add(map2);
		dAll=dAll+dPi2;
		//护理费计算
		ArrayList al3 = get3(bean);
		Double dPi3 = (Double)al3.get(0);
		HashMap<String,String> map3 = (HashMap<String,String>)al3.get(1);
		alPi.add(map3);
		dAll=dAll+dPi3;
		//住院伙食补助费计算
		ArrayList al4 = get4(bean);
		Double dPi4 = (Double)al4.get(0);
		HashMap<String,String> map4 = (HashMap<String,String>)al4.get(1);
		alPi.add(map4);
		dAll=dAll+dPi4;
		//交通费计算
		ArrayList al5 = get5(bean);
		Double dPi5 = (Double)al5.get(0);
		HashMap<String,String> map5 = (HashMap<String,String>)al5.get(1);
		alPi.add(map5);
		dAll=dAll+dPi5;
		//住宿费计算
		ArrayList al6 = get6(bean);
		Double dPi6 = (Double)al6.get(0);
		HashMap<String,String> map6 = (HashMap<String,String>)al6.get(1);
		alPi.add(map6);
		dAll=dAll+dPi6;
		//营养费计算
		ArrayList al7 = get7(bean);
		Double dPi7 = (Double)al7.get(0);
		HashMap<String,String> map7 = (HashMap<String,String>)al7.get(1);
		alPi.add(map7);
		dAll=dAll+dPi7;
		//残疾赔偿金额计算
		ArrayList al8 = get8(bean);
		Double dPi8 = (Double)al8.get(0);
		HashMap<String,String> map8 = (HashMap<String,String>)al8.get(1);
		alPi.add(map8);
		dAll=dAll+dPi8;
		//精神损害抚慰金
		ArrayList al9 = get9(bean);
		Double dPi9 = (Double)al9.get(0);
		HashMap<String,String> map9 = (HashMap<String,String>)al9.get(1);
		alPi.add(map9);
		dAll=dAll+dPi9;
		//被扶养人生活费
		ArrayList al10 = get10(bean);
		Double dPi10 = (Double)al10.get(0);
		HashMap<String,String> map10 = (HashMap<String,String>)al10.get(1);
		alPi.add(map10);
		dAll=dAll+dPi10;
		//残疾辅助器具费
		ArrayList al11 = get11(bean);
		Double dPi11 = (Double)al11.get(0);
		HashMap<String,String> map11 = (HashMap<String,String>)al11.get(1);
		alPi.add(map11);
		dAll=dAll+dPi11;
		//财产损失
		ArrayList al12 = get12(bean);
		Double dPi12 = (Double)al12.get(0);
		HashMap<String,String> map12 = (HashMap<String,String>)al12.get(1);
		alPi.add(map12);
		dAll=dAll+dPi12;
		//后续治疗费
		ArrayList al13 = get13(bean);
		Double dPi13 = (Double)al13.get(0);
		HashMap<String,String> map13 = (HashMap<String,String>)al13.get(1);
		alPi.add(map13);
		dAll=dAll+dPi13;
		//整容费
		ArrayList al14 = get14(bean);
		Double dPi14 = (Double)al14.get(0);
		HashMap<String,String> map14 = (HashMap<String,String>)al14.get(1);
		alPi.add(map14);
		dAll=dAll+dPi14;
		//康复费
		ArrayList al15 = get15(bean);
		Double dPi15 = (Double)al15.get(0);
		HashMap<String,String> map15 = (HashMap<String,String>)al15.get(1);
		alPi.add(map15);
		dAll=dAll+dPi15;
		//丧葬费
		ArrayList al16 = get16(bean);
		Double dPi16 = (Double)al16.get(0);
		HashMap<String,String> map16 = (HashMap<String,String>)al16.get(1);
		alPi.add(map16);
		dAll=dAll+dPi16;
		//其他费用
		ArrayList al17 = get17(bean);
		Double dPi17 = (Double)al17.get(0);
		HashMap<String,String> map17 = (HashMap<String,String>)al17.get(1);
		alPi.add(map17);
		dAll=dAll+dPi17;
		// The returned list has five positions callers read by index: 0 the formatted total text,
		// 1 the seventeen item maps in order, 2 the dependants' subtotal text, 3 one map per
		// dependant holding its full formula, 4 the raw total as a Double.
		al.add("赔偿总额:" + DigitalUtil.formatMoney(dAll,2));
		al.add(alPi);
		String sBfyrzf = "被抚养人生活费总额:" + DigitalUtil.formatMoney(dPi10,2);
		ArrayList al10list = new ArrayList();
		// get10 always supplies element 2, an empty list when no dependant age is filled in, so
		// this loop then adds nothing.
		ArrayList al10tm = (ArrayList)al10.get(2);
		for(int i=0;i<al10tm.size();i++)
		{
			String sTemp = (String) al10tm.get(i);
			HashMap<String,String> hmTemp = new HashMap<String,String>();
			hmTemp.put("child", sTemp);
			al10list.add(hmTemp);
		}
		al.add(sBfyrzf);
		al.add(al10list);
		
		al.add(dAll);
		return al;
	}
	public static ArrayList get1(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		// Directly entered items like this one pass the bean amount through unchanged and only add
		// a formatted label.
		double dPi = bean.getYlfyze();
		al.add(dPi);
		Map<String ,String > map = new HashMap<String ,String >();
		map.put("child", "1、医疗费("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map);
		return al;
	}
	public static ArrayList get2(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = 0;
		String szWgf = "";
		double dSzygz = bean.getSzygz();
		double dSzngz = bean.getSzngz();
		int iGzxz = bean.getGzxz();
		int iWgzts = bean.getWgzts();
		// A wage type of 0 treats the entered wage as monthly; any other value uses the annual
		// wage field instead.
		if(iGzxz == 0)
		{
			// The monthly wage is annualised and spread over 365 days; for example 3000 a month
			// and 30 days give 36000 ÷ 365 × 30 ≈ 2958.90.
			dPi= (dSzygz*12)/365*iWgzts;
			szWgf = "2、误工费("+DigitalUtil.formatMoney(dPi,2)+"):"+dSzygz + "元/月" + " × 12个月 ÷ 365天 × 误工天数"+iWgzts+"天";
		}
		else
		{
			dPi = (dSzngz)/365*iWgzts;
			szWgf = "2、误工费("+DigitalUtil.formatMoney(dPi,2)+"):"+dSzngz+ "元/年" + " ÷ 365天 × 误工天数"+iWgzts+"天";
		}
		al.add(dPi);
		Map<String ,String > map2 = new HashMap<String ,String >();
		map2.put("child", szWgf);
		al.add(map2);
		return al;
	}
	public static ArrayList get3(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = 0;
		//构造护工费的长字符串
		double dHgrgz1 = bean.getHgrgz();
		double dHgrgz2 = bean.getHgrgz2();
		// Nursing is the plain sum of the in-hospital and after-discharge carer amounts, taken
		// from the bean as finished totals.
		dPi = dHgrgz1+dHgrgz2;
		String sContent = "3、护理费("+DigitalUtil.formatMoney(dPi,2)+"):住院护工费"+dHgrgz1+ " + 出院护工费" + dHgrgz2;
		al.add(dPi);
		Map<String ,String > map3 = new HashMap<String ,String >();
		map3.put("child", sContent);
		al.add(map3);
		return al;
	}
	public static ArrayList get4(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getMthsf();
		al.add(dPi);
		Map<String ,String > map4 = new HashMap<String ,String >();
		map4.put("child","4、住院伙食补助费("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map4);
		return al;
	}
	public static ArrayList get5(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getJtf();
		al.add(dPi);
		Map<String ,String > map5 = new HashMap<String ,String >();
		map5.put("child" ,"5、交通费"+"("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map5);
		return al;
	}
	public static ArrayList get6(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getZsf();
		al.add(dPi);
		Map<String ,String > map6 = new HashMap<String ,String >();
		map6.put("child", "6、住宿费("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map6);
		return al;
	}
	public static ArrayList get7(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getMtyyf();
		al.add(dPi);
		Map<String ,String > map7 = new HashMap<String ,String >();
		map7.put("child", "7、营养费(" + DigitalUtil.formatMoney(dPi,2) + ")");
		al.add(map7);
		return al;
	}
	public static ArrayList get8(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = 0;
		//残疾系数
		int iRc = bean.getScdj();
		int iScdjxz = bean.getScdjxz();
		double dScxs =0;
		// A selection mode of 0 takes the coefficient from the grade table; any other mode uses
		// the coefficient typed into the bean directly.
		if(iScdjxz == 0)
		{
			//通过残疾等级
			dScxs = arrScdj[iRc];
		}
		else
		{
			dScxs = bean.getScxs();
		}
		//户籍类型
		double dIpaymoney= 0;
		double dCzxfzc=0;
		int iHjlx = bean.getHjlx();
		String iTemp = "";
		// Household type 0 selects urban disposable income, anything else rural net income; only
		// the income enters the amount below.
		if(iHjlx == 0)
		{
			dIpaymoney = bean.getCzkzpsr();
			dCzxfzc = bean.getCzxfzc();
			iTemp = "城镇可支配收入";
		}
		else
		{
			dIpaymoney = bean.getNccsr();//农村纯收入
			dCzxfzc = bean.getNcshzc();
			iTemp = "农村人均纯收入";
		}
		//赔偿年限
		int iNian = 20;
		int iSzln = bean.getSzln();
		if(iSzln>=60)
		{
			if(iSzln<75)
			{
				iNian = 20 - (iSzln - 60);
			}
			else
			{
				iNian = 5;
			}
		}
		// Example: income 30000, 15 years and coefficient 0.3 give 15 × 30000 × 0.3 = 135000.
		dPi = iNian*dIpaymoney*dScxs;
		al.add(dPi);
		Map<String ,String > map8 = new HashMap<String ,String >();
		map8.put("child", "8、残疾或死亡赔偿金("+DigitalUtil.formatMoney(dPi,2)+")"+ ":" + iTemp + dIpaymoney + "元" +" × " + iNian +  "年 × 伤残赔偿系数" + dScxs);

		al.add(map8);
		return al;
	}
	public static ArrayList get9(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = 0;
		double dMjjspc = bean.getMjjspc();
		int iRc = bean.getScdj();
		dPi = dMjjspc;
		al.add(dPi);
		Map<String ,String > map9 = new HashMap<String ,String >();
		map9.put("child","9、精神损害抚慰金("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map9);
		return al;
	}
	public static ArrayList get10(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		Map<String ,String > map10 = new HashMap<String ,String >();
		// The non-short-circuit & still yields true only when all five dependant ages are empty.
		boolean bIsGone = StringUtil.isEmpty(bean.getBfyrnl1())&StringUtil.isEmpty(bean.getBfyrnl2())&StringUtil.isEmpty(bean.getBfyrnl3())&StringUtil.isEmpty(bean.getBfyrnl4())&StringUtil.isEmpty(bean.getBfyrnl5());
		if(bIsGone)
		{
			// This early return still supplies three elements because caclRssh reads element 2
			// without checking.
			al.add((double)0);
			map10.put("child", "10、被抚养人生活费(0.00)");
			al.add(map10);
			al.add(new ArrayList());
			return al;
		}
		
		
		//残疾系数
		int iRc = bean.getScdj();
		int iScdjxz = bean.getScdjxz();
		double dScxs =0;
		// The coefficient is chosen exactly as in get8, and it is divided among persons owing
		// support inside getFyxs.
		if(iScdjxz == 0)
		{
			//通过残疾等级
			dScxs = arrScdj[iRc];
		}
		else
		{
			dScxs = bean.getScxs();
		}
		int iSzln = bean.getSzln();
		//被扶养人1
		ArrayList fyxs1 = getFyxs(bean.getBfyrnl1(),dScxs,arrRs[bean.getBfyrrs1()]);
		//被扶养人2
		ArrayList fyxs2 = getFyxs(bean.getBfyrnl2(),dScxs,arrRs[bean.getBfyrrs2()]);
		//被扶养人3
		ArrayList fyxs3 = getFyxs(bean.getBfyrnl3(),dScxs,arrRs[bean.getBfyrrs3()]);
		//被扶养人4
		ArrayList fyxs4 = getFyxs(bean.getBfyrnl4(),dScxs,arrRs[bean.getBfyrrs4()]);
		//被扶养人5
		ArrayList fyxs5 = getFyxs(bean.getBfyrnl5(),dScxs,arrRs[bean.getBfyrrs5()]);
		//扶养的情况
		getFyqq(fyxs1,fyxs2,fyxs3,fyxs4,fyxs5);
		//计算扶养情况
		ArrayList result1 = getFyf(1,fyxs1,bean);
		// getFyqq must have run once on these lists before getFyf, because getFyf prices only the
		// segment entries getFyqq appends from index 4 on; an absent dependant stays null and
		// getFyf returns null for it.
		ArrayList result2 = getFyf(2,fyxs2,bean);
		ArrayList result3 = getFyf(3,fyxs3,bean);
		ArrayList result4 = getFyf(4,fyxs4,bean);
		ArrayList result5 = getFyf(5,fyxs5,bean);
		String zs = "";//总算式
		
		//计算总赔偿数
		double zpcs = 0;
		ArrayList falist = new ArrayList<String>();
		// Subtotals are added only for dependants present; their text is joined with line breaks,
		// and nothing precedes the first one present.
		if(result1!=null)
		{
			zpcs += (Double)result1.get(0);
			zs = zs + (StringUtil.isEmpty(zs)?"":";")+(String)result1.get(1);
			falist.add((String)result1.get(2));
		}
		if(result2!=null)
		{
			zpcs += (Double)result2.get(0);
			zs = zs + (StringUtil.isEmpty(zs)?"":"\r\n")+(String)result2.get(1);
			falist.add((String)result2.get(2));
			
		}
		if(result3!=null)
		{
			zpcs += (Double)result3.get(0);
			zs = zs + (StringUtil.isEmpty(zs)?"":"\r\n")+(String)result3.get(1);
			falist.add((String)result3.get(2));
		}
		if(result4!=null)
		{
			zpcs += (Double)result4.get(0);
			zs = zs + (StringUtil.isEmpty(zs)?"":"\r\n")+(String)result4.get(1);
			falist.add((String)result4.get(2));
		}
		if(result5!=null)
		{
			zpcs += (Double)result5.get(0);
			zs = zs + (StringUtil.isEmpty(zs)?"":"\r\n")+(String)result5.get(1);
			falist.add((String)result5.get(2));
		}
		// The heading amount here is formatted with a precision argument of 0, where the other
		// items pass 2.
		map10.put("child", "10、被抚养人生活费(" + DigitalUtil.formatMoney(zpcs,0) +"):"+"\r\n"+zs);
		al.add(zpcs);
		al.add(map10);
		al.add(falist);
		return al;
	}
	public static ArrayList get11(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getCjfzyjf();
		al.add(dPi);
		Map<String ,String > map11 = new HashMap<String ,String >();
		map11.put("child","11、残疾辅助器具费("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map11);
		return al;
	}
	public static ArrayList get12(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getCcssf();
		al.add(dPi);
		Map<String ,String > map12 = new HashMap<String ,String >();
		map12.put("child", "12、财产损失("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map12);
		return al;
	}
	public static ArrayList get13(DbRsshBean bean)
	{
		
		ArrayList al = new ArrayList();
		double dPi = bean.getHxzlf();
		al.add(dPi);
		Map<String ,String > map13 = new HashMap<String ,String >();
		map13.put("child","13、后续治疗费("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map13);
		return al;
	}
	public static ArrayList get14(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getZrf();
		al.add(dPi);
		Map<String ,String > map14 = new HashMap<String ,String >();
		map14.put("child", "14、整容费("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map14);
		return al;
	}
	public static ArrayList get15(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getKff();
		al.add(dPi);
		Map<String ,String > map15 = new HashMap<String ,String >();
		map15.put("child", "15、康复费("+ DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map15);
		return al;
	}
	public static ArrayList get16(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getSzf();
		al.add(dPi);
		Map<String ,String > map16 = new HashMap<String ,String >();
		map16.put("child", "16、丧葬费("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map16);
		return al;
	}
	public static ArrayList get17(DbRsshBean bean)
	{
		ArrayList al = new ArrayList();
		double dPi = bean.getQtfy();
		al.add(dPi);
		Map<String ,String > map17 = new HashMap<String ,String >();
		map17.put("child", "17、其他费用("+DigitalUtil.formatMoney(dPi,2)+")");
		al.add(map17);
		return al;
	}
	//辅助方法
	//获取扶养系数
	private static ArrayList getFyxs(String nl,double xs,int rs)
	{
		
		//返回的数据:0:扶养年限 1:伤残系数除以人数 2:伤残系数 3:抚养义务人数
		ArrayList al = new ArrayList();
		
		// An empty age marks the slot as having no dependant, and the null returned is how getFyqq
		// and getFyf recognise that; a non-numeric age makes Integer.parseInt throw
		// NumberFormatException.
		if(StringUtil.isEmpty(nl))
		return null;
		
		//0:扶养年限
		al.add(getYears(Integer.parseInt(nl)));
		//1:伤残系数除以人数
		al.add(xs/rs);
		//2:伤残系数
		al.add(xs);
		//3:人数
		al.add(rs);
		
		return al;
	}
	
	/**
	 * Sorts the support years ascending and drops duplicates through a TreeSet; for example 18, 5,
	 * 18 becomes [5, 18].
	 */
	public static int[] getSort(ArrayList al)
	{
		TreeSet ts = new TreeSet<Integer>();
		for(int i=0;i<al.size();i++)
		ts.add((Integer)al.get(i));
		
		int[] maped = new int[ts.size()];
		Iterator iter = ts.iterator();
		for(int i=0;i<maped.length&&iter.hasNext();i++)
		{
			maped[i] = (Integer)iter.next();
		}
		return  maped;
	}
	/**
	 * Turns sorted boundaries into segment lengths: [5, 18] gives [5, 13]. The input must be
	 * non-empty, which get10 ensures by returning early when no age is filled in.
	 */
	public static int[] getJd(int[] input)
	{
		int[] jd = new int[input.length];
		jd[0] = input[0];
		for(int i=1;i<jd.length;i++)
		{
			jd[i]= input[i]-input[i-1];
		}
		return jd;
	}
	
	/**
	 * Appends [years, ratio] entries to each present dependant list, from index 4 on, splitting
	 * its support period into segments. Segment boundaries are the distinct support years; within
	 * a segment the per-person shares (element 1) of every dependant still supported are summed,
	 * and when the sum exceeds 1 each gets ratio 1/sum for that segment's length. Once the sum is
	 * 1 or less, each remaining dependant gets one final entry covering all its years left at
	 * ratio 1 and the loop stops.
	 */
	public static void getFyqq(ArrayList fyxs1,ArrayList fyxs2,ArrayList fyxs3,ArrayList fyxs4,ArrayList fyxs5)
	{
		ArrayList al = new ArrayList();
		int[] sort ;
		if(fyxs1!=null) al.add((Integer)fyxs1.get(0));
		if(fyxs2!=null) al.add((Integer)fyxs2.get(0));
		if(fyxs3!=null) al.add((Integer)fyxs3.get(0));
		if(fyxs4!=null) al.add((Integer)fyxs4.get(0));
		if(fyxs5!=null) al.add((Integer)fyxs5.get(0));
		sort = getSort(al);
		//按扶养年限从小到大分段
		int[] jd = getJd(sort);
		int iMax = 0;
		// k is the end of the current segment, equal to sort[i], and iMax the end of the previous
		// one.
		for(int i=0,k=0;i<jd.length;i++)
		{
			double dMax = 0;
			k += jd[i];
			//累加本段内仍需扶养者的比率
			if(fyxs1!=null&&(Integer)fyxs1.get(0)>=k) dMax+=(Double)fyxs1.get(1);
			if(fyxs2!=null&&(Integer)fyxs2.get(0)>=k) dMax+=(Double)fyxs2.get(1);
			if(fyxs3!=null&&(Integer)fyxs3.get(0)>=k) dMax+=(Double)fyxs3.get(1);
			if(fyxs4!=null&&(Integer)fyxs4.get(0)>=k) dMax+=(Double)fyxs4.get(1);
			if(fyxs5!=null&&(Integer)fyxs5.get(0)>=k) dMax+=(Double)fyxs5.get(1);
			if(dMax>1)
			{
				//比率总和超过1时按其倒数折算:dPl
				double dPl = 1/dMax;
				if(fyxs1!=null&&(Integer)fyxs1.get(0)>=k)
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add(jd[i]);
					alTemp.add(dPl);
					fyxs1.add(alTemp);
				}
				if(fyxs2!=null&&(Integer)fyxs2.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add(jd[i]);
					alTemp.add(dPl);
					fyxs2.add(alTemp);
				}
				if(fyxs3!=null&&(Integer)fyxs3.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add(jd[i]);
					alTemp.add(dPl);
					fyxs3.add(alTemp);
				}
				if(fyxs4!=null&&(Integer)fyxs4.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add(jd[i]);
					alTemp.add(dPl);
					fyxs4.add(alTemp);
				}
				if(fyxs5!=null&&(Integer)fyxs5.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add(jd[i]);
					alTemp.add(dPl);
					fyxs5.add(alTemp);
				}
			}
			else
			{
				if(fyxs1!=null&&(Integer)fyxs1.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add((Integer)fyxs1.get(0) - iMax);
					alTemp.add((double)1);
					fyxs1.add(alTemp);
				}
				if(fyxs2!=null&&(Integer)fyxs2.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add((Integer)fyxs2.get(0) - iMax);
					alTemp.add((double)1);
					fyxs2.add(alTemp);
				}
				if(fyxs3!=null&&(Integer)fyxs3.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add((Integer)fyxs3.get(0) - iMax);
					alTemp.add((double)1);
					fyxs3.add(alTemp);
				}
				if(fyxs4!=null&&(Integer)fyxs4.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add((Integer)fyxs4.get(0) - iMax);
					alTemp.add((double)1);
					fyxs4.add(alTemp);
				}
				if(fyxs5!=null&&(Integer)fyxs5.get(0)>=k) 
				{
					ArrayList alTemp = new ArrayList();
					alTemp.add((Integer)fyxs5.get(0) - iMax);
					alTemp.add((double)1);
					fyxs5.add(alTemp);
				}
				// Stopping here is required: the entries just added already cover the remaining
				// years, so a further pass would count them twice.
				break;
			}
				
			
			iMax = k;
		}	
		
	}
	
	/**
	 * Prices one dependant by summing, over the segment entries from getFyqq, years × consumption
	 * expenditure × coefficient ÷ persons owing support × ratio. Example: expenditure 20000, 13
	 * years, coefficient 1.0, one person and ratio 1 give 260000. Returns [total, short label,
	 * label plus one formula line per segment], or null for an absent dependant.
	 */
	public static ArrayList getFyf(int iRc,ArrayList fyxs1,DbRsshBean bean)
	{
		if(fyxs1==null)	return null;
		ArrayList result1 = new ArrayList();
		double dPi = 0;
		double dPi1 = 0;
		double dCzxfzc = 0;
		String str = "";
		int iHjlx = bean.getHjlx();
		// Household type 0 uses urban per-capita consumption expenditure, anything else rural
		// living expenditure, the same switch get8 makes for income.
		if(iHjlx == 0)
		{
			dCzxfzc = bean.getCzxfzc();
			str = "城镇人均消费支出";
		}
		else
		{
			dCzxfzc = bean.getNcshzc();
			str = "农村人均生活消费支出";
		}
		
		String sFormula = "";
		// Index 4 is where segment entries start, after the four values getFyxs stored.
		for(int i=4;i<fyxs1.size();i++)
		{
			ArrayList alTemp = (ArrayList)fyxs1.get(i);
			int year = (Integer)alTemp.get(0);
			double dpl = (Double)alTemp.get(1);
			dPi1 =  year*dCzxfzc*((Double)fyxs1.get(2))/(Integer)fyxs1.get(3)*dpl;
			dPi +=dPi1;
			sFormula = (StringUtil.isEmpty(sFormula)?"":sFormula+"\r\n")+str+dCzxfzc+" × " + year + "年 × 伤残系数" + (Double)fyxs1.get(2) + " ÷ 抚养义务人数" + (Integer)fyxs1.get(3) + " × 赔偿比率"+DigitalUtil.formatMoney(dpl*100,2)+"%";
		}
		String str1 = "被抚养人"+iRc+"("+DigitalUtil.formatMoney(dPi,2)+")";
		result1.add(dPi);
		result1.add(str1);
		result1.add(str1+":\r\n"+sFormula);
		return result1;
	}
	
	/**
	 * Support years by age: under 18 until reaching 18 (age 10 gives 8), 20 from 18 to 59, 20
	 * minus the years past 60 from 60 to 74, and 5 from 75.
	 */
	private static int getYears(int nl)
	{
		if(nl<18)
		return 18-nl;
		else if(nl>=18&nl<60)
		return 20;
		else if(nl>=60&nl<75)
		return 20 - (nl - 60);
		else if(nl>=75)
		return 5;
		else
		return 0;
		
	}
}
