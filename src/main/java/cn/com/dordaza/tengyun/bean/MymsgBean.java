/*
 * Holds a Gson-parsed response of msg, Result and a list of rows. Each row is a set of string
 * fields covering the username, content, id, isread flag, userid and company. Both classes
 * implement Serializable: the rows list is written along with the outer object, so a
 * non-serializable RowsBean would make writeObject throw NotSerializableException.
 */
package cn.com.dordaza.tengyun.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MymsgBean implements Serializable {

	@SerializedName("msg")
	private String msg;
	/**
	 * Gson matches Result case-sensitively; a lowercase result key would leave this null.
	 */
	@SerializedName("Result")
	private String Result;
	@SerializedName("rows")
	private List<RowsBean> rows;

	public String getMsg() {
		return msg;
	}

	public String getResult() {
		return Result;
	}

	public List<RowsBean> getRows() {
		return rows;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(String Result) {
		this.Result = Result;
	}

	public void setRows(List<RowsBean> rows) {
		this.rows = rows;
	}

	public static class RowsBean implements Serializable {
		@SerializedName("username")
		private String username;
		@SerializedName("createDate")
		private String createDate;
		@SerializedName("content")
		private String content;
		@SerializedName("id")
		private String id;
		/**
		 * Kept as raw text; this class gives no meaning to its values, so any read test compares
		 * the string itself.
		 */
		@SerializedName("isread")
		private String isread;
		@SerializedName("userid")
		private String userid;
		@SerializedName("company")
		private String company;

		public String getCompany() {
			return company;
		}

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getId() {
			return id;
		}

		public String getIsread() {
			return isread;
		}

		public String getUserid() {
			return userid;
		}

		public String getUsername() {
			return username;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIsread(String isread) {
			this.isread = isread;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setUsername(String username) {
			this.username = username;
		}
	}
}
