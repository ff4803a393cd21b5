/*
 * Generic envelope: status and msg describe the outcome and data carries the typed payload, with
 * each subclass fixing T for its own reply.
 */
package com.dalmelia.zmgm.http.protocol;

/**
 * The server's envelope: {"status": ..., "msg": ..., "data": ...}.
 */
public class ResponseProtocol<T> {

	private String status;
	private String msg;
	private T data;

	/**
	 * A client-made response carrying only a status.
	 */
	public static ResponseProtocol createErrorResponse(String status) {
		// Built as a raw type, so data is untyped and stays null; msg also stays null.
		ResponseProtocol response = new ResponseProtocol();
		response.setStatus(status);
		return response;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
