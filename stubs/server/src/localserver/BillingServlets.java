/*
 * HbsAlipaySign and HbsAlipaySign2 of the local replacement of the maker's server (not the real
 * one): a plain billing stand-in. No payment is made anywhere; the app's Alipay stand-in answers
 * every order unpaid. Every order is kept in orders.
 * - HbsAlipaySign (body = the order string): answers it with &sign="…"&sign_type="RSA" added. The
 *   signature (SHA1withRSA) is made with a key of this server, not Alipay's, so the app's check
 *   against Alipay's public key fails ("签名验证失败").
 * - HbsAlipaySign2 (type = buyType, email, enEmail, imei1, imei2): an order string for
 *   PayTask.payV2, priced from data/prices.txt (buyType), else from the package line (field 4).
 */
package localserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class BillingServlets {

	private final ServerData data;
	private final KeyPair key;
	/** The order strings handed out, oldest first. */
	public final List<String> orders = new ArrayList<String>();

	BillingServlets(ServerData data) {
		this.data = data;
		try {
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(1024);
			key = gen.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	String sign(String order) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initSign(key.getPrivate());
			s.update(order.getBytes(StandardCharsets.UTF_8));
			String sign = Base64.getEncoder().encodeToString(s.sign());
			orders.add(order);
			return order + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	String order(Form form) {
		String buyType = form.get("type");
		String title = "律师好帮手";
		String price = data.packageLine.split(",")[4];
		for (String[] p : data.prices)
			if (p[0].equals(buyType)) {
				title = p[1];
				price = p[2];
			}
		String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
		String order = "app_id=localserver&method=alipay.trade.app.pay&charset=utf-8&timestamp="
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
				+ "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + price
				+ "\",\"subject\":\"" + title + "\",\"body\":\"" + form.get("email") + "\"}";
		orders.add(order);
		return order;
	}
}
