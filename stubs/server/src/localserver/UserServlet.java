/*
 * HbsUserService of the local replacement of the maker's server (not the real one). Replies are
 * one line "code,msg", code 0 = success (HttpUserUtil, SendMail).
 * Plain sign-in stand-in: it remembers the registrations in memory, keyed by the telno as sent
 * (the app sends Base64(telno), Base64(email) and the AES form of the password, URL-encoded):
 * - 41 register (refused when the telno is known);
 * - 43 password lookup: answers "0,<mailbox>" and puts the mail it would send into the mail store;
 * - 47 change password (oldPwd must match), 4b delete user (pwd must match).
 * Working parts:
 * - 49 price list "buyType,title,price,months;…" (data/prices.txt, no code prefix);
 * - 90 mail (typeId, email, subject, body URL-encoded): kept in the mail store, not sent.
 */
package localserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserServlet {

	/** A mail the server was asked to send. */
	public static class Mail {
		public final String typeId, to, subject, body, time;

		Mail(String typeId, String to, String subject, String body) {
			this.typeId = typeId;
			this.to = to;
			this.subject = subject;
			this.body = body;
			this.time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
		}

		@Override
		public String toString() {
			return typeId + " → " + to + ": " + subject;
		}
	}

	/** A registration, values as sent. */
	public static class User {
		public String email, pwd;
	}

	private final ServerData data;
	/** telno as sent → registration. */
	public final Map<String, User> users = new HashMap<String, User>();
	private final List<Mail> mails = new ArrayList<Mail>();

	UserServlet(ServerData data) {
		this.data = data;
	}

	public List<Mail> mails() {
		synchronized (mails) {
			return Collections.unmodifiableList(new ArrayList<Mail>(mails));
		}
	}

	String answer(Form form) {
		String telno = form.decoded("telno");
		User user = users.get(telno);
		switch (form.get("type")) {
		case "41":
			if (user != null)
				return "1,该手机号码已注册";
			user = new User();
			user.email = form.decoded("email");
			user.pwd = form.decoded("pwd");
			users.put(telno, user);
			return "0,注册成功";
		case "43": {
			if (user == null)
				return "1,该手机号码未注册";
			String mailbox = Form.unBase64(user.email);
			mail(new Mail("43", mailbox, "律师好帮手密码找回",
					"律师好帮手用户：\r\n    您的手机号码" + Form.unBase64(telno) + "注册时设置的密码（按注册时发送的加密形式保存）为："
							+ user.pwd + "。"));
			return "0," + mailbox;
		}
		case "47":
			if (user == null)
				return "1,该手机号码未注册";
			if (!user.pwd.equals(form.decoded("oldPwd")))
				return "1,原密码错误";
			user.pwd = form.decoded("newPwd");
			return "0,密码修改成功";
		case "4b":
			if (user == null)
				return "1,该用户不存在";
			if (!user.pwd.equals(form.decoded("pwd")))
				return "1,密码错误";
			users.remove(telno);
			return "0,用户已注销";
		case "49": {
			StringBuilder sb = new StringBuilder();
			for (String[] p : data.prices) {
				if (sb.length() > 0)
					sb.append(';');
				sb.append(String.join(",", p));
			}
			return sb.toString();
		}
		case "90":
			// email and subject come unencoded, the body URL-encoded
			mail(new Mail(form.get("typeId"), form.get("email"), form.get("subject"), form.decoded("body")));
			return "0,邮件已收到";
		default:
			return null;
		}
	}

	private void mail(Mail m) {
		synchronized (mails) {
			mails.add(m);
		}
	}
}
