/*
 * Parses HTML text as XML with the JDK DOM parser and flattens one page layout into plain text.
 * The result is the content of the first title div, a full stop, and then the text of each later
 * div.
 */
package com.welravia.android.lawfee.busi;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlUtil {
	/**
	 * Any encoding or parse failure is printed and yields null, so the markup must be well-formed
	 * XML.
	 */
	public static Document str2Doc(String html) {
		ByteArrayInputStream inputStream;
		Document doc;
		try {
			// 将网页代码转换成inputStream
			inputStream = new ByteArrayInputStream(html.getBytes("UTF-8"));

			// 获取doc
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(inputStream);

		} catch (Exception e) {
			doc = null;
			e.printStackTrace();
		}
		return doc;
	}

	public static String getNFlfgClearDoc(String html) {
		StringBuffer sb=new StringBuffer();
		
		// Takes the text between the 19-character title div tag and the first "</div>". Only the
		// markup after that tag is parsed.
		sb.append(html.substring(html.indexOf("<div class=\"title\">")+19, html.indexOf("</div>")));
		
		sb.append("。");
		
		html=html.substring(html.indexOf("</div>")+6);
		
		Document doc = XmlUtil.str2Doc(html);

		if (doc == null) {
			return sb.toString();
		}

		NodeList divs = doc.getElementsByTagName("div");
		
		Element divElement=null;
		
		// Starts at 1, which skips the first div in document order. getTextContent includes nested
		// divs, so nested text can appear more than once.
		for(int i=1;i<divs.getLength();i++){
			divElement = (Element)divs.item(i);
			
			sb.append(divElement.getTextContent()+"   ");
		}

		return sb.toString();
	}

	public static void main(String[] args) {

	}

}
