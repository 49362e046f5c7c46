/*
 * A mutable bean carrying a login name, password, login type, area code and device IMEI on top of
 * what BaseRequest supplies. Its accessors only read and write the fields.
 */
package cn.com.dordaza.tengyun.bean;

public class LoginRequest extends BaseRequest {
	private String password;
	private String loginName;
	private String loginType;
	private String areacode;
	private String imei;

	public String getAreacode() {
		return areacode;
	}

	public String getImei() {
		return imei;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getPassword() {
		return password;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
