/*
 * Base for request handlers that keep the servlet request and response passed in at construction.
 * Subclasses read parameters from the request and reply through renderJSON, renderText or
 * renderXML. Each of these writes the body as UTF-8 bytes straight to the response output stream.
 * Write failures are printed to standard output and not rethrown, so the caller cannot tell
 * whether the output was sent.
 */
package com.welvitor.business;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <b>function：</b>业务控制抽象类，提供一些公用的业务方法
 */
public abstract class AbstractBusiness implements IBusiness{
	
	/**
	 * HttpServletRequest
	 */
	protected HttpServletRequest request;
	
	/**
	 * HttpServletResponse
	 */
	protected HttpServletResponse response;
	
	/**
	 * 创建一个控制类对象，该类负责业务的执行
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * 
	 */
	public AbstractBusiness(HttpServletRequest request,HttpServletResponse response){
		this.request=request;
		this.response=response;
	}
	
	/**
	 * 使用Map生成JSON()
	 * @param resultMap 结果集Map
	 * 
	 */
	public void renderJSON(Map<String,Object> resultMap){
		// Only the character encoding is set here; unlike renderXML, no content type is set.
		response.setCharacterEncoding("UTF-8");
		try {
			JSONObject jsonobj = new JSONObject(resultMap);
			response.getOutputStream().write(jsonobj.toString().getBytes("UTF-8"));			
		} catch (IOException e) {
			System.out.println("IOException In renderJSON");
		}
		
	}
	
	
	public void renderText(String text) {
		response.setCharacterEncoding("UTF-8");
		try {
			// A null text throws NullPointerException, which the IOException handler does not
			// catch.
			response.getOutputStream().write(text.getBytes("UTF-8"));			
		} catch (IOException e) {
			System.out.println("IOException In renderText");
		}
	}
	
	/**
	 * 把xml文本输出给AJAX请求
	 * @param xml 含xml结构的文本内容
	 * 
	 */
	public void renderXML(String xml){
		// The content type is set first and the charset after it, so the header carries both.
		response.setContentType("application/xml");
		response.setCharacterEncoding("UTF-8");
		try {
			response.getOutputStream().write(xml.getBytes("UTF-8"));	
		} catch (IOException e) {
			System.out.println("IOException In renderXML");
		}
	}
}
