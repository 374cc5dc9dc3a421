/*
 * Supplies the user name and password given at construction whenever javax.mail asks for SMTP
 * credentials. Each request gets a new PasswordAuthentication.
 */
package com.welvitor.common.components.mail.model;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/***
 * SMTP身份验证
 *
 */
public class MyAuthenticator extends Authenticator {
	private String userName;// 用户名
	private String password;// 密码

	public MyAuthenticator(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(userName, password);
	}
}
